/*
 * Adapts Course items to layout_item_course rows through the HeaderFooterAdapter hooks. Each bind
 * shows the name, the lesson count and the lived count through format strings, and has Glide load
 * the cover. Fields are filled by a generated UserCourseViewHolderBinding, and onClickItem hands
 * the listener the course at the holder's current position.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.Course;
import com.quavivan.edu.live.teacher.support.http.RequestManager;

import java.util.List;

import butterknife.internal.Finder;

/**
 * The teacher's courses; a tap on a row hands its course to the listener.
 */
public class UserCourseAdapter extends HeaderFooterAdapter<Course> {

    public interface OnCourseClickListener {
        void onCourseClick(Course course);
    }

    private final OnCourseClickListener listener;

    public UserCourseAdapter(List<Course> items, OnCourseClickListener listener) {
        super(items);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_course, parent, false);
        return new UserCourseViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Course item, int position) {
        UserCourseViewHolder h = (UserCourseViewHolder) holder;
        h.mCourseName.setText(item.getName());
        // course_lesson_count and course_lived_count each take one count argument.
        h.mCourseNumber.setText(h.itemView.getResources().getString(R.string.course_lesson_count, item.getLessonCount()));
        h.mLiveState.setText(h.itemView.getResources().getString(R.string.course_lived_count, item.getLivedCount()));
        // A null cover skips RequestManager.resolve and loads null. The same drawable is set as
        // placeholder and error image, so a course without a cover and a failed load look alike.
        Glide.with(h.itemView.getContext()).load(item.getCover() == null ? null : RequestManager.resolve(item.getCover()))
                .placeholder(R.drawable.course_cover_placeholder).error(R.drawable.course_cover_placeholder)
                .into(h.mCourseCover);
    }

    @Override
    protected void bindHeaderView(View view) {
    }

    /**
     * This is an inner class so onClickItem can use the adapter's listener and getItem.
     */
    public class UserCourseViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlRoot;
        ImageView mCourseCover;
        TextView mCourseName;
        TextView mCourseNumber;
        TextView mLiveState;

        UserCourseViewHolder(View itemView) {
            super(itemView);
            // The generated binding fills the view fields from itemView; the binding object itself
            // is not kept.
            new UserCourseViewHolderBinding<>(this, Finder.VIEW, itemView);
        }

        void onClickItem() {
            // The position is read at click time, so rows shifted since their bind still report
            // the right course.
            int position = getAdapterPosition();
            // A null listener or a NO_POSITION holder makes the tap do nothing.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onCourseClick(getItem(position));
            }
        }
    }
}
