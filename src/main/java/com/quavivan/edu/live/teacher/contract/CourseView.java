/*
 * Screen that receives the course list, search results as a separate list, or an error message.
 */
package com.quavivan.edu.live.teacher.contract;

import com.quavivan.edu.live.teacher.model.bean.Course;

import java.util.List;

public interface CourseView extends BaseView {

    void showCourses(List<Course> courses);

    void showSearchedCourses(List<Course> courses);

    void showCourseError(String message);
}
