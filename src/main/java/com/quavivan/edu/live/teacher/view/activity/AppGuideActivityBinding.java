/*
 * Binds the guide screen's start button, pager, indicator container and first guide image into the
 * activity's fields through Butter Knife's Finder. Clicks on the start button go to the activity
 * through AppGuideSkipClickListener. unbind undoes all of this and may run only once per binding.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavivan.edu.live.teacher.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class AppGuideActivityBinding<T extends AppGuideActivity> implements Unbinder {
  protected T target;

  /**
   * Needed because unbind nulls target.mBtnStart before it detaches the listener, so this is the
   * only reference left at that point.
   */
  private View startButtonView;

  protected AppGuideActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failed required lookup
    // reports both uses of this one view.
    view = finder.findRequiredView(source, R.id.app_guide_btn_start, "field 'mBtnStart' and method 'onClickSkip'");
    target.mBtnStart = finder.castView(view, R.id.app_guide_btn_start, "field 'mBtnStart'");
    startButtonView = view;
    view.setOnClickListener(new AppGuideSkipClickListener(this, target));
    target.viewPager = finder.findRequiredViewAsType(source, R.id.app_guide_viewpager, "field 'viewPager'", ViewPager.class);
    target.mLlPointContainer = finder.findRequiredViewAsType(source, R.id.app_guide_ll_point_container, "field 'mLlPointContainer'", LinearLayout.class);
    target.mUserGuideIvOne = finder.findRequiredViewAsType(source, R.id.iv_user_guide_one, "field 'mUserGuideIvOne'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnStart = null;
    target.viewPager = null;
    target.mLlPointContainer = null;
    target.mUserGuideIvOne = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;

    this.target = null;
  }
}
