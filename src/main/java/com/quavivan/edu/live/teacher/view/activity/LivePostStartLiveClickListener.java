/*
 * Calls LivePostActivity.onClick with the clicked view. A view with the btn_start_live id starts
 * the live view, and showState hides it until IDLE returns.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Same relay as the other LivePost listeners: debounced, then onClick with the view.
 */
class LivePostStartLiveClickListener extends DebouncingOnClickListener {
  final LivePostActivityBinder binder;

  final LivePostActivity target;

  LivePostStartLiveClickListener(LivePostActivityBinder binder, LivePostActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
