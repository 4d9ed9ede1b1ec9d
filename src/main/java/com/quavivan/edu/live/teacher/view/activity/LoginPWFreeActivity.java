/*
 * Signs a teacher in by SMS code. The code request and the sign-in go to SmsLoginModel with inline
 * ResultCallback objects, so each answer is handled at its call. A sent code starts the resend
 * countdown, a signed-in user is stored and sent home through LoginActivity.openHome, and any
 * error goes to the prompt line. The countdown uses a Timer task and countdownHandler, which calls
 * onCountdownTick; isCountingDown and secondsLeft are what they share.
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
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.SmsLoginModel;
import com.quavivan.edu.live.teacher.model.bean.User;
import com.quavivan.edu.live.teacher.view.BaseActivity;

import java.util.Timer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * SMS (password-free) sign-in: a code sent to the phone, then sign-in with it; a new phone becomes
 * a teacher.
 */
public class LoginPWFreeActivity extends BaseActivity {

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
    TextView mLoginTvValidCode;
    View mLineTwo;

    /** Read by LoginPWFreeCountdownTask on the timer's thread. */
    volatile boolean isCountingDown;
    volatile Handler countdownHandler;
    int secondsLeft;

    private Unbinder unbinder;
    private SmsLoginModel model;
    private LoginPWFreeTextWatcher watcher;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pw_free);
        unbinder = new LoginPWFreeActivityViewBinding<>(this, Finder.ACTIVITY, this);
        model = new SmsLoginModel(getHttpService(), AppSession.getInstance().getCacheStore());
        countdownHandler = LoginScreens.countdownHandler(this::onCountdownTick);
        watcher = new LoginPWFreeTextWatcher(this);
        mLoginEtPhone.addTextChangedListener(watcher);
        mLoginetValidCode.addTextChangedListener(watcher);
        // Runs once with no edit so the buttons start from the empty fields.
        watcher.afterTextChanged(null);
    }

    @Override
    protected void onDestroy() {
        stopCountdown();
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler = null;
        model.cancelRequests();
        unbinder.unbind();
        super.onDestroy();
    }

    void setButtonState(View view, boolean enabled, int backgroundRes) {
        LoginScreens.setButtonState(view, enabled, backgroundRes);
    }

    void onClickClose() {
        finish();
    }

    void onClickTitleLogin() {
        // CLEAR_TOP closes screens above a LoginActivity already in the task instead of stacking a
        // second copy on top of them.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    void onClickRoot() {
        LoginScreens.hideKeyboard(this);
    }

    void onClickValidCode() {
        mTvPromptMessage.setText(null);
        // "login" is sent as given with the trimmed phone; the callbacks run when the model
        // answers, after this method has returned.
        model.sendVerifyCode(mLoginEtPhone.getText().toString().trim(), "login", new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean sent) {
                showToast(getString(R.string.login_code_sent));
                startCountdown();
            }

            @Override
            public void onError(int code, String message) {
                mTvPromptMessage.setText(message);
            }
        });
    }

    void onClickLogin() {
        LoginScreens.hideKeyboard(this);
        mTvPromptMessage.setText(null);
        // Disabled at once so a second tap cannot send another sign-in while this one is open.
        setButtonState(mBtLogin, false, -1);
        model.loginByCode(mLoginEtPhone.getText().toString().trim(), mLoginetValidCode.getText().toString().trim(),
                LoginScreens.deviceId(), new ResultCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        AppSession.getInstance().setSignedInUser(user);
                        // openHome empties the task, so this screen and any login screen under it
                        // close.
                        LoginActivity.openHome(LoginPWFreeActivity.this);
                    }

                    @Override
                    public void onError(int code, String message) {
                        mTvPromptMessage.setText(message);
                        // Without this call the button would stay disabled after a failed sign-in.
                        watcher.afterTextChanged(null);
                    }
                });
    }

    void startCountdown() {
        isCountingDown = true;
        // Every start resets to LoginScreens.COUNTDOWN_SECONDS and raises the flag first, so the
        // first tick counts.
        secondsLeft = LoginScreens.COUNTDOWN_SECONDS;
        timer = LoginScreens.startCountdown(mLoginTvValidCode, secondsLeft, new LoginPWFreeCountdownTask(this));
    }

    void onCountdownTick() {
        // Ticks queued before stopCountdown can still arrive; the flag makes them do nothing.
        if (!isCountingDown) {
            return;
        }
        // E.g. with 1 left, this tick shows 0, ends the timer and hands the code button back to
        // the watcher.
        secondsLeft--;
        LoginScreens.showSecondsLeft(mLoginTvValidCode, secondsLeft);
        if (secondsLeft <= 0) {
            stopCountdown();
            watcher.afterTextChanged(null);
        }
    }

    private void stopCountdown() {
        isCountingDown = false;
        // Null before the first countdown and after a stop; Timer.cancel ends its thread and any
        // task not yet run.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
