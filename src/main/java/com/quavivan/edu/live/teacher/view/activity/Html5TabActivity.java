/*
 * Shows one web page with JavaScript on, and Html5WebViewClient handles the page's loads;
 * onDestroy detaches and destroys the page view before unbinding.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.support.http.RequestManager;
import com.quavivan.edu.live.teacher.view.BaseActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * A web page with a title bar: the title and the page come in the starting intent (EXTRA_TITLE,
 * EXTRA_URL); links open inside the page view; back closes the screen.
 */
public class Html5TabActivity extends BaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    LinearLayout mLlHtmlRoot;
    ImageView mTitlebarIvBack;
    TextView mTvTitle;
    WebView mWebView;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html5_tab);
        unbinder = new Html5TabActivityBinder<>(this, Finder.ACTIVITY, this);
        // A missing title extra gives null, which leaves the title empty.
        mTvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new Html5WebViewClient(this));
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without EXTRA_URL nothing is loaded and the page stays blank; a given URL goes through
        // RequestManager.resolve first.
        if (url != null) {
            mWebView.loadUrl(RequestManager.resolve(url));
        }
    }

    void onClickBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The page view leaves the window before it is destroyed.
        mLlHtmlRoot.removeView(mWebView);
        mWebView.destroy();
        // Unbinding comes after the page view calls, which still use the bound fields.
        unbinder.unbind();
        super.onDestroy();
    }
}
