package com.quavivan.edu.live.teacher.view.fragment;

import com.quavivan.edu.live.teacher.view.activity.ChapterActivity;
import com.quavivan.edu.live.teacher.util.ActivityTransitions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.CourseView;
import com.quavivan.edu.live.teacher.model.bean.Course;
import com.quavivan.edu.live.teacher.presenter.CoursePresenter;
import com.quavivan.edu.live.teacher.presenter.helper.PagingHelper;
import com.quavivan.edu.live.teacher.presenter.helper.PagingListener;
import com.quavivan.edu.live.teacher.view.BaseFragment;
import com.quavivan.edu.live.teacher.widget.adapter.UserCourseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * My courses: pull to refresh, scroll to the end for the next page, the search box for courses
 * whose name holds a word. A tap on a course opens its chapters.
 */
public class UserCourseFragment extends BaseFragment implements CourseView, PagingListener,
        UserCourseAdapter.OnCourseClickListener, TextView.OnEditorActionListener {

    private final List<Course> courses = new ArrayList<>();
    private UserCourseAdapter adapter;
    private PagingHelper<Course> pagingHelper;
    private CoursePresenter presenter;
    /** The word searched for; empty lists all courses. */
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_course, container, false);
        RecyclerView list = root.findViewById(R.id.course_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UserCourseAdapter(courses, this);
        list.setAdapter(adapter);
        pagingHelper = new PagingHelper<>((SwipeRefreshLayout) root.findViewById(R.id.course_refresh), list, adapter, this);
        ((EditText) root.findViewById(R.id.course_search)).setOnEditorActionListener(this);
        presenter = new CoursePresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isRegistered()) {
            pagingHelper.clearList(courses);
            adapter.notifyDataSetChanged();
        } else if (courses.isEmpty() && !pagingHelper.isRefreshing()) {
            pagingHelper.requestRefresh();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        keyword = v.getText().toString().trim();
        pagingHelper.requestRefresh();
        return true;
    }

    @Override
    public void onRefresh() {
        // A pull reaches here without RefreshLoadController's sign-in check.
        if (!isRegistered()) {
            showToast(getString(R.string.login_error));
            pagingHelper.finishLoad(false);
            return;
        }
        pagingHelper.reset();
        if (keyword.isEmpty()) {
            presenter.loadCourses();
        } else {
            presenter.searchCourses(0, pagingHelper.getPage(), pagingHelper.getPageSize(), keyword, true);
        }
    }

    @Override
    public void onLoadMore() {
        presenter.searchCourses(0, pagingHelper.getPage(), pagingHelper.getPageSize(), keyword, true);
    }

    @Override
    public void showCourses(List<Course> list) {
        show(list);
    }

    @Override
    public void showSearchedCourses(List<Course> list) {
        show(list);
    }

    /** A refresh replaces the list, a next page adds to it. */
    private void show(List<Course> list) {
        if (pagingHelper.isRefreshing()) {
            pagingHelper.clearList(courses);
        }
        if (list != null) {
            courses.addAll(list);
        }
        adapter.notifyDataSetChanged();
        pagingHelper.onDataLoaded(list);
        pagingHelper.finishLoad(false);
    }

    @Override
    public void showCourseError(String message) {
        showToast(message);
        pagingHelper.finishLoad(false);
    }

    @Override
    public void onCourseClick(Course course) {
        ActivityTransitions.startWithTransition(this, new Intent(getActivity(), ChapterActivity.class)
                .putExtra(ChapterActivity.EXTRA_COURSE_ID, course.getId()));
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
