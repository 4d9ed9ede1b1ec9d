/*
 * Two callbacks, one for each side a fling went to.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

/**
 * Hears the slide gestures of a SlideGuestureHelper: a mostly horizontal fling to one side.
 */
public interface SlideListener {

    void onSlideLeft();

    void onSlideRight();
}
