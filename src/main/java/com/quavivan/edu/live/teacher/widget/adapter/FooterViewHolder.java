package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A separate holder type marks footer rows, and the cast in onBindViewHolder(ViewHolder, int) relies on it.
 */
class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
        super(itemView);
    }
}
