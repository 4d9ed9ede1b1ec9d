/*
 * Coordinates pull-to-refresh and scroll-to-load-more for one RecyclerView and reports both to a
 * PagingListener. A single loading flag blocks either action while the other runs, and refreshing
 * records which one started, so finishLoading knows whether to stop the spinner or drop the
 * footer. Both paths first check AppSession for a logged-in user and show a toast when there is
 * none. The owner must call finishLoading after each load, or loading stays set and every later
 * request is ignored.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.widget.adapter.HeaderFooterAdapter;
import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

public class RefreshLoadController<T extends ItemType> implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {

    /**
     * Package-visible so RefreshRunnable can turn the spinner on; may be null, and every use
     * checks it.
     */
    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter<T> adapter;

    private FooterView footer;
    private LoadMoreScrollListener scrollListener;

    public boolean loading = false;
    public boolean refreshing = false;
    private boolean footerVisible = false;
    private boolean hasMore = true;
    private boolean loadMoreEnabled = true;

    private PagingListener listener;

    private Context context;

    RefreshLoadController(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, HeaderFooterAdapter<T>
            footerAdapter, PagingListener listener) {
        if (null == recyclerView) {
            throw new IllegalArgumentException("RecyclerView cannot be null");
        }

        if (null == footerAdapter) {
            throw new IllegalArgumentException("RecyclerViewAdapter<Item> cannot be null");
        }

        this.refreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.adapter = footerAdapter;
        this.listener = listener;
        this.context = this.recyclerView.getContext();
        // FooterView gets the same adapter; showFooter and hideFooter act through it.
        this.footer = new FooterView(footerAdapter);

        setupViews();
    }

    private void setupViews() {
        if (null != refreshLayout) {
            refreshLayout.setOnRefreshListener(this);
            // Scaling on, with the spinner travelling from -20 to 50 pixels.
            refreshLayout.setProgressViewOffset(true, -20, 50);
            refreshLayout.setColorSchemeResources(R.color.you_live_settings_item_text_color, R.color
                    .you_live_settings_title_text_color);
        }
        // Registers itself as the scroll callback, so idle scrolling reaches loadMore and the
        // footer methods below.
        scrollListener = new LoadMoreScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);

    }

    private void showLoginToast() {
        AppSession.getInstance().showToast(context, context.getResources().getString(R.string.login_error));
    }

    private void loadNextPage() {
        if (isLoadMoreEnabled()) {
            // Adds the footer row, then scrolls to the adapter's item count, one further when a
            // header is enabled.
            adapter.setFooterLayout(R.layout.layout_item_footer);

            // Scroll to the last position
            if (adapter.isHeaderEnabled()) {
                recyclerView.scrollToPosition(adapter.getItemCount() + 1);
            } else {
                recyclerView.scrollToPosition(adapter.getItemCount());
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a load is in flight is ignored; its spinner stays only for a refresh.
        if (isLoading()) {
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(isRefreshing());
            }
            return;
        }
        // Refresh sets both flags, so finishLoading takes the spinner branch.
        setLoading(true);
        setRefreshing(true);
        setFooterVisible(false);

        if (null != listener) {
            listener.onRefresh();
        }

    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    @Override
    public void loadMore() {
        if (isLoadMoreEnabled() && !isLoading()) {
            if (!AppSession.getInstance().isLoggedIn(context)) {
                showLoginToast();
            } else if (isHasMore()) {
                // The footer is set up before loading becomes true; the hideFooter call
                // LoadMoreScrollListener makes right after loadMore then sees loading and leaves
                // it in place.
                loadNextPage();

                setLoading(true);
                setRefreshing(false);
                setFooterVisible(true);

                if (null != listener) {
                    listener.onLoadMore();
                }
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void showFooter() {
        if (null != footer) {
            footer.show();
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public void hideFooter() {
        // While a load runs, the footer stays until finishLoading removes it.
        if (!isLoading()) {
            if (null != footer) {
                footer.hide();
            }
        }
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Called by PagingHelper.requestRefresh and ignored while a load runs; the work is posted to
     * the AppSession handler, where RefreshRunnable sets the spinner and calls onRefresh itself.
     */
    public void refresh() {
        if (!AppSession.getInstance().isLoggedIn(context)) {
            showLoginToast();
        } else if (!isLoading()) {
            AppSession.getInstance().getHandler().post(new RefreshRunnable(this));
        }
    }

    public void finishLoading() {
        setLoading(false);
        if (isRefreshing()) {
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
            }
            setRefreshing(false);
        } else {
            // Resets the footer only when load-more is enabled, the same condition under which
            // loadNextPage set it.
            if ((null != adapter) && isLoadMoreEnabled()) {
                adapter.setFooterLayout(-1);
            }
            setFooterVisible(false);
        }
    }
}
