/*
 * Forwards each click that its debouncing base class lets through to MainActivity.onClickUnlogin.
 * The binding attaches it to the user_unlogin view and clears it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivityUnloginClickListener extends DebouncingOnClickListener {
  final MainActivity activity;
  final MainActivityViewBinding owner;

  MainActivityUnloginClickListener(MainActivityViewBinding owner, MainActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickUnlogin();
  }
}
