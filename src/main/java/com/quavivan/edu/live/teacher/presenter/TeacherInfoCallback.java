/*
 * Shows teacher info on the TeacherPresenter's view through showTeacherInfo once the model
 * delivers it. Only success reaches the view; the error method returns after its attachment check
 * without calling the view.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.model.bean.TeacherInfo;

class TeacherInfoCallback implements ResultCallback<TeacherInfo> {
    final TeacherPresenter presenter;

    TeacherInfoCallback(TeacherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;
    }

    @Override
    public void onSuccess(TeacherInfo teacherInfo) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().showTeacherInfo(teacherInfo);
    }
}
