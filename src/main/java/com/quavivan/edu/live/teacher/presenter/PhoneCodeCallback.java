/*
 * Shows the code string that the model delivers during a password reset through showCode. Only
 * success reaches the view; the error method returns after its attachment check without any view
 * call.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

class PhoneCodeCallback implements ResultCallback<String> {
    final AccountSecurityPresenter presenter;

    PhoneCodeCallback(AccountSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;
    }

    @Override
    public void onSuccess(String code) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().showCode(code);
    }
}
