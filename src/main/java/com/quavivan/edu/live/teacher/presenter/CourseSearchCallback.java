/*
 * Sends search results to showSearchedCourses, apart from the full listing that CourseListCallback
 * delivers. On failure it sends only the message to showCourseError. Both paths return early when
 * no live view is attached.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.Course;

import java.util.List;

class CourseSearchCallback implements ResultCallback<List<Course>> {
    final CoursePresenter presenter;

    CourseSearchCallback(CoursePresenter presenter) {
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
        presenter.getView().showSearchedCourses(list);
    }
}
