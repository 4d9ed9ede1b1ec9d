/*
 * Handles every way into the teacher app. Password sign-in goes through LoginPresenter, which
 * answers in showUser or showError. A WeChat or Weibo sign-in returns through ShareSDK's
 * onComplete and then goes to AccountPresenter.bindAccount, which answers in showBindResult.
 * pendingUnionId and pendingAccount carry a third-party account across a failed bind and the phone
 * sign-in after it, and both paths end in openHome. isPending and the Timer keep a quick double
 * tap from sending two sign-ins.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.AccountView;
import com.quavivan.edu.live.teacher.contract.LoginView;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.presenter.AccountPresenter;
import com.quavivan.edu.live.teacher.presenter.LoginPresenter;
import com.quavivan.edu.live.teacher.view.BaseActivity;

import java.util.HashMap;
import java.util.Timer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Password sign-in, the way to the other sign-in screens, and WeChat/Weibo sign-in: an account
 * bound to a teacher signs in at once; one bound to none is bound after the phone sign-in.
 */
public class LoginActivity extends BaseActivity implements LoginView, AccountView, PlatformActionListener {

    /** A phone to fill in (after a password reset). */
    public static final String EXTRA_PHONE = "phone";

    /** How long a sign-in tap blocks the next one, in ms. */
    static final long PENDING_MS = 2000;

    EditText mUserId;
    LinearLayout mLlIdItem;
    EditText mUserPassword;
    RelativeLayout mRlPasswordItem;
    Button mBtClickSignIn;
    LinearLayout mLlImageCodeItem;
    TextView mTvNoPasswordLogin;
    View mDivisionLine;
    RelativeLayout mLoginRoot;
    ImageView mIvImageVerifyCode;
    EditText mEdIVerifyCode;
    LinearLayout mLlImageCodeBackgound;

    /** Set by a sign-in tap, cleared by LoginResetTimerTask. */
    volatile boolean isPending;

    private Unbinder unbinder;
    private LoginPresenter loginPresenter;
    private AccountPresenter accountPresenter;
    private LoginTextWatcher watcher;
    private final Timer timer = new Timer();
    /** The WeChat/Weibo account waiting to be bound once the phone sign-in succeeds. */
    private String pendingUnionId;
    private String pendingAccount;

    /** Where every sign-in ends: the home screen, signed in. */
    public static void openHome(Activity activity) {
        // RESULT_OK is set for a caller that started this activity for a result; the flags empty
        // the task, so back from home cannot return to any sign-in screen.
        activity.setResult(RESULT_OK);
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = new LoginActivityBinding<>(this, Finder.ACTIVITY, this);
        loginPresenter = new LoginPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        loginPresenter.attachView(this);
        accountPresenter = new AccountPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        accountPresenter.attachView(this);
        watcher = new LoginTextWatcher(this);
        mUserId.addTextChangedListener(watcher);
        mUserPassword.addTextChangedListener(watcher);
        String phone = getIntent().getStringExtra(EXTRA_PHONE);
        if (phone != null) {
            mUserId.setText(phone);
        }
        // Runs after a filled-in phone so the button state reflects it, and runs once with no edit
        // even when nothing was filled.
        watcher.afterTextChanged(null);
    }

    @Override
    protected void onDestroy() {
        // Cancels a LoginResetTimerTask still waiting; the Timer cannot schedule again after this.
        timer.cancel();
        loginPresenter.onDestroy();
        accountPresenter.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    void setButtonEnabled(View view, boolean enabled, int backgroundRes) {
        LoginScreens.setButtonState(view, enabled, backgroundRes);
    }

    void onClickSignIn() {
        // E.g. taps at 0 ms and 1500 ms send one login; a tap after the task clears isPending at
        // about 2000 ms sends another.
        if (isPending) {
            return;
        }
        isPending = true;
        // The flag clears on time alone, not on the login answer.
        timer.schedule(new LoginResetTimerTask(this), PENDING_MS);
        LoginScreens.hideKeyboard(this);
        loginPresenter.login(LoginScreens.deviceId(), mUserId.getText().toString().trim(),
                mUserPassword.getText().toString().trim());
    }

    void onClickNoPassword() {
        startActivity(new Intent(this, LoginPWFreeActivity.class));
    }

    void onClickRoot() {
        LoginScreens.hideKeyboard(this);
    }

    void onClickRegister() {
        startActivity(new Intent(this, RegisteredActivity.class));
    }

    void onClickForgetPW() {
        startActivity(new Intent(this, FindPWActivity.class));
    }

    void onClickWechatLogin() {
        signInWith(new Wechat());
    }

    void onClickSinaLogin() {
        signInWith(new SinaWeibo());
    }

    private void signInWith(Platform platform) {
        platform.setPlatformActionListener(this);
        // The result returns to onComplete, onError or onCancel on this activity.
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The platform's user id and name are kept before binding, so a refused bind can be
        // retried after the phone sign-in.
        pendingUnionId = platform.getDb().getUserId();
        pendingAccount = platform.getName();
        accountPresenter.bindAccount(pendingUnionId, pendingAccount);
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
        showToast(getString(R.string.login_third_failed));
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    @Override
    public void showLoginProgress() {
        mBtClickSignIn.setEnabled(false);
    }

    @Override
    public void showRegisterProgress() {
    }

    @Override
    public void hideProgress() {
        watcher.afterTextChanged(null);
    }

    @Override
    public void showError(int code, String message) {
        showToast(message);
    }

    @Override
    public void showUser(User user) {
        AppSession.getInstance().setSignedInUser(user);
        // With a third-party account waiting, home opens only after showBindResult accepts the
        // bind.
        if (pendingUnionId != null) {
            accountPresenter.bindAccount(pendingUnionId, pendingAccount);
        } else {
            openHome(this);
        }
    }

    @Override
    public void showBindResult(Boolean isOK) {
        // A false answer keeps pendingUnionId, so the next successful password sign-in tries the
        // same bind again from showUser.
        if (!isOK) {
            showToast(getString(R.string.login_bind_need_phone));
            return;
        }
        pendingUnionId = null;
        if (!isLoggedIn()) {
            // Signed in by the bound account: the bind answer's session is the teacher's.
            User user = new User();
            // The User built here carries nothing but that cookie; no uid or name is set.
            user.setCookie(accountPresenter.getModel().getCookie());
            AppSession.getInstance().setSignedInUser(user);
        }
        showToast(getString(R.string.login_bound));
        openHome(this);
    }
}
