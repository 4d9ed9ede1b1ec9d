/*
 * Timer task that runs on the Timer's thread and sends message code 1 to the activity's
 * countdownHandler, but only while isCountingDown is set and the handler exists.
 */
package com.quavivan.edu.live.teacher.view.activity;

import java.util.TimerTask;

class LoginPWFreeCountdownTask extends TimerTask {
  final LoginPWFreeActivity activity;

  LoginPWFreeCountdownTask(LoginPWFreeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.isCountingDown) {
      if (activity.countdownHandler == null) {
        return;
      }
      activity.countdownHandler.sendEmptyMessage(1);
    }
  }
}
