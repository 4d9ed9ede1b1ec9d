package com.quavivan.edu.live.teacher.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavivan.edu.live.teacher.R;

/**
 * What the sign-in screens share: button states, the code countdown length, the keyboard.
 */
final class LoginScreens {

    /** Seconds before another code may be asked for. */
    static final int COUNTDOWN_SECONDS = 60;

    private LoginScreens() {
    }

    /** Enabled: the given background; disabled (-1): the grey one. */
    static void setButtonState(View view, boolean enabled, int backgroundRes) {
        view.setEnabled(enabled);
        view.setBackgroundResource(enabled ? backgroundRes : R.color.login_button_disabled);
    }

    static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The device's serial, sent with sign-in. */
    static String deviceId() {
        return Build.SERIAL;
    }
}
