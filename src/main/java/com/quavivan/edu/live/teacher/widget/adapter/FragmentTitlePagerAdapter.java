/*
 * Feeds a ViewPager pages and tab titles from two lists that are held by reference and indexed by
 * the same position. When titles is non-null it must have at least as many entries as fragments,
 * or getPageTitle fails for the extra pages.
 */
package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * A null fragment list yields zero pages. A null title list falls back to super.getPageTitle(position).
 */
public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments;
    List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? super.getPageTitle(position) : titles.get(position);
    }
}
