/*
 * Relays clicks to LivePostActivity.onClick unchanged. The view's id picks the case there; for
 * btn_play_retry it hides the error area and starts again.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder into the activity's single onClick, which branches on the view.
 */
class LivePostPlayRetryClickListener extends DebouncingOnClickListener {
  final LivePostActivityBinder binder;

  final LivePostActivity target;

  LivePostPlayRetryClickListener(LivePostActivityBinder binder, LivePostActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
