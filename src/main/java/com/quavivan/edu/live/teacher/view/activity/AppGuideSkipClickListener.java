/*
 * Forwards each click that its debouncing base class lets through to AppGuideActivity.onClickSkip,
 * using the activity it was given at construction.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppGuideSkipClickListener extends DebouncingOnClickListener {
  final AppGuideActivity activity;
  final AppGuideActivityBinding owner;

  AppGuideSkipClickListener(AppGuideActivityBinding owner, AppGuideActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickSkip();
  }
}
