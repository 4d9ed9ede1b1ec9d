/*
 * Click handler that Html5TabActivityBinder puts on the title bar back icon; each accepted click
 * calls the activity's onClickBack, and DebouncingOnClickListener drops rapid repeat taps.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {

    final Html5TabActivity activity;
    final Html5TabActivityBinder binding;

    BackClickListener(Html5TabActivityBinder binding, Html5TabActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickBack();
    }
}
