/*
 * Callbacks for password sign-in: progress, an error with its code, and the signed-in user.
 */
package com.quavivan.edu.live.teacher.contract;

import com.quavivan.edu.live.teacher.model.bean.User;

/** The password sign-in screen. */
public interface LoginView extends BaseView {

    void showLoginProgress();

    void hideProgress();

    void showError(int code, String message);

    void showUser(User user);
}
