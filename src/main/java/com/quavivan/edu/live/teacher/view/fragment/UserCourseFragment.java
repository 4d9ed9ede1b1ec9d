/*
 * My-courses list built on PagedListFragment. With no keyword the first page comes from
 * CoursePresenter.loadCourses; otherwise, like later pages, it comes from searchCourses with the
 * keyword and the helper's page and size. All results go through show. A tap opens ChapterActivity
 * for the course's id through ActivityTransitions.
 */
package com.quavivan.edu.live.teacher.view.fragment;

import com.quavivan.edu.live.teacher.view.activity.ChapterActivity;
import com.quavivan.edu.live.teacher.util.ActivityTransitions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.CourseView;
import com.quavivan.edu.live.teacher.model.bean.Course;
import com.quavivan.edu.live.teacher.presenter.CoursePresenter;
import com.quavivan.edu.live.teacher.widget.adapter.UserCourseAdapter;

import java.util.List;

/**
 * My courses: pull to refresh, scroll to the end for the next page, the search box for courses
 * whose name holds a word. A tap on a course opens its chapters.
 */
public class UserCourseFragment extends PagedListFragment<Course> implements CourseView,
        UserCourseAdapter.OnCourseClickListener {

    private CoursePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createList(inflater, container, R.layout.fragment_user_course, R.id.course_list,
                R.id.course_refresh, R.id.course_search, new UserCourseAdapter(items, this));
        presenter = new CoursePresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        return root;
    }

    @Override
    protected void loadFirstPage() {
        // An empty keyword loads the whole list instead of searching.
        if (keyword.isEmpty()) {
            presenter.loadCourses();
        } else {
            presenter.searchCourses(0, pagingHelper.getPage(), pagingHelper.getPageSize(), keyword, true);
        }
    }

    @Override
    public void onLoadMore() {
        // Page and size are read from pagingHelper when the end of the list is reached.
        presenter.searchCourses(0, pagingHelper.getPage(), pagingHelper.getPageSize(), keyword, true);
    }

    @Override
    public void showCourses(List<Course> list) {
        // First and later pages both arrive here; show decides by isRefreshing whether to replace
        // the list or add to it.
        show(list);
    }

    @Override
    public void showSearchedCourses(List<Course> list) {
        show(list);
    }

    @Override
    public void showCourseError(String message) {
        // A failed load shows a toast and ends the load, keeping the items already shown.
        showLoadError(message);
    }

    @Override
    public void onCourseClick(Course course) {
        // Only the course id is passed on.
        ActivityTransitions.startWithTransition(this, new Intent(getActivity(), ChapterActivity.class)
                .putExtra(ChapterActivity.EXTRA_COURSE_ID, course.getId()));
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment is destroyed.
        presenter.onDestroy();
        super.onDestroy();
    }
}
