/*
 * Watches a RecyclerView for the user stopping at the end of its list. onScrolled records the last
 * visible adapter position, taking the largest across spans for staggered grids;
 * onScrollStateChanged reads that value once scrolling goes idle and calls loadMore then
 * hideFooter at the end, or showFooter otherwise. lastVisibleItem starts at 0, so an idle event
 * before any scroll treats a one-item list as at its end.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Written by onScrolled, read by onScrollStateChanged; holds an adapter position.
     */
    private int lastVisibleItem;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Reused buffer, one slot per span, allocated on the first staggered scroll.
     */
    private int[] lastPositions;
    private LoadMoreListener callback;

    protected LayoutType layoutType;

    public LoadMoreScrollListener(LoadMoreListener callback) {
        this.callback = callback;
    }

    /**
     * Expects at least one element: span positions {4, 9, 7} give 9, the furthest item shown in
     * any column.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        scrollState = newState;
        int childCount = recyclerView.getLayoutManager().getChildCount();
        int itemCount = recyclerView.getLayoutManager().getItemCount();
        // Both branches need a non-empty list and an idle state. Equality goes to the first
        // branch, so the footer shows only when lastVisibleItem is below itemCount - 1. With
        // itemCount 10, lastVisibleItem 9 loads more and 8 shows the footer.
        if ((childCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= itemCount - 1)) {
            if (null != callback) {
                // loadMore runs before hideFooter; with RefreshLoadController as callback, hiding
                // is skipped while its loading flag is set, so a load just started keeps its
                // footer.
                callback.loadMore();
                callback.hideFooter();
            }
        } else if (childCount > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem <= (itemCount -
                1)) {
            if (null != callback) {
                callback.showFooter();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The manager type is detected on the first scroll and cached; any other manager throws at
        // that point.
        if (layoutType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutType = LayoutType.LINEAR_LAYOUT;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutType = LayoutType.GRID_LAYOUT;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutType = LayoutType.STAGGERED_GRID_LAYOUT;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used." + " Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutType) {
            case LINEAR_LAYOUT:
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case GRID_LAYOUT:
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;
            case STAGGERED_GRID_LAYOUT:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (lastPositions == null) {
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }

                // Fills the array in place with one last visible position per span.
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisibleItem = findMax(lastPositions);

                break;
        }
    }
}
