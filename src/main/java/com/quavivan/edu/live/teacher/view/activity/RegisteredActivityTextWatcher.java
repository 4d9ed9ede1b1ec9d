/*
 * Recomputes two button states from the phone, code and password fields after any edit. It reads
 * all three fields each time rather than the changed text.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

	 class RegisteredActivityTextWatcher implements TextWatcher {
		 final RegisteredActivity activity;

		 RegisteredActivityTextWatcher(RegisteredActivity activity) {
			 this.activity = activity;
		 }

		 @Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 获取控件的值
			String phoneNumber = activity.mLoginEtPhone.getText().toString().trim();
			String validCode = activity.mLoginEtValidCode.getText().toString().trim();
			String password = activity.mLoginEtPassword.getText().toString().trim();
			
			// While a countdown runs, the code button is left as it is, so typing cannot change
			// its state mid-countdown.
			if (!activity.mIsCountingDown) {
				
				// 判断验证码能否获取
				if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
					activity.setButtonState(activity.mLoginBtnValidCode, true, 2130837608);
				} else {
					activity.setButtonState(activity.mLoginBtnValidCode, false, -1);
				}
				
			}
			
			// 判断登录按钮能否点击
			if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(validCode) && !TextUtils.isEmpty(password) &&
					phoneNumber.length() == 11 && validCode.length() == 6 && password.length() >= 6 && password.length() <= 16) {
				// Example: an 11-character phone, a 6-character code and an 8-character password
				// enable it; a 17-character password or a 5-character code disables it.
				activity.setButtonState(activity.mBtLogin, true, 2130837620);
			} else {
				activity.setButtonState(activity.mBtLogin, false, -1);
			}
			
		}
	}
