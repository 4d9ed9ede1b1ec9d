/*
 * Static helpers shared by the sign-in, registration and password screens: button state, hiding
 * the keyboard, the device id and the send-code countdown. A countdown is built from two parts.
 * countdownHandler runs a tick on the main thread when message 1 arrives. startCountdown disables
 * the code button, shows the starting seconds and schedules the caller's task every second. The
 * caller keeps the returned Timer and cancels it when done.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * What the sign-in screens share: button states, the code countdown, the keyboard.
 */
final class LoginScreens {

    /** Seconds before another code may be asked for. */
    static final int COUNTDOWN_SECONDS = 60;

    /**
     * No instances; every member is static.
     */
    private LoginScreens() {
    }

    /** Enabled: the given background; disabled (-1): the grey one. */
    static void setButtonState(View view, boolean enabled, int backgroundRes) {
        view.setEnabled(enabled);
        view.setBackgroundResource(enabled ? backgroundRes : R.color.login_button_disabled);
    }

    static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to hide against, so nothing happens.
        if (focus != null) {
            InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The device's serial, sent with sign-in. */
    static String deviceId() {
        return Build.SERIAL;
    }

    /** The main-thread handler of a code countdown: message 1 from the timer task runs onTick. */
    static Handler countdownHandler(Runnable onTick) {
        // The handler is bound to the main looper, so onTick may touch views even though the timer
        // task that sends the message runs on the Timer's own thread.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    onTick.run();
                }
            }
        };
    }

    /** Disables the code button, shows the seconds and runs the task every second on a new timer. */
    static Timer startCountdown(TextView button, int secondsLeft, TimerTask task) {
        setButtonState(button, false, -1);
        showSecondsLeft(button, secondsLeft);
        Timer timer = new Timer();
        // The first run is one second after the call, then once a second, so a start at 60 reaches
        // 0 after 60 runs.
        timer.schedule(task, 1000, 1000);
        return timer;
    }

    /** The code button's text: the seconds left, or at 0 the offer of a new code. */
    static void showSecondsLeft(TextView button, int secondsLeft) {
        // Any value at or below 0 restores the get-code text.
        if (secondsLeft > 0) {
            button.setText(button.getContext().getString(R.string.login_code_countdown, secondsLeft));
        } else {
            button.setText(R.string.login_get_code);
        }
    }
}
