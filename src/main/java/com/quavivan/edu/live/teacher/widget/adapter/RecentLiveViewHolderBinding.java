/*
 * Binds a RecentLiveViewHolder's views through a ButterKnife Finder: it fills the holder's four
 * view fields and puts debounced click listeners on tv_class_room and live_content. unbind
 * reverses this, nulling the fields and detaching both listeners.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.view.View;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class RecentLiveViewHolderBinding<T extends RecentLiveAdapter.RecentLiveViewHolder> implements Unbinder {
    protected T target;

    private View liveContentView;

    private View tvClassRoomView;

    protected RecentLiveViewHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mLiveTime = finder.findRequiredViewAsType(source, R.id.live_time, "field 'mLiveTime'", TextView.class);
        target.mPeriodName = finder.findRequiredViewAsType(source, R.id.period_name, "field 'mPeriodName'", TextView.class);
        target.mCourseName = finder.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        // findRequiredView throws, quoting this description, when the id is missing from the
        // source.
        view = finder.findRequiredView(source, R.id.tv_class_room, "field 'mTvClassRoom' and method 'onClickLiveClassRoom'");
        target.mTvClassRoom = finder.castView(view, R.id.tv_class_room, "field 'mTvClassRoom'");
        // The view is kept so that unbind can remove its click listener later.
        tvClassRoomView = view;
        view.setOnClickListener(new RecentLiveClassRoomClickListener(this,target));
        view = finder.findRequiredView(source, R.id.live_content, "method 'onClickLiveClassRoom'");
        liveContentView = view;
        view.setOnClickListener(new RecentLiveItemClickListener(this,target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once per binding, because it clears target and a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLiveTime = null;
        target.mPeriodName = null;
        target.mCourseName = null;
        target.mTvClassRoom = null;

        tvClassRoomView.setOnClickListener(null);
        tvClassRoomView = null;
        liveContentView.setOnClickListener(null);
        liveContentView = null;

        this.target = null;
    }
}
