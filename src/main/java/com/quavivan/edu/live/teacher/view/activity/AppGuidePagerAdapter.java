/*
 * Serves a fixed list of LinearLayout pages to a ViewPager, where each page view is also the key
 * object the pager tracks; pages are added to and removed from the pager container directly.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class AppGuidePagerAdapter extends PagerAdapter {

	private List<LinearLayout> pages;

	final AppGuideActivity activity;

	public AppGuidePagerAdapter(AppGuideActivity activity, List pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public Parcelable saveState() {
		return super.saveState();
	}

	/**
	 * Inserts the page at child index 0 and returns that same view, so the identity check in
	 * isViewFromObject matches it.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		super.restoreState(state, loader);
	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Looks the view up by position instead of using object, which is the same page here.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public void finishUpdate(View container) {
	}

}
