/*
 * Builds the fragments and tab titles for the main screen as two index-aligned lists; addFragment
 * appends to both together, so position i of getTitles labels getFragment(i).
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.view.fragment.RecentLiveFragment;
import com.quavivan.edu.live.teacher.view.fragment.UserCourseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentHelper {

    private Context context;
    private List<Fragment> fragments;
    private List<String> titles;

    public MainFragmentHelper(Context context) {
        if (null == context) {
            throw new IllegalArgumentException(" Context cannot be null");
        }
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        this.context = context;
    }

    public boolean isEmpty() {
        return (null == fragments) ? true : fragments.isEmpty();
    }

    /**
     * Indexes at or above the size give null; a negative index passes the check and reaches
     * List.get.
     */
    public Fragment getFragment(int index) {
        if (!isEmpty() && (fragments.size() > index)) {
            return fragments.get(index);
        }
        return null;
    }

    /**
     * Returns the live list, so changes made through it show up here and can break the alignment
     * with titles.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    public void addFragment(Fragment fragment, String title) {
        if (null == fragments) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
        if (null == titles) {
            titles = new ArrayList<>();
        }
        titles.add(title);
    }

    public List<String> getTitles() {
        return titles;
    }

    //初始化加载fragment
    public void initFragments() {
        Fragment userCourseFragment = new UserCourseFragment();
        Fragment recentLiveFragment = new RecentLiveFragment();
        addFragment(userCourseFragment, context.getString(R.string.action_see_recent_classroom));
        addFragment(recentLiveFragment, context.getString(R.string.action_see_live_collect));
    }
}
