/*
 * Second step of finding a password. Before any request, the presenter's model gets the session
 * cookie from the intent, so the reset runs on the session where the code was checked.
 * NewPWPasswordTextWatcher sets the confirm button from both fields; it runs once at start and
 * again in hideProgress. Confirm sends the phone and code from the intent with the trimmed new
 * password. Errors appear under the fields, and success reopens sign-in.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.content.Intent;
import android.os.Bundle;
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

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Find password, second step: the new password twice; confirm sets it on the session the code was
 * checked on, then sign-in opens with the phone filled in.
 */
public class NewPWActivity extends BaseActivity implements PhoneView {

    /**
     * The first step must supply these extras; a missing one reaches the presenter as null.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_CODE = "code";
    /** The session cookie of the code request. */
    public static final String EXTRA_COOKIE = "cookie";

    ImageView mIvBack;
    LinearLayout mNewPwRoot;
    LinearLayout mNewPasswordItem;
    LinearLayout mAlginNewPasswordItem;
    TextView mTvTitle;
    EditText mEtEnterNewPassword;
    EditText mEtConfirmNewPassword;
    TextView mTvMatchingPassword;
    Button mBtnConfirm;

    private Unbinder unbinder;
    private AccountSecurityPresenter presenter;
    private NewPWPasswordTextWatcher watcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pw);
        unbinder = new NewPWActivityViewBinding<>(this, Finder.ACTIVITY, this);
        presenter = new AccountSecurityPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        presenter.getModel().setCookie(getIntent().getStringExtra(EXTRA_COOKIE));
        watcher = new NewPWPasswordTextWatcher(this);
        mEtEnterNewPassword.addTextChangedListener(watcher);
        mEtConfirmNewPassword.addTextChangedListener(watcher);
        // Null text and zero counts: the watcher runs here only to set the confirm button's
        // initial state.
        watcher.onTextChanged(null, 0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the views are unbound.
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

    void onClickRoot() {
        LoginScreens.hideKeyboard(this);
    }

    void onClickComfirm() {
        LoginScreens.hideKeyboard(this);
        // Only the first password field is sent, with spaces trimmed from both ends.
        presenter.resetPassword(getIntent().getStringExtra(EXTRA_PHONE),
                mEtEnterNewPassword.getText().toString().trim(), getIntent().getStringExtra(EXTRA_CODE));
    }

    @Override
    public void showResetProgress() {
        // The button is disabled while the request runs so confirm cannot be sent twice.
        mBtnConfirm.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        // Re-enabling goes through the watcher, so the button returns to whatever the current text
        // allows instead of simply being enabled.
        watcher.onTextChanged(null, 0, 0, 0);
    }

    @Override
    public void showError(int code, String message) {
        // The error goes into the text under the fields, not into a toast.
        mTvMatchingPassword.setText(message);
    }

    @Override
    public void showVerifyResult(Boolean isOk) {
    }

    @Override
    public void showCode(String code) {
    }

    @Override
    public void showResetResult(Boolean isOk) {
        showToast(getString(R.string.login_reset_done));
        // CLEAR_TOP finishes the screens above an existing sign-in screen in the task, so the
        // find-password steps do not stay on the back stack. The phone is passed on for sign-in to
        // fill in.
        startActivity(new Intent(this, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(LoginActivity.EXTRA_PHONE, getIntent().getStringExtra(EXTRA_PHONE)));
        finish();
    }
}
