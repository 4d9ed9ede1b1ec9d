/*
 * Registration countdown tick that posts message 1 to mHandler only while mIsCountingDown is true
 * and the handler is non-null.
 */
package com.quavivan.edu.live.teacher.view.activity;

import java.util.TimerTask;

	// 设置验证码定时器任务
	class RegisteredActivityTimerTask extends TimerTask {

		final RegisteredActivity activity;

		RegisteredActivityTimerTask(RegisteredActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			if (activity.mIsCountingDown && activity.mHandler != null) {
				activity.mHandler.sendEmptyMessage(1);
			}

		}
	}
