/*
 * Debounced click handler that ChapterActivityBinding puts on the create-lesson button; each
 * accepted click forwards to the activity's onClickCreateLive without the clicked view.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChapterActivityCreateLiveClickListener extends DebouncingOnClickListener {

  final ChapterActivityBinding holder;

  final ChapterActivity activity;

  ChapterActivityCreateLiveClickListener(ChapterActivityBinding holder,
      ChapterActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickCreateLive();
  }
}
