/*
 * Hands the clicked view on to LivePostActivity.onClick, whose switch on the view id decides the
 * action; ids without a case there do nothing.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay. The activity's onClick tells views apart by the view passed.
 */
class LivePostLightSwitchClickListener extends DebouncingOnClickListener {
  final LivePostActivityBinder binder;

  final LivePostActivity target;

  LivePostLightSwitchClickListener(LivePostActivityBinder binder, LivePostActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
