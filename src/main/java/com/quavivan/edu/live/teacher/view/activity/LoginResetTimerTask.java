/*
 * When the timer fires, clears the activity's isPending flag on the java.util.Timer thread rather
 * than the UI thread.
 */
package com.quavivan.edu.live.teacher.view.activity;

import java.util.TimerTask;

class LoginResetTimerTask extends TimerTask {
  final LoginActivity target;

  LoginResetTimerTask(LoginActivity target) {
    this.target = target;
  }

  @Override
  public void run() {
    target.isPending = false;
  }
}
