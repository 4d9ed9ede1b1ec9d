package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the header row. onBindViewHolder(ViewHolder, int) casts to it at TYPE_HEADER positions.
 */
class HeaderViewHolder extends RecyclerView.ViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
