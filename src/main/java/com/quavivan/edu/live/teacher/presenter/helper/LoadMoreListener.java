/*
 * Callbacks LoadMoreScrollListener fires when scrolling stops, to load more and toggle the footer.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

public interface LoadMoreListener {

    void loadMore();

    /*
     * 此方法在停止滚动的瞬间，并且最后一条item不可见时触发
     */
    void showFooter();

    /*
     * 隐藏footer布局
     * @see #showFooter()
     */
    void hideFooter();
}
