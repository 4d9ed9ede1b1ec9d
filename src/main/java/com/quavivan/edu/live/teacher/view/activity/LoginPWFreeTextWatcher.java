/*
 * After each edit, recomputes whether the verification-code view and the login button are enabled.
 * It reads both input fields from the activity rather than the edited text, so the result does not
 * depend on which field changed.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavivan.edu.live.teacher.R;

class LoginPWFreeTextWatcher implements TextWatcher {
  final LoginPWFreeActivity activity;

  LoginPWFreeTextWatcher(LoginPWFreeActivity activity) {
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
    String phone = activity.mLoginEtPhone.getText().toString().trim();
    String validCode = activity.mLoginetValidCode.getText().toString().trim();
    // While a countdown runs, the code view's state is left alone, so typing cannot re-enable it
    // early.
    if (!activity.isCountingDown) {
      if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
        activity.setButtonState(activity.mLoginTvValidCode, true, R.drawable.login_valid_code_checked);
      } else {
        activity.setButtonState(activity.mLoginTvValidCode, false, -1);
      }
    }
    // Values are trimmed first. An 11-character phone with a 5-character code keeps login
    // disabled, while a 6-character code enables it.
    if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(validCode) && phone.length() == 11 && validCode.length() == 6) {
      activity.setButtonState(activity.mBtLogin, true, R.drawable.login_selected_button_bg);
    } else {
      activity.setButtonState(activity.mBtLogin, false, -1);
    }
  }
}
