/*
 * Set on the class-room view by RecentLiveViewHolderBinding. Each click that ButterKnife's
 * debouncing lets through calls the holder's onClickLiveClassRoom.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecentLiveClassRoomClickListener extends DebouncingOnClickListener {

    final RecentLiveViewHolderBinding binding;
    final RecentLiveAdapter.RecentLiveViewHolder holder;

    RecentLiveClassRoomClickListener(RecentLiveViewHolderBinding binding, RecentLiveAdapter.RecentLiveViewHolder holder){
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickLiveClassRoom();
    }

}
