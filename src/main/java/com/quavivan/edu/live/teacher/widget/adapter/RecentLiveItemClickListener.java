/*
 * Set on the live_content view by RecentLiveViewHolderBinding. It calls onClickLiveClassRoom as
 * well, so the whole row and the class-room label lead to the same handler.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecentLiveItemClickListener extends DebouncingOnClickListener {

    final RecentLiveViewHolderBinding binding;
    final RecentLiveAdapter.RecentLiveViewHolder holder;

    RecentLiveItemClickListener(RecentLiveViewHolderBinding binding, RecentLiveAdapter.RecentLiveViewHolder holder){
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickLiveClassRoom();
    }

}
