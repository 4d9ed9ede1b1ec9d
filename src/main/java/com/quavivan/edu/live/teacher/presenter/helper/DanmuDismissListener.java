/*
 * Animator callback that takes a faded danmu off the screen once its fade animation ends.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.quavivan.edu.live.teacher.view.custom.danmu.Danmu;

class DanmuDismissListener extends AnimatorListenerAdapter {

    final DanmuManager manager;
    final Danmu danmu;

    DanmuDismissListener(DanmuManager manager, Danmu danmu) {
        super();
        this.manager = manager;
        this.danmu = danmu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Removing through the manager also lets it show the next pooled item in the freed slot.
        if (null != danmu) {
            manager.removeDanmuView(danmu);
        }
    }
}
