package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.el;
import android.view.View;

/**
 * Holder for the header row. a(el, int) casts to it at TYPE_HEADER positions.
 */
class HeaderViewHolder extends el {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
