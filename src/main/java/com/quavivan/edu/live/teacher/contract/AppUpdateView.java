/*
 * Screen that is shown the app version the server offers, or the error code and message of a
 * failed check.
 */
package com.quavivan.edu.live.teacher.contract;

import com.quavivan.edu.live.teacher.model.bean.AppUpdate;

public interface AppUpdateView extends BaseView {

    /** The version the server offers (it may be the installed one or older). */
    void showAppUpdate(AppUpdate appUpdate);

    void showError(int code, String message);
}
