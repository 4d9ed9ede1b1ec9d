/*
 * Two unrelated jobs share this model. createOrder posts an order and hands the answer to a
 * JsonAnswer that reads its data with toMap. The three share methods call one private share with a
 * different share type. share fills a Platform.ShareParams and installs a listener that forwards
 * each outcome to the ShareCallback before it starts the share, so the platform's first answer
 * already reaches that listener.
 */
package com.quavivan.edu.live.teacher.model;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.Request;
import com.quavivan.edu.live.teacher.contract.ResultCallback;
import com.quavivan.edu.live.teacher.contract.ShareCallback;
import com.quavivan.edu.live.teacher.support.cache.CacheStore;
import com.quavivan.edu.live.teacher.support.http.HttpService;
import com.quavivan.edu.live.teacher.support.http.PageParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders at the server, and sharing on a platform: text (content), an image or a link, each
 * answering the ShareCallback with how the platform ended the share.
 */
public class ShareModel extends BaseModel {

    public ShareModel(HttpService httpService, CacheStore cacheStore) {
        super(httpService, cacheStore);
    }

    /** Answers the order the server made, its fields as text. */
    public void createOrder(int productId, String price, int orderType, int amount, boolean discount,
                            int exchange, String payType, boolean statusType, String company, String purchasePrice,
                            int type, String promoCode, final ResultCallback<Map<String, String>> callback) {
        // Every argument is sent as text through String.valueOf, booleans as "true" or "false".
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", String.valueOf(productId));
        params.put("price", String.valueOf(price));
        params.put("orderType", String.valueOf(orderType));
        params.put("amount", String.valueOf(amount));
        params.put("discount", String.valueOf(discount));
        params.put("exchange", String.valueOf(exchange));
        params.put("payType", String.valueOf(payType));
        params.put("statusType", String.valueOf(statusType));
        params.put("company", String.valueOf(company));
        params.put("purchasePrice", String.valueOf(purchasePrice));
        params.put("type", String.valueOf(type));
        params.put("promoCode", String.valueOf(promoCode));
        // Each order gets its own JsonAnswer holding its callback, so orders made one after
        // another do not overwrite each other's callback; JsonAnswer does not read the PageParams
        // type.
        getHttpClient().request(Request.Method.POST, "https://api.edu.example/order/Create", params,
                new JsonAnswer<Map<String, String>>(callback, JsonAnswer::toMap),
                new PageParams(getRequestId(), 1));
    }

    public void shareContent(Platform platform, String text, String urlOrPath, String url, String title,
                             String site, String siteUrl, ShareCallback callback) {
        share(platform, Platform.SHARE_TEXT, text, urlOrPath, url, title, site, siteUrl, callback);
    }

    public void shareImage(Platform platform, String text, String urlOrPath, String url, String title,
                           String site, String siteUrl, ShareCallback callback) {
        share(platform, Platform.SHARE_IMAGE, text, urlOrPath, url, title, site, siteUrl, callback);
    }

    public void shareLink(Platform platform, String text, String urlOrPath, String url, String title,
                          String site, String siteUrl, ShareCallback callback) {
        share(platform, Platform.SHARE_WEBPAGE, text, urlOrPath, url, title, site, siteUrl, callback);
    }

    /** urlOrPath is the image: a web address or a file path. The title links to url. */
    private void share(Platform platform, int shareType, String text, String urlOrPath, String url, String title,
                       String site, String siteUrl, final ShareCallback callback) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.shareType = shareType;
        params.text = text;
        if (urlOrPath != null && urlOrPath.startsWith("http")) {
            params.imageUrl = urlOrPath;
        } else {
            params.imagePath = urlOrPath;
        }
        params.url = url;
        params.title = title;
        // The same url serves as the link of the title.
        params.titleUrl = url;
        params.site = site;
        params.siteUrl = siteUrl;
        // Set before share so that the outcome of this share reaches this listener.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // The action code is dropped; the callback gets the platform and the platform's
                // result map.
                callback.onComplete(platform, result);
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                // Only the Throwable's message is passed on.
                callback.onError(platform, error.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callback.onCancel(platform);
            }
        });
        platform.share(params);
    }
}
