/*
 * Debounced handler that FindPWActivityBinding puts on the title-bar back image; each accepted
 * click calls the activity's onClickBack without passing the view.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindPWActivityBackClickListener extends DebouncingOnClickListener {

  final FindPWActivityBinding holder;

  final FindPWActivity activity;

  FindPWActivityBackClickListener(FindPWActivityBinding holder,
      FindPWActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickBack();
  }
}
