/*
 * Adapts Live items to layout_item_live rows through the HeaderFooterAdapter hooks. Each bind
 * shows the formatted start time and the period and course names. The holder's fields are filled
 * by a generated RecentLiveViewHolderBinding, and onClickLiveClassRoom hands the listener the live
 * at the holder's current position.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.model.bean.Live;
import com.quavivan.edu.live.teacher.util.DateUtils;

import java.util.List;

import butterknife.internal.Finder;

/**
 * The teacher's recent lives; a tap on a row or its class-room label hands its live to the
 * listener.
 */
public class RecentLiveAdapter extends HeaderFooterAdapter<Live> {

    public interface OnLiveClickListener {
        void onLiveClick(Live live);
    }

    private final OnLiveClickListener listener;

    public RecentLiveAdapter(List<Live> items, OnLiveClickListener listener) {
        super(items);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_live, parent, false);
        return new RecentLiveViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, Live item, int position) {
        RecentLiveViewHolder h = (RecentLiveViewHolder) holder;
        // The start time is turned into a Date and then formatted as year-month-day with 24-hour
        // hours and minutes.
        h.mLiveTime.setText(DateUtils.formatDate(DateUtils.toDate(item.getStartTime()), "yyyy-MM-dd HH:mm"));
        h.mPeriodName.setText(item.getPeriodName());
        h.mCourseName.setText(item.getCourseName());
    }

    @Override
    protected void bindHeaderView(View view) {
    }

    /**
     * This is an inner class, not a static one, so the click method can reach the adapter's
     * listener and getItem.
     */
    public class RecentLiveViewHolder extends RecyclerView.ViewHolder {
        TextView mLiveTime;
        TextView mPeriodName;
        TextView mCourseName;
        TextView mTvClassRoom;

        RecentLiveViewHolder(View itemView) {
            super(itemView);
            // The generated binding fills the view fields from itemView; the binding object itself
            // is not kept.
            new RecentLiveViewHolderBinding<>(this, Finder.VIEW, itemView);
        }

        void onClickLiveClassRoom() {
            // The position is read at click time rather than at bind time, so rows moved by later
            // inserts or removals still map to their item.
            int position = getAdapterPosition();
            // A null listener or NO_POSITION, which RecyclerView gives while the row is being
            // removed or the layout is pending, makes the tap do nothing.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onLiveClick(getItem(position));
            }
        }
    }
}
