/*
 * Butter Knife view binding for the chapter screen. The constructor looks up each required view in
 * source, writes it into the activity's fields and wires three click listeners. unbind later
 * clears those fields and detaches the listeners. The three clickable views are kept here so
 * unbind can reach them, including the create-lesson button, which has no activity field.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavivan.edu.live.teacher.R;

public class ChapterActivityBinding<T extends ChapterActivity> implements Unbinder {
  protected T target;

  private View titleView;

  private View backView;

  private View createLiveView;

  /**
   * Each findRequired call throws when the id is absent from the layout, and the quoted text names
   * the field or method it was for, so the layout must contain every id used here.
   */
  protected ChapterActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLlRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwRefresh = finder.findRequiredViewAsType(source, R.id.sw_refresh, "field 'mSwRefresh'", SwipeRefreshLayout.class);
    target.mTitlebarRoot = finder.findRequiredViewAsType(source, R.id.titlebar_root, "field 'mTitlebarRoot'", RelativeLayout.class);
    // The title view is found once and used twice: it is cast into the field and given the
    // listener that calls onClickTilte.
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'mTitlebarTitle' and method 'onClickTilte'");
    target.mTitlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'mTitlebarTitle'");
    titleView = view;
    view.setOnClickListener(new ChapterActivityTitleClickListener(this, target));
    view = finder.findRequiredView(source, R.id.titlebar_iv_back, "field 'mTitlebarIvBack' and method 'onClickBack'");
    target.mTitlebarIvBack = finder.castView(view, R.id.titlebar_iv_back, "field 'mTitlebarIvBack'");
    backView = view;
    view.setOnClickListener(new ChapterActivityBackClickListener(this, target));
    target.mTitlebarIvIcon = finder.findRequiredViewAsType(source, R.id.titlebar_iv_icon, "field 'mTitlebarIvIcon'", ImageView.class);
    target.mIvEmptyIcon = finder.findRequiredViewAsType(source, R.id.iv_empty_icon, "field 'mIvEmptyIcon'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_create_lesson, "method 'onClickCreateLive'");
    createLiveView = view;
    view.setOnClickListener(new ChapterActivityCreateLiveClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of repeating the cleanup; target is cleared first so that
    // this guard trips next time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRoot = null;
    target.mRecyclerView = null;
    target.mSwRefresh = null;
    target.mTitlebarRoot = null;
    target.mTitlebarTitle = null;
    target.mTitlebarIvBack = null;
    target.mTitlebarIvIcon = null;
    target.mIvEmptyIcon = null;

    // Detaching the listeners drops their references to this binding and the activity.
    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
    createLiveView.setOnClickListener(null);
    createLiveView = null;
  }
}
