/*
 * Recent lives list built on PagedListFragment. With no keyword the first page comes from
 * loadLives; otherwise it comes from searchLives with true as the last argument. Later pages come
 * from searchLives with false, and both kinds of result go through show. A tap asks
 * LiveListPresenter for the live's stats between showStatsProgress and hideStatsProgress.
 * showLiveStats then shows them with a button that opens LivePostActivity for that live, and
 * selected carries the tapped live from the tap to the result.
 */
package com.quavivan.edu.live.teacher.view.fragment;

import com.quavivan.edu.live.teacher.view.activity.LivePostActivity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.LiveListView;
import com.quavivan.edu.live.teacher.model.bean.Live;
import com.quavivan.edu.live.teacher.presenter.LiveListPresenter;
import com.quavivan.edu.live.teacher.widget.adapter.RecentLiveAdapter;

import java.util.List;
import java.util.Map;

/**
 * Recent live classrooms: pull to refresh, scroll to the end for the next page, the search box.
 * A tap on a live shows its stats, from where its classroom (the live screen) opens.
 */
public class RecentLiveFragment extends PagedListFragment<Live> implements LiveListView,
        RecentLiveAdapter.OnLiveClickListener {

    private LiveListPresenter presenter;
    /** The live whose stats were asked for last. */
    private Live selected;
    /**
     * Null when no stats progress dialog is shown.
     */
    private ProgressDialog statsProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = createList(inflater, container, R.layout.fragment_recent_live, R.id.live_list, R.id.live_refresh,
                R.id.live_search, new RecentLiveAdapter(items, this));
        presenter = new LiveListPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        return root;
    }

    @Override
    protected void loadFirstPage() {
        // The search box trims keyword, so a search of only spaces also takes this branch.
        if (keyword.isEmpty()) {
            presenter.loadLives();
        } else {
            presenter.searchLives(keyword, pagingHelper.getPage(), pagingHelper.getPageSize(), true);
        }
    }

    @Override
    public void onLoadMore() {
        // Page and size are read from pagingHelper at the moment of the call.
        presenter.searchLives(keyword, pagingHelper.getPage(), pagingHelper.getPageSize(), false);
    }

    @Override
    public void showLives(List<Live> list) {
        show(list);
    }

    @Override
    public void showSearchedLives(List<Live> list) {
        show(list);
    }

    @Override
    public void showLiveError(String message) {
        showLoadError(message);
    }

    @Override
    public void onLiveClick(Live live) {
        // Kept because showLiveStats receives only the stats map, not the live.
        selected = live;
        presenter.loadLiveStats(live.getId(), live.getProductId());
    }

    @Override
    public void showStatsProgress() {
        statsProgress = ProgressDialog.show(getActivity(), null, getString(R.string.live_stats_loading));
    }

    @Override
    public void hideStatsProgress() {
        // The null check makes a second call, as from onDestroy, do nothing.
        if (statsProgress != null) {
            statsProgress.dismiss();
            statsProgress = null;
        }
    }

    @Override
    public void showLiveStats(Map<String, String> stats) {
        // Copied into a final local, so the button opens this dialog's live even if a later tap
        // changes selected.
        final Live live = selected;
        new AlertDialog.Builder(getActivity())
                .setTitle(live.getCourseName() + " · " + live.getPeriodName())
                .setMessage(getString(R.string.live_stats_format, stats.get("viewers"), stats.get("likes"),
                        stats.get("comments"), stats.get("minutes")))
                .setPositiveButton(R.string.live_class_room, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openClassRoom(live);
                    }
                })
                .setNegativeButton(R.string.live_stats_close, null)
                .show();
    }

    /** The live screen of the live. */
    void openClassRoom(Live live) {
        // The id is passed as a String extra.
        startActivity(new Intent(getActivity(), LivePostActivity.class)
                .putExtra(LivePostActivity.EXTRA_LIVE_ID, String.valueOf(live.getId())));
    }

    @Override
    public void onDestroy() {
        // Dismissed here so no dialog outlives the fragment.
        hideStatsProgress();
        presenter.onDestroy();
        super.onDestroy();
    }
}
