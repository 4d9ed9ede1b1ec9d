/*
 * Keeps link navigation inside the WebView, because returning false from shouldOverrideUrlLoading
 * lets the view load each URL itself.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class Html5WebViewClient extends WebViewClient {

    final Html5TabActivity activity;

    Html5WebViewClient(Html5TabActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
