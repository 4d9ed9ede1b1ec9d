/*
 * Loads and searches courses through the CourseModel it creates. It uses one callback per
 * operation, so the view can tell a full listing (showCourses) from search results
 * (showSearchedCourses). Both report errors through showCourseError, and neither request shows
 * progress.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.CourseView;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.CourseModel;
import com.quavivan.edu.live.teacher.model.bean.Course;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

import java.util.List;

/**
 * 课程列表
 */
public class CoursePresenter extends BasePresenter<CourseView, CourseModel> {

    private ResultCallback<List<Course>> courseListCallback = new CourseListCallback(this);

    private ResultCallback<List<Course>> courseSearchCallback = new CourseSearchCallback(this);

    /**
     * Relies on the implicit base no-argument constructor, so only the model receives the HTTP
     * service and cache store.
     */
    public CoursePresenter(HttpService httpClient, CacheStore cacheStore) {
        if (!isModelAttached()) {
            attachModel(new CourseModel(httpClient, cacheStore));
        }
    }

    public void loadCourses() {
        if (isModelAttached()) {
            getModel().loadCourses(courseListCallback);
        }
    }

    /**
     * All search parameters, including paging and the orderBy flag, pass unchanged to the model.
     */
    public void searchCourses(int categoryId, int page, int pageSize, String keyword, boolean orderBy) {
        if (isModelAttached()) {
            getModel().searchCourses(categoryId, page, pageSize, keyword, orderBy, courseSearchCallback);
        }
    }
}
