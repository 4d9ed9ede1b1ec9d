/*
 * Relays clicks to LivePostActivity.onClick. A view with btn_stop_live's id stops the live, and
 * the activity closes once onStop is reported.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards to the shared onClick. Rapid repeat taps are dropped by the debouncing base.
 */
class LivePostStopLiveClickListener extends DebouncingOnClickListener {
  final LivePostActivityBinder binder;

  final LivePostActivity target;

  LivePostStopLiveClickListener(LivePostActivityBinder binder, LivePostActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
