/*
 * Sends each touch to the post activity's touchHandler when one is set. It returns false, so the
 * touch is never consumed and the view's normal handling continues.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.MotionEvent;
import android.view.View;

class LivePostTouchListener implements View.OnTouchListener {
  final LivePostActivity target;

  LivePostTouchListener(LivePostActivity target) {
    this.target = target;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if (target.touchHandler != null) {
        target.touchHandler.handleTouchEvent(event);
    }
    return false;
  }
}
