/*
 * Reports a password reset outcome to the PhoneView. It calls hideProgress first, then
 * showResetResult with the Boolean, or showError with code and message. It skips the view entirely
 * when the view is detached or collected.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

class ResetCallback implements ResultCallback<Boolean> {
    final AccountSecurityPresenter presenter;

    ResetCallback(AccountSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().showError(code, message);
    }

    @Override
    public void onSuccess(Boolean isOk) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().hideProgress();
        presenter.getView().showResetResult(isOk);
    }
}
