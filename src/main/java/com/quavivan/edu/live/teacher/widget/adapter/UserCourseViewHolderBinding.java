/*
 * Binds a UserCourseViewHolder's views through a ButterKnife Finder. It fills the root, cover,
 * name, number and live-state fields, and makes the course_content root clickable through a
 * debounced listener. unbind nulls those fields and detaches that listener.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class UserCourseViewHolderBinding<T extends UserCourseAdapter.UserCourseViewHolder> implements Unbinder {

    protected T target;

    private View courseContentView;

    protected UserCourseViewHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // course_content serves both as the mRlRoot field and as the click target, so it is found
        // once and reused for both.
        view = finder.findRequiredView(source, R.id.course_content, "field 'mRlRoot' and method 'onClickItem'");
        target.mRlRoot = finder.castView(view, R.id.course_content, "field 'mRlRoot'");
        // The root is kept so that unbind can clear its click listener.
        courseContentView = view;
        view.setOnClickListener(new UserCourseClickListener(this, target));
        target.mCourseCover = finder.findRequiredViewAsType(source, R.id.course_cover, "field 'mCourseCover'", ImageView.class);
        target.mCourseName = finder.findRequiredViewAsType(source, R.id.course_name, "field 'mCourseName'", TextView.class);
        target.mCourseNumber = finder.findRequiredViewAsType(source, R.id.course_number, "field 'mCourseNumber'", TextView.class);
        target.mLiveState = finder.findRequiredViewAsType(source, R.id.course_has_lived, "field 'mLiveState'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRlRoot = null;
        target.mCourseCover = null;
        target.mCourseName = null;
        target.mCourseNumber = null;
        target.mLiveState = null;

        courseContentView.setOnClickListener(null);
        courseContentView = null;

        this.target = null;
    }
}
