/*
 * Counts pages from 1 with a fixed size of 30 and infers whether more data exists from each loaded
 * batch's size.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import java.util.List;

public class PagingState<T> {
    private int page = 1;
    private int pageSize = 30;

    private boolean hasMore = true;

    PagingState() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void onDataLoaded(List<T> data) {
        // The page advances on every call, even for a null or empty batch, which also ends paging.
        nextPage();
        if (!isEmptyList(data)) {
            setHasMore(data.size() >= getPageSize());
        } else {
            setHasMore(false);
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isEmptyList(List<T> data) {
        return null == data ? true : data.isEmpty();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void nextPage() {
        ++page;
    }

    /**
     * hasMore becomes false, unlike the true it starts with.
     */
    public void reset() {
        setPage(1);
        setHasMore(false);
    }
}
