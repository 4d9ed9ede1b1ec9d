/*
 * Re-checks the new and confirm password fields on every text change, then sets the hint text, its
 * colour and the confirm button's state. It reads both fields from the activity, so the outcome
 * does not depend on which field changed. Both values are trimmed before checking.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quavivan.edu.live.teacher.R;

class NewPWPasswordTextWatcher implements TextWatcher {
  final NewPWActivity activity;

  NewPWPasswordTextWatcher(NewPWActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    String password = activity.mEtEnterNewPassword.getText().toString().trim();
    String confirmPassword = activity.mEtConfirmNewPassword.getText().toString().trim();
    if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {
      // This branch needs both lengths to be outside 6 to 16. Equal entries have equal lengths, so
      // the button is enabled only for matching passwords of 6 to 16 characters; for example, two
      // matching 5-character entries land here.
      if ((password.length() < 6 || password.length() > 16) && (confirmPassword.length() < 6 || confirmPassword.length() > 16)) {
        activity.mTvMatchingPassword.setText(activity.getString(R.string.password_rule));
        activity.mTvMatchingPassword.setTextColor(activity.getResources().getColor(R.color.color_ffb3b3b3));
        activity.setButtonState(activity.mBtnConfirm, false, -1);
      } else if (!password.equals(confirmPassword)) {
        activity.mTvMatchingPassword.setText(activity.getString(R.string.password_rule_error));
        activity.mTvMatchingPassword.setTextColor(Color.RED);
        activity.setButtonState(activity.mBtnConfirm, false, -1);
      } else {
        activity.mTvMatchingPassword.setText(activity.getString(R.string.password_rule));
        activity.mTvMatchingPassword.setTextColor(activity.getResources().getColor(R.color.color_ffb3b3b3));
        activity.setButtonState(activity.mBtnConfirm, true, R.drawable.login_selected_button_bg);
      }
    } else {
      activity.mTvMatchingPassword.setText(activity.getString(R.string.password_rule));
      activity.mTvMatchingPassword.setTextColor(activity.getResources().getColor(R.color.color_ffb3b3b3));
      activity.setButtonState(activity.mBtnConfirm, false, -1);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
