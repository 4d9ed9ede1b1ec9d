/*
 * Callbacks for each step of finding a password; the verify and reset results are booleans, and
 * showCode gets the checked code back.
 */
package com.quavivan.edu.live.teacher.contract;

/** The find-password screens: code sent, code checked, password reset. */
public interface PhoneView extends BaseView {

    void showResetProgress();

    void hideProgress();

    void showError(int code, String message);

    void showVerifyResult(Boolean isOk);

    void showCode(String code);

    void showResetResult(Boolean isOk);
}
