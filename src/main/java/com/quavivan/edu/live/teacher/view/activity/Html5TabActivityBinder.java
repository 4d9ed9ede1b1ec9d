/*
 * Binds Html5TabActivity's root layout, back icon, title and WebView from a source through
 * butterknife's Finder, and undoes that in unbind. Only the back icon gets a listener, a
 * BackClickListener that calls the target's onClickBack. unbind nulls the four fields, detaches
 * that listener and clears target, so a second unbind throws.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavivan.edu.live.teacher.R;

/**
 * Html5TabActivity-Binder
 */

public class Html5TabActivityBinder<T extends Html5TabActivity> implements Unbinder {
    protected T target;

    /**
     * Kept separately so unbind can still detach the click listener after the target's field has
     * been cleared.
     */
    private View viewTitlebarIvBack;

    protected Html5TabActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mLlHtmlRoot = finder.findRequiredViewAsType(source, R.id.ll_html_root, "field 'mLlHtmlRoot'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.titlebar_iv_back, "field 'mTitlebarIvBack' and method 'onClickBack'");
        target.mTitlebarIvBack = finder.castView(view, R.id.titlebar_iv_back, "field 'mTitlebarIvBack'");
        viewTitlebarIvBack = view;
        view.setOnClickListener(new BackClickListener(this, target));
        target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mWebView = finder.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of unbind, so this rejects any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlHtmlRoot = null;
        target.mTitlebarIvBack = null;
        target.mTvTitle = null;
        target.mWebView = null;

        viewTitlebarIvBack.setOnClickListener(null);
        viewTitlebarIvBack = null;

        this.target = null;
    }
}
