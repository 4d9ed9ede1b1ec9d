/*
 * Maps the three outcomes of a platform share (cancel, error and completion) onto matching
 * ShareView methods, passing the Platform through so the view knows which target answered. Each
 * outcome calls hideProgress first, after one of the share methods showed progress. All three
 * return early when the view is detached or collected, and the result map on completion is handed
 * over as received.
 */
package com.quavivan.edu.live.teacher.presenter;

import cn.sharesdk.framework.Platform;

import com.quavivan.edu.live.teacher.contract.ShareCallback;

import java.util.HashMap;

class SharePlatformCallback implements ShareCallback {

    final SharePresenter presenter;

    SharePlatformCallback(SharePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onCancel(Platform platform) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().onShareCancel(platform);
    }

    @Override
    public void onError(Platform platform, String message) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().onShareError(platform, message);
    }

    @Override
    public void onComplete(Platform platform, HashMap<String, Object> result) {
        if (!presenter.isViewAttached()) return;

        presenter.getView().hideProgress();
        presenter.getView().onShareComplete(platform, result);
    }
}
