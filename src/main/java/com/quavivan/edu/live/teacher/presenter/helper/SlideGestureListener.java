/*
 * Turns a fling into onSlideLeft or onSlideRight of the listener the helper holds, using the
 * helper's screen width for the distance test.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells the helper's listener of a slide: a fling that went further sideways than up or down, over
 * at least a sixth of the screen's width. Other flings are left alone.
 */
class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SlideGuestureHelper helper;

    SlideGestureListener(SlideGuestureHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        SlideListener listener = helper.getListener();
        // With no listener or a missing event there is nothing to report, so the fling is left
        // unconsumed.
        if (null == listener || null == e1 || null == e2) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // With a width of 1080 the least distance is 180: dx -200 with dy 50 is a left slide, dx
        // 150 is not, and |dx| equal to |dy| never counts.
        if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) < helper.getScreenWidth() / 6f) {
            return false;
        }
        if (dx > 0) {
            listener.onSlideRight();
        } else {
            listener.onSlideLeft();
        }
        return true;
    }
}
