/*
 * Lists a course's chapters page by page through ChapterPresenter, which calls back into this
 * activity through ChapterView. refresh asks for page 1, and the answer comes to showChapters,
 * which replaces the list. loadMore asks for the next page, and the answer comes to
 * showChapterPage, which appends it. The fields page, hasMore and loading carry the paging state
 * between these calls, and showChapterError clears loading. A tap on a chapter asks for its stats,
 * shown in a dialog. A lesson saved in CreateLiveActivity triggers a reload.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.ChapterView;
import com.quavivan.edu.live.teacher.model.ChapterModel;
import com.quavivan.edu.live.teacher.model.bean.Chapter;
import com.quavivan.edu.live.teacher.presenter.ChapterPresenter;
import com.quavivan.edu.live.teacher.presenter.helper.LoadMoreListener;
import com.quavivan.edu.live.teacher.presenter.helper.LoadMoreScrollListener;
import com.quavivan.edu.live.teacher.view.BaseActivity;
import com.quavivan.edu.live.teacher.widget.adapter.ChapterAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chapters of one course (extra EXTRA_COURSE_ID): the course's name as title, its chapters in a
 * list that refreshes when pulled and loads the next page at its end, the empty icon when there
 * are none, a chapter's stats on a tap, and the button that creates a lesson of the course.
 */
public class ChapterActivity extends BaseActivity implements ChapterView, LoadMoreListener,
        ChapterAdapter.OnChapterClickListener {

    /** int: the course whose chapters are shown. */
    public static final String EXTRA_COURSE_ID = "course_id";

    /**
     * Request code that lets onActivityResult recognise the answer from CreateLiveActivity.
     */
    static final int REQUEST_CREATE_LIVE = 1;

    LinearLayout mLlRoot;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwRefresh;
    RelativeLayout mTitlebarRoot;
    TextView mTitlebarTitle;
    ImageView mTitlebarIvBack;
    ImageView mTitlebarIvIcon;
    ImageView mIvEmptyIcon;

    private ProgressBar mProgress;
    private Unbinder unbinder;
    private ChapterPresenter presenter;
    private ChapterAdapter adapter;
    /**
     * Handed to the adapter at creation and afterwards only changed in place (clear, addAll),
     * never replaced.
     */
    private final List<Chapter> chapters = new ArrayList<Chapter>();
    private int courseId;
    /**
     * Number of pages shown so far; loadMore asks for page + 1.
     */
    private int page = 1;
    /**
     * True when the last page received held at least ChapterModel.PAGE_SIZE items; a shorter page
     * ends the paging.
     */
    private boolean hasMore;
    /**
     * Stops a second request while one is in flight. It is set before each request and cleared by
     * either result callback.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        unbinder = new ChapterActivityBinding<ChapterActivity>(this, Finder.ACTIVITY, this);
        mProgress = findViewById(R.id.pb_chapter);
        // A missing extra gives course 0, which is passed to the presenter as it is.
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 0);

        adapter = new ChapterAdapter(chapters, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // This listener calls loadMore as the list scrolls. The guards in loadMore drop calls
        // while a load is running or when no page is left.
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        mSwRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        presenter = new ChapterPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        presenter.attachView(this);
        // The title and the first page are requested separately and may arrive in either order.
        presenter.loadChapterDetail(courseId);
        // The spinner is shown by hand, because setRefreshing(true) from code does not call
        // onRefresh.
        mSwRefresh.setRefreshing(true);
        refresh();
    }

    /** Loads the first page again. */
    void refresh() {
        // Not guarded by loading, so a pull during a page load still starts a first-page load.
        loading = true;
        presenter.loadChapters(1, courseId);
    }

    @Override
    public void loadMore() {
        // Example: after two full pages, page is 2, so this asks for page 3.
        if (hasMore && !loading) {
            loading = true;
            presenter.loadChapterPage(page + 1, courseId);
        }
    }

    @Override
    public void showFooter() {
        // No footer is shown once the last page has arrived.
        if (hasMore) {
            adapter.setFooterLayout(R.layout.item_chapter_footer);
        }
    }

    @Override
    public void hideFooter() {
        adapter.setFooterLayout(0);
    }

    @Override
    public void showChapterProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showChapterDetail(String name) {
        mTitlebarTitle.setText(name);
    }

    @Override
    public void showChapters(List<Chapter> list) {
        chapters.clear();
        // Set to 0 so the increment in showChapterPage brings it to 1 for the first page.
        page = 0;
        showChapterPage(list);
    }

    @Override
    public void showChapterPage(List<Chapter> list) {
        loading = false;
        mSwRefresh.setRefreshing(false);
        page++;
        // A full page means more may follow. An empty first page gives an empty list and stops
        // paging.
        hasMore = list.size() >= ChapterModel.PAGE_SIZE;
        chapters.addAll(list);
        // Any loading footer is removed once the page is in.
        adapter.setFooterLayout(0);
        adapter.notifyDataSetChanged();
        // Checked against the whole list rather than the new page, so an empty later page keeps
        // the list visible.
        mIvEmptyIcon.setVisibility(chapters.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChapterStats(Map<String, String> stats) {
        // A missing key is formatted as the text null.
        new AlertDialog.Builder(this)
                .setTitle(stats.get("name"))
                .setMessage(getString(R.string.chapter_stats, stats.get("startTime"), stats.get("orders"),
                        stats.get("amount")))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showChapterError(String message) {
        // Both flags are cleared so the next pull or scroll can try again. page stays as it was,
        // so loadMore retries the same page.
        loading = false;
        mSwRefresh.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void onChapterClick(Chapter chapter) {
        presenter.loadChapterStats(chapter.getId(), courseId);
    }

    /** A tap on the title goes back to the top of the list. */
    void onClickTilte() {
        // Jumps to the top without animation.
        mRecyclerView.scrollToPosition(0);
    }

    void onClickBack() {
        finish();
    }

    void onClickCreateLive() {
        Intent intent = new Intent(this, CreateLiveActivity.class);
        intent.putExtra(CreateLiveActivity.EXTRA_COURSE_ID, courseId);
        // Started for a result so that a saved lesson can trigger a reload here.
        startActivityForResult(intent, REQUEST_CREATE_LIVE);
    }

    /** A lesson was saved: list it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A create screen closed without saving leaves the list as it was.
        if (requestCode == REQUEST_CREATE_LIVE && resultCode == RESULT_OK) {
            mSwRefresh.setRefreshing(true);
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the views are unbound.
        presenter.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
