/*
 * Finds the main activity's views by resource id in source and stores them in fields on target.
 * Only user_unlogin gets a click listener, and that listener forwards to onClickUnlogin. Finder
 * throws if a required view is missing or is not of the requested type. unbind reverses this once:
 * it nulls every bound field, detaches the listener and clears target, so a second call throws.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * 描述：首页（MainActivity）自动生成的 ButterKnife
 */
public class MainActivityViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View viewUserUnlogin;

  protected MainActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mMainTabLayout = finder.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mMainTabLayout'", TabLayout.class);
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mAppBar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mUserCover = finder.findRequiredViewAsType(source, R.id.user_cover, "field 'mUserCover'", ImageView.class);
    target.mUserNickName = finder.findRequiredViewAsType(source, R.id.user_nick_name, "field 'mUserNickName'", TextView.class);
    // The view is looked up as an untyped View so one reference can be cast into mUserUnlogin and
    // also given the listener.
    view = finder.findRequiredView(source, R.id.user_unlogin, "field 'mUserUnlogin' and method 'onClickUnlogin'");
    target.mUserUnlogin = finder.castView(view, R.id.user_unlogin, "field 'mUserUnlogin'");
    viewUserUnlogin = view;
    view.setOnClickListener(new MainActivityUnloginClickListener(this, target));
    target.mCourseNumber = finder.findRequiredViewAsType(source, R.id.course_number, "field 'mCourseNumber'", TextView.class);
    target.mFormOrgan = finder.findRequiredViewAsType(source, R.id.form_organ, "field 'mFormOrgan'", TextView.class);
    target.mainContent = finder.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that was already unbound, so the second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainTabLayout = null;
    target.mViewPager = null;
    target.mAppBar = null;
    target.mUserCover = null;
    target.mUserNickName = null;
    target.mUserUnlogin = null;
    target.mCourseNumber = null;
    target.mFormOrgan = null;
    target.mainContent = null;

    viewUserUnlogin.setOnClickListener(null);
    viewUserUnlogin = null;

    this.target = null;
  }
}
