package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.el;
import android.view.View;

/**
 * A separate holder type marks footer rows, and the cast in a(el, int) relies on it.
 */
class FooterViewHolder extends el {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
