/*
 * Debounced handler on the title-bar right text, set by FindPWActivityBinding; each accepted click
 * calls the activity's onClickTitleLogin.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPWActivityTitleLoginClickListener extends DebouncingOnClickListener {

  final FindPWActivityBinding holder;

  final FindPWActivity activity;

  FindPWActivityTitleLoginClickListener(FindPWActivityBinding holder,
      FindPWActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickTitleLogin();
  }
}
