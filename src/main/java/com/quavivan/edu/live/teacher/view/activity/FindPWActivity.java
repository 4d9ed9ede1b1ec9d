/*
 * Runs the first step of a password reset. A code request goes to
 * AccountSecurityPresenter.verifyPhone, and the presenter answers through the PhoneView callbacks
 * below. showVerifyResult starts a resend countdown on the code button, showError writes to the
 * prompt line, and showCode passes the phone, the code and the presenter model's cookie to
 * NewPWActivity. The countdown is a Timer running FindPWActivityTimerTask beside mHandler, which
 * LoginScreens builds around onCountdownTick. mIsCountingDown and secondsLeft are the state they
 * share.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.PhoneView;
import com.quavivan.edu.live.teacher.presenter.AccountSecurityPresenter;
import com.quavivan.edu.live.teacher.view.BaseActivity;

import java.util.Timer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Find password, first step: phone and the code sent to it; next checks the code and opens
 * NewPWActivity on the same session.
 */
public class FindPWActivity extends BaseActivity implements PhoneView {

    ImageView mIvBack;
    ImageView mIvRight;
    TextView mTvRight;
    TextView mTvTitle;
    LinearLayout mLoginFreeRoot;
    LinearLayout mLlPhoneItem;
    LinearLayout mLlValidCodeItem;
    LinearLayout mLlEnterPassword;
    TextView mTvPromptMessage;
    EditText mLoginEtPhone;
    EditText mLoginetValidCode;
    Button mBtLogin;
    TextView mLoginBtnValidCode;
    View mLineTwo;

    /** Read by FindPWActivityTimerTask on the timer's thread and by FindPwTextWatcher. */
    volatile boolean mIsCountingDown;
    volatile Handler mHandler;
    int secondsLeft;

    private Unbinder unbinder;
    private AccountSecurityPresenter presenter;
    private FindPwTextWatcher watcher;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pw);
        unbinder = new FindPWActivityBinding<>(this, Finder.ACTIVITY, this);
        presenter = new AccountSecurityPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        mHandler = LoginScreens.countdownHandler(this::onCountdownTick);
        watcher = new FindPwTextWatcher(this);
        mLoginEtPhone.addTextChangedListener(watcher);
        mLoginetValidCode.addTextChangedListener(watcher);
        // Called once with no edit so the buttons get their state from the empty fields before any
        // typing.
        watcher.afterTextChanged(null);
    }

    @Override
    protected void onDestroy() {
        // The timer ends first, then ticks already queued on the handler are dropped, so no tick
        // runs against unbound views.
        stopCountdown();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        presenter.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    void setButtonState(View view, boolean enabled, int backgroundRes) {
        LoginScreens.setButtonState(view, enabled, backgroundRes);
    }

    void onClickBack() {
        finish();
    }

    void onClickTitleLogin() {
        finish();
    }

    void onClickRoot() {
        LoginScreens.hideKeyboard(this);
    }

    void onClickValideCode() {
        mTvPromptMessage.setText(null);
        // The "find" argument goes to the presenter as given; the answer comes back in
        // showVerifyResult or showError.
        presenter.verifyPhone(phone(), "find");
    }

    void onClickNext() {
        LoginScreens.hideKeyboard(this);
        mTvPromptMessage.setText(null);
        // A null second argument is passed here; an accepted code comes back through showCode, a
        // refused one through showError.
        presenter.resetPassword(phone(), null, mLoginetValidCode.getText().toString().trim());
    }

    private String phone() {
        return mLoginEtPhone.getText().toString().trim();
    }

    @Override
    public void showResetProgress() {
        mBtLogin.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        // The button state is recomputed by the watcher from the current fields rather than set to
        // enabled here.
        watcher.afterTextChanged(null);
    }

    @Override
    public void showError(int code, String message) {
        mTvPromptMessage.setText(message);
    }

    @Override
    public void showVerifyResult(Boolean isOk) {
        showToast(getString(R.string.login_code_sent));
        startCountdown();
    }

    @Override
    public void showCode(String code) {
        hideProgress();
        // The phone and code travel as extras beside the model's cookie; finish follows, so back
        // from the next step does not return here.
        startActivity(new Intent(this, NewPWActivity.class)
                .putExtra(NewPWActivity.EXTRA_PHONE, phone())
                .putExtra(NewPWActivity.EXTRA_CODE, code)
                .putExtra(NewPWActivity.EXTRA_COOKIE, presenter.getModel().getCookie()));
        finish();
    }

    @Override
    public void showResetResult(Boolean isOk) {
    }

    void startCountdown() {
        mIsCountingDown = true;
        // Each start resets to LoginScreens.COUNTDOWN_SECONDS, and the flag is raised first so the
        // first tick is not ignored.
        secondsLeft = LoginScreens.COUNTDOWN_SECONDS;
        timer = LoginScreens.startCountdown(mLoginBtnValidCode, secondsLeft, new FindPWActivityTimerTask(this));
    }

    void onCountdownTick() {
        // Ticks queued before stopCountdown can still arrive here; this flag drops them.
        if (!mIsCountingDown) {
            return;
        }
        // E.g. with 1 left, this tick shows 0, stops the timer and hands the code button back to
        // the watcher.
        secondsLeft--;
        LoginScreens.showSecondsLeft(mLoginBtnValidCode, secondsLeft);
        if (secondsLeft <= 0) {
            stopCountdown();
            watcher.afterTextChanged(null);
        }
    }

    private void stopCountdown() {
        mIsCountingDown = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
