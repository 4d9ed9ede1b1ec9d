/*
 * Screen callbacks for making an order and sharing it: a progress indicator, the server's order or
 * its error, and the three share outcomes, each given its platform.
 */
package com.quavivan.edu.live.teacher.contract;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;
import java.util.Map;

/** A screen that makes orders and shares, as SharePresenter tells it the outcomes. */
public interface ShareView extends BaseView {

    void showShareProgress();

    void hideProgress();

    /** The order the server made. */
    void showOrder(Map<String, String> order);

    void showOrderError(String message);

    void onShareComplete(Platform platform, HashMap<String, Object> result);

    void onShareError(Platform platform, String message);

    void onShareCancel(Platform platform);
}
