/*
 * Hands the courses from a full course load to showCourses, or the error message alone to
 * showCourseError; the numeric code never reaches the view. Each method returns early when the
 * view is detached or collected.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Course;

import java.util.List;

class CourseListCallback implements ResultCallback<List<Course>> {
    final CoursePresenter presenter;

    CourseListCallback(CoursePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().showCourseError(message);
    }

    @Override
    public void onSuccess(List<Course> list) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().showCourses(list);
    }
}
