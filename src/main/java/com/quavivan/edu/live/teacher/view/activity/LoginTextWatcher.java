/*
 * Re-evaluates the sign-in button after each watched text change. It reads both the account and
 * password fields from the activity, not the edited text alone, so it needs those bound fields to
 * be non-null.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavivan.edu.live.teacher.R;

class LoginTextWatcher implements TextWatcher {
  final LoginActivity target;

  LoginTextWatcher(LoginActivity target) {
    this.target = target;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    String userName = target.mUserId.getText().toString().trim();
    String userPassword = target.mUserPassword.getText().toString().trim();
    // Both values are trimmed first. A password of "  abc123 " counts as 6 characters and enables
    // the button, while "abc12" or any 17-character password disables it.
    if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword) && userPassword.length() >= 6 && userPassword.length() <= 16) {
      target.setButtonEnabled(target.mBtClickSignIn, true, R.drawable.bg_login_can_click);
    } else {
      target.setButtonEnabled(target.mBtClickSignIn, false, -1);
    }
  }
}
