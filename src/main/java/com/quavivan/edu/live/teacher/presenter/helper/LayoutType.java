/*
 * Kind of RecyclerView layout manager, detected once by LoadMoreScrollListener.
 */
package com.quavivan.edu.live.teacher.presenter.helper;

public enum LayoutType {
    LINEAR_LAYOUT, // LinearLayoutManager
    GRID_LAYOUT, // GridLayoutManager
    STAGGERED_GRID_LAYOUT // StaggeredGridLayoutManager
}
