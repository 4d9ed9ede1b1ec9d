/*
 * Screen that shows the teacher's profile once it has loaded.
 */
package com.quavivan.edu.live.teacher.contract;

import com.quavivan.edu.live.teacher.model.bean.TeacherInfo;

public interface TeacherView extends BaseView {

    void showTeacherInfo(TeacherInfo teacherInfo);
}
