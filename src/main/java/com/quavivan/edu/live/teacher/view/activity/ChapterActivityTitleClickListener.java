/*
 * Debounced click handler that ChapterActivityBinding puts on the title-bar title view; each
 * accepted click calls the activity's onClickTilte, ignoring which view was clicked.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChapterActivityTitleClickListener extends DebouncingOnClickListener {

  final ChapterActivityBinding holder;

  final ChapterActivity activity;

  ChapterActivityTitleClickListener(ChapterActivityBinding holder,
      ChapterActivity activity) {
    this.holder = holder;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onClickTilte();
  }
}
