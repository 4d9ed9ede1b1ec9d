/*
 * Callbacks a presenter uses to report registration progress, errors with their codes, the
 * registered user, and whether a bind succeeded.
 */
package com.quavivan.edu.live.teacher.contract;

import com.quavivan.edu.live.teacher.model.bean.User;

/** A screen that registers a teacher or binds a WeChat/Weibo account. */
public interface AccountView extends BaseView {

    void showRegisterProgress();

    void hideProgress();

    void showError(int code, String message);

    void showUser(User user);

    void showBindResult(Boolean isOK);
}
