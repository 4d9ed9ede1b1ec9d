/*
 * Debounced Butter Knife click handler that ChapterActivityBinding puts on the title-bar back
 * view; each accepted click calls the activity's onClickBack.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChapterActivityBackClickListener extends DebouncingOnClickListener {

  final ChapterActivityBinding holder;

  final ChapterActivity activity;

  ChapterActivityBackClickListener(ChapterActivityBinding holder,
      ChapterActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickBack();
  }
}
