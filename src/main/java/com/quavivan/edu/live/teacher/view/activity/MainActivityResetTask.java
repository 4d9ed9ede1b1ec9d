/*
 * Timer task that clears the activity's isPending flag when it runs, on the Timer's thread.
 */
package com.quavivan.edu.live.teacher.view.activity;

import java.util.TimerTask;

class MainActivityResetTask extends TimerTask {
  final MainActivity activity;

  MainActivityResetTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.isPending = false;
  }
}
