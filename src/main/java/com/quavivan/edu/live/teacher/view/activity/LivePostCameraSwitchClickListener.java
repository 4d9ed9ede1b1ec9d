/*
 * Forwards a click to LivePostActivity.onClick. What happens then depends only on the clicked
 * view's id, since this class makes no choice of its own.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks to the activity's shared onClick, passing the clicked view.
 */
class LivePostCameraSwitchClickListener extends DebouncingOnClickListener {
  final LivePostActivityBinder binder;

  final LivePostActivity target;

  LivePostCameraSwitchClickListener(LivePostActivityBinder binder, LivePostActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
