/*
 * Set on the course_content view by UserCourseViewHolderBinding. Each click that passes
 * ButterKnife's debouncing calls the holder's onClickItem.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserCourseClickListener extends DebouncingOnClickListener {

    final UserCourseViewHolderBinding binding;
    final UserCourseAdapter.UserCourseViewHolder holder;

    UserCourseClickListener(UserCourseViewHolderBinding binding, UserCourseAdapter.UserCourseViewHolder holder){
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View v) {
        holder.onClickItem();
    }

}
