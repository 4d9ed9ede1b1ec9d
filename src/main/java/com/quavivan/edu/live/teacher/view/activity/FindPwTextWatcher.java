/*
 * Keeps FindPWActivity's code button and login button in step with its phone and code fields.
 * afterTextChanged ignores the edited text and rereads both trimmed fields from the activity, so
 * one watcher gives the same result whichever field changed. The code button is left alone while
 * mIsCountingDown is set, but the login button is recomputed on every edit.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavivan.edu.live.teacher.R;

class FindPwTextWatcher implements TextWatcher {

    final FindPWActivity activity;

    FindPwTextWatcher(FindPWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String mPhoneStr = activity.mLoginEtPhone.getText().toString().trim();
        String mValidCodeStr = activity.mLoginetValidCode.getText().toString().trim();

        //如果倒计时状态没有结束就不需要设置验证码按钮的值
        if (!activity.mIsCountingDown) {
            //设置验证码的状态是否可用
            if (!TextUtils.isEmpty(mPhoneStr) && mPhoneStr.length() == 11) {
                // The code button is enabled only for exactly 11 trimmed phone characters. This is
                // skipped while mIsCountingDown so the countdown keeps control of the button.
                activity.setButtonState(activity.mLoginBtnValidCode, true,
                        R.mipmap.btn_online_enable_on_img);
            } else {
                activity.setButtonState(activity.mLoginBtnValidCode, false, -1);
            }
        }

        //设置登录按钮的状态是否可用
        if (!TextUtils.isEmpty(mPhoneStr) && !TextUtils.isEmpty(mValidCodeStr)
                && mPhoneStr.length() == 11 && mValidCodeStr.length() == 6) {
            // Example: phone "12345678901" (11 chars) with code "12345" (5 chars) fails the length
            // test, so the login button stays disabled until a sixth code character is typed.
            activity.setButtonState(activity.mBtLogin, true,
                    R.mipmap.btn_online_on);
        } else {
            activity.setButtonState(activity.mBtLogin, false, -1);
        }
    }
}
