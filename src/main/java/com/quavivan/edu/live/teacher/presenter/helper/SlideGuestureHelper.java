/*
 * Feeds touch events to a GestureDetectorCompat whose SlideGestureListener gets this helper,
 * giving it the SlideListener and the screen width. Touches pass through only while enabled, which
 * the one- and two-argument constructors leave off.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;

import com.quavivan.edu.live.teacher.util.DisplayUtils;

public class SlideGuestureHelper {

    private GestureDetectorCompat gestureDetector;

    /**
     * Off by default; set by the three-argument constructor or setEnabled.
     */
    private boolean enabled = false;

    private int screenWidth = 0;
    private int screenHeight = 0;

    SlideListener listener;

    public SlideGuestureHelper(Context context) {
        this(context, null);
    }

    public SlideGuestureHelper(Context context, SlideListener listener) {
        this(context, listener, false);
    }

    public SlideGuestureHelper(Context context, SlideListener listener, boolean enabled) {
        if (null == context) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        this.listener = listener;
        setEnabled(enabled);
        gestureDetector = new GestureDetectorCompat(context, new SlideGestureListener(this));
        // Read once at construction and kept as is.
        screenWidth = DisplayUtils.getScreenWidth(context);
        screenHeight = DisplayUtils.getScreenHeight(context);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean handleTouchEvent(MotionEvent event) {
        // When disabled the detector never sees the event and this returns false, so the event
        // counts as unhandled.
        return null != gestureDetector && isEnabled() && gestureDetector.onTouchEvent(event);
    }

    public SlideListener getListener() {
        return listener;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
