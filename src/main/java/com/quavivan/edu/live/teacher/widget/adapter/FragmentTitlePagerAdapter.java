package com.quavivan.edu.live.teacher.widget.adapter;

import android.support.v4.app.ah;
import android.support.v4.app.as;
import android.support.v4.app.x;

import java.util.List;

/**
 * A null fragment list yields zero pages. A null title list falls back to super.c(position).
 */
public class FragmentTitlePagerAdapter extends as {

    List<x> fragments;
    List<String> titles;

    public FragmentTitlePagerAdapter(ah fm, List<x> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public x a(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int b() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        // When titles is set, it needs at least as many entries as fragments, or get throws.
        return titles == null ? super.c(position) : titles.get(position);
    }
}
