/*
 * Callbacks RefreshLoadController fires to start a refresh or the next page.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

public interface PagingListener {
    void onRefresh();
    void onLoadMore();
}
