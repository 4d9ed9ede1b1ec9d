/*
 * Front for list paging that keeps page state in a PagingState and drives the refresh spinner,
 * footer and scroll listener through a RefreshLoadController. The expected cycle is: load data,
 * call onDataLoaded with the result, then finishLoad, which copies the state's hasMore into the
 * controller and clears the loading flags.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.quavivan.edu.live.teacher.widget.adapter.HeaderFooterAdapter;
import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

import java.util.List;

public class PagingHelper<T extends ItemType> {

    private RefreshLoadController<T> controller;
    private PagingState<T> state;

    public PagingHelper(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, HeaderFooterAdapter<T>
            footerAdapter, PagingListener listener) {
        controller = new RefreshLoadController<T>(swipeRefreshLayout, recyclerView, footerAdapter, listener);
        state = new PagingState<>();
    }

    private boolean hasNoState() {
        return null == state;
    }

    private boolean hasNoController() {
        return null == controller;
    }

    /*
     * 分页相关操作
     */
    public void setPage(int page) {
        if (!hasNoState()) {
            state.setPage(page);
        }
    }

    /**
     * With a page size of 30, a full page of 30 moves page 1 to 2 and keeps hasMore true; 12 items
     * still advance the page but set hasMore false.
     */
    public void onDataLoaded(List<T> data) {
        if (!hasNoState()) {
            state.onDataLoaded(data);
            setHasMore(state.isHasMore());
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (!hasNoController()) {
            controller.setLoadMoreEnabled(enabled);
        }
    }

    /*
     * 刷新操作
     */
    public boolean isRefreshing() {
        return !hasNoController() ? controller.isRefreshing() : false;
    }

    public void requestRefresh() {
        if (!hasNoController()) {
            controller.refresh();
        }
    }

    /**
     * Empties the caller's list in place; nothing here notifies the adapter.
     */
    public void clearList(List<T> dataList) {
        if (!hasNoState() && null != dataList) {
            dataList.clear();
        }
    }

    // 完成最后负责收尾的方法，请注意调用位置，最好是放在onDataLoad的下一行代码
    public void finishLoad(boolean force) {
        if (!hasNoController()) {
            controller.setHasMore(null == state ? false : state.isHasMore());
            controller.finishLoading();
        }
    }

    public int getPage() {
        return hasNoState() ? 0 : state.getPage();
    }

    public void setHasMore(boolean hasMore) {
        if (!hasNoState()) {
            state.setHasMore(hasMore);
            controller.setHasMore(hasMore);
        }
    }

    public int getPageSize() {
        return hasNoState() ? 0 : state.getPageSize();
    }

    /**
     * Sets page 1 and hasMore false in the state only; the controller keeps its old hasMore until
     * the next onDataLoaded or finishLoad.
     */
    public void reset() {
        if (!hasNoState()) {
            state.reset();
        }
    }
}
