package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click relay. The activity's onClick tells views apart by the view passed.
 */
class LivePostClickListenerTwo extends DebouncingOnClickListener {
  final LivePostActivityBinder binder;

  final LivePostActivity target;

  LivePostClickListenerTwo(LivePostActivityBinder binder, LivePostActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}
