/*
 * Registers a teacher in two requests. First, loginByCode with the phone, code and device serial
 * returns a User whose cookie is put on the presenter's model. Then register sends the password on
 * that session, and showUser stores the user and opens home. The send-code button starts a
 * 60-second countdown: a Timer thread runs RegisteredActivityTimerTask, which reaches
 * onCountdownTick through mHandler on the main thread. RegisteredActivityTextWatcher sets the
 * button states from the three fields and is rerun after progress and when the countdown ends.
 */
package com.quavivan.edu.live.teacher.view.activity;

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
import com.quavivan.edu.live.teacher.contract.AccountView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.SmsLoginModel;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.presenter.AccountPresenter;
import com.quavivan.edu.live.teacher.view.BaseActivity;

import java.util.Timer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Registration: the phone is verified with a code (which makes it a teacher on that session), then
 * the password is registered on that session; the app signs in with it.
 */
public class RegisteredActivity extends BaseActivity implements AccountView {

    ImageView mIvBack;
    ImageView mIvRight;
    TextView mTvRight;
    TextView mTvTitle;
    LinearLayout mLoginFreeRoot;
    LinearLayout mLlPhoneItem;
    LinearLayout mLlValidCodeItem;
    LinearLayout mLlEnterPassword;
    EditText mLoginEtPhone;
    EditText mLoginEtValidCode;
    EditText mLoginEtPassword;
    TextView mLoginBtnValidCode;
    Button mBtLogin;

    /** Read by RegisteredActivityTimerTask on the timer's thread. */
    volatile boolean mIsCountingDown;
    /**
     * Set to null in onDestroy after its message queue is emptied.
     */
    volatile Handler mHandler;
    /**
     * The seconds shown on the code button; changed only in startCountdown and onCountdownTick.
     */
    int secondsLeft;

    private Unbinder unbinder;
    private SmsLoginModel smsModel;
    private AccountPresenter presenter;
    private RegisteredActivityTextWatcher watcher;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        unbinder = new RegisteredActivityViewBinding<>(this, Finder.ACTIVITY, this);
        smsModel = new SmsLoginModel(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter = new AccountPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        mHandler = LoginScreens.countdownHandler(this::onCountdownTick);
        watcher = new RegisteredActivityTextWatcher(this);
        mLoginEtPhone.addTextChangedListener(watcher);
        mLoginEtValidCode.addTextChangedListener(watcher);
        mLoginEtPassword.addTextChangedListener(watcher);
        // Null argument: the watcher runs here only to set the initial button states.
        watcher.afterTextChanged(null);
    }

    @Override
    protected void onDestroy() {
        // Order matters: stop the timer and the flag first so no new tick is sent, then drop ticks
        // already queued, then release the requests and presenter before unbinding the views.
        stopCountdown();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        smsModel.cancelRequests();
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

    void onClickLogin() {
        finish();
    }

    void onClickRoot() {
        LoginScreens.hideKeyboard(this);
    }

    void onClickValidCode() {
        // The countdown starts only once the code has been sent; on failure a toast shows and the
        // button stays as it was.
        smsModel.sendVerifyCode(phone(), "register", new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean sent) {
                showToast(getString(R.string.login_code_sent));
                startCountdown();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    void onClickRegister() {
        LoginScreens.hideKeyboard(this);
        showRegisterProgress();
        // Step one checks the code; only its success leads on to register.
        smsModel.loginByCode(phone(), mLoginEtValidCode.getText().toString().trim(), LoginScreens.deviceId(),
                new ResultCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        // The User from this step is used only for its cookie, which makes
                        // register run on the verified session.
                        presenter.getModel().setCookie(user.getCookie());
                        // Only the phone and password are given; the three null arguments are left
                        // unset.
                        presenter.register(phone(), mLoginEtPassword.getText().toString().trim(), null, null, null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        RegisteredActivity.this.showError(code, message);
                        // After a failed code check, the register button is re-enabled through the
                        // watcher.
                        hideProgress();
                    }
                });
    }

    private String phone() {
        return mLoginEtPhone.getText().toString().trim();
    }

    @Override
    public void showRegisterProgress() {
        mBtLogin.setEnabled(false);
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
        LoginActivity.openHome(this);
    }

    @Override
    public void showBindResult(Boolean isOK) {
    }

    void startCountdown() {
        // The flag is set before the timer starts, so the first tick is not ignored.
        mIsCountingDown = true;
        secondsLeft = LoginScreens.COUNTDOWN_SECONDS;
        timer = LoginScreens.startCountdown(mLoginBtnValidCode, secondsLeft, new RegisteredActivityTimerTask(this));
    }

    void onCountdownTick() {
        // A tick already queued when the countdown was stopped does nothing.
        if (!mIsCountingDown) {
            return;
        }
        secondsLeft--;
        // Example: 60 becomes 59 on the first tick. On the sixtieth tick it reaches 0, the button
        // offers a new code, the timer stops and the watcher sets the button states again.
        LoginScreens.showSecondsLeft(mLoginBtnValidCode, secondsLeft);
        if (secondsLeft <= 0) {
            stopCountdown();
            watcher.afterTextChanged(null);
        }
    }

    private void stopCountdown() {
        mIsCountingDown = false;
        // The timer is null when no countdown ran or one already stopped, so a second call, as
        // from onDestroy, does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
