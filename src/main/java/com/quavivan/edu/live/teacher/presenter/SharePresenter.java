/*
 * Creates orders and shares content, images and links through the ShareModel it builds. It keeps
 * two reusable callbacks: a map callback for order creation and a platform callback shared by all
 * three share methods. Every public method shows share progress on an attached view before calling
 * the model, and the matching callback calls hideProgress when the answer comes.
 */
package com.quavivan.edu.live.teacher.presenter;

import cn.sharesdk.framework.Platform;

import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.contract.ShareCallback;
import com.quavivan.edu.live.teacher.contract.ShareView;
import com.quavivan.edu.live.teacher.model.ShareModel;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;

import java.util.Map;

public class SharePresenter extends BasePresenter<ShareView, ShareModel> {

    /**
     * Answers order creation only.
     */
    private ResultCallback<Map<String, String>> shareMapCallback = new ShareMapCallback(this);
    /**
     * Serves shareContent, shareImage and shareLink alike, so overlapping shares all report
     * through this one instance and the view can tell them apart only by Platform.
     */
    private ShareCallback platformCallback = new SharePlatformCallback(this);

    /**
     * Uses the implicit base constructor; the HTTP service and cache store go only to the model.
     */
    public SharePresenter(HttpService httpClient, CacheStore cacheStore) {
        if (!isModelAttached()) {
            attachModel(new ShareModel(httpClient, cacheStore));
        }
    }

    /**
     * All twelve parameters go to the model in the same order, followed by the map callback. What
     * flags such as discount and statusType mean is decided by the model.
     */
    public void createOrder(int productId, String price, int orderType, int amount, boolean discount,
                            int exchange, String payType, boolean statusType, String company, String purchasePrice,
                            int type, String promoCode) {
        if (isViewAttached()) {
            getView().showShareProgress();
        }

        if (isModelAttached()) {
            getModel().createOrder(productId, price, orderType, amount, discount, exchange, payType,
                    statusType, company, purchasePrice, type, promoCode, shareMapCallback);
        }
    }

    /**
     * The three share methods differ only in which model method they call; each passes the
     * platform, the same six strings and the platform callback.
     */
    public void shareContent(Platform platform, String text, String urlOrPath, String url,
                             String title, String site, String siteUrl) {
        if (isViewAttached()) {
            getView().showShareProgress();
        }

        if (isModelAttached()) {
            getModel().shareContent(platform, text, urlOrPath, url, title, site, siteUrl, platformCallback);
        }
    }

    /**
     * Same flow as shareContent, but calls the model's shareImage.
     */
    public void shareImage(Platform platform, String text, String urlOrPath, String url,
                           String title, String site, String siteUrl) {
        if (isViewAttached()) {
            getView().showShareProgress();
        }

        if (isModelAttached()) {
            getModel().shareImage(platform, text, urlOrPath, url, title, site, siteUrl, platformCallback);
        }
    }

    /**
     * Same flow as shareContent, but calls the model's shareLink.
     */
    public void shareLink(Platform platform, String text, String urlOrPath, String url,
                          String title, String site, String siteUrl) {
        if (isViewAttached()) {
            getView().showShareProgress();
        }

        if (isModelAttached()) {
            getModel().shareLink(platform, text, urlOrPath, url, title, site, siteUrl, platformCallback);
        }
    }
}
