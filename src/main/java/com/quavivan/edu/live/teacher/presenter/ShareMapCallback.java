/*
 * Takes the map returned when an order is created and passes it to showOrder, or passes the
 * message alone to showOrderError. Both paths call hideProgress first, following the
 * showShareProgress that createOrder calls before the request.
 */
package com.quavivan.edu.live.teacher.presenter;

import com.quavivan.edu.live.teacher.contract.ResultCallback;

import java.util.Map;

class ShareMapCallback implements ResultCallback<Map<String, String>> {
    final SharePresenter presenter;

    ShareMapCallback(SharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().showOrderError(message);
    }

    @Override
    public void onSuccess(Map<String, String> data) {
        if (!presenter.isViewAttached()) return;
        presenter.getView().hideProgress();
        presenter.getView().showOrder(data);
    }

}
