package com.quavivan.edu.live.teacher.view.fragment;

import com.quavivan.edu.live.teacher.view.activity.LivePostActivity;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.LiveListView;
import com.quavivan.edu.live.teacher.model.bean.Live;
import com.quavivan.edu.live.teacher.presenter.LiveListPresenter;
import com.quavivan.edu.live.teacher.presenter.helper.PagingHelper;
import com.quavivan.edu.live.teacher.presenter.helper.PagingListener;
import com.quavivan.edu.live.teacher.view.BaseFragment;
import com.quavivan.edu.live.teacher.widget.adapter.RecentLiveAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recent live classrooms: pull to refresh, scroll to the end for the next page, the search box.
 * A tap on a live shows its stats, from where its classroom (the live screen) opens.
 */
public class RecentLiveFragment extends BaseFragment implements LiveListView, PagingListener,
        RecentLiveAdapter.OnLiveClickListener, TextView.OnEditorActionListener {

    private final List<Live> lives = new ArrayList<>();
    private RecentLiveAdapter adapter;
    private PagingHelper<Live> pagingHelper;
    private LiveListPresenter presenter;
    private String keyword = "";
    /** The live whose stats were asked for last. */
    private Live selected;
    private ProgressDialog statsProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recent_live, container, false);
        RecyclerView list = root.findViewById(R.id.live_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecentLiveAdapter(lives, this);
        list.setAdapter(adapter);
        pagingHelper = new PagingHelper<>((SwipeRefreshLayout) root.findViewById(R.id.live_refresh), list, adapter, this);
        ((EditText) root.findViewById(R.id.live_search)).setOnEditorActionListener(this);
        presenter = new LiveListPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isRegistered()) {
            pagingHelper.clearList(lives);
            adapter.notifyDataSetChanged();
        } else if (lives.isEmpty() && !pagingHelper.isRefreshing()) {
            pagingHelper.requestRefresh();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        keyword = v.getText().toString().trim();
        pagingHelper.requestRefresh();
        return true;
    }

    @Override
    public void onRefresh() {
        // A pull reaches here without RefreshLoadController's sign-in check.
        if (!isRegistered()) {
            showToast(getString(R.string.login_error));
            pagingHelper.finishLoad(false);
            return;
        }
        pagingHelper.reset();
        if (keyword.isEmpty()) {
            presenter.loadLives();
        } else {
            presenter.searchLives(keyword, pagingHelper.getPage(), pagingHelper.getPageSize(), true);
        }
    }

    @Override
    public void onLoadMore() {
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

    /** A refresh replaces the list, a next page adds to it. */
    private void show(List<Live> list) {
        if (pagingHelper.isRefreshing()) {
            pagingHelper.clearList(lives);
        }
        if (list != null) {
            lives.addAll(list);
        }
        adapter.notifyDataSetChanged();
        pagingHelper.onDataLoaded(list);
        pagingHelper.finishLoad(false);
    }

    @Override
    public void showLiveError(String message) {
        showToast(message);
        pagingHelper.finishLoad(false);
    }

    @Override
    public void onLiveClick(Live live) {
        selected = live;
        presenter.loadLiveStats(live.getId(), live.getProductId());
    }

    @Override
    public void showStatsProgress() {
        statsProgress = ProgressDialog.show(getActivity(), null, getString(R.string.live_stats_loading));
    }

    @Override
    public void hideStatsProgress() {
        if (statsProgress != null) {
            statsProgress.dismiss();
            statsProgress = null;
        }
    }

    @Override
    public void showLiveStats(Map<String, String> stats) {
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
        startActivity(new Intent(getActivity(), LivePostActivity.class)
                .putExtra(LivePostActivity.EXTRA_LIVE_ID, String.valueOf(live.getId())));
    }

    @Override
    public void onDestroy() {
        hideStatsProgress();
        presenter.onDestroy();
        super.onDestroy();
    }
}
