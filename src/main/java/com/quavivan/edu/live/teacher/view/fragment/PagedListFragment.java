/*
 * Base class of the paged home lists. createList wires a RecyclerView, its adapter and a
 * PagingHelper over the refresh view, plus the search box. A refresh comes from a pull, a search
 * or onResume, and goes through onRefresh to reset the helper and call loadFirstPage. Subclasses
 * answer onLoadMore for later pages and pass every result to show or showLoadError, both of which
 * end the load. items is shared with the adapter and is emptied on sign-out.
 */
package com.quavivan.edu.live.teacher.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.presenter.helper.PagingHelper;
import com.quavivan.edu.live.teacher.presenter.helper.PagingListener;
import com.quavivan.edu.live.teacher.view.BaseFragment;
import com.quavivan.edu.live.teacher.widget.adapter.HeaderFooterAdapter;
import com.quavivan.edu.live.teacher.widget.adapter.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * A home list: pull to refresh, scroll to the end for the next page, the search box. Subclasses ask
 * for the pages and hand what comes back to show or showLoadError.
 */
public abstract class PagedListFragment<T extends ItemType> extends BaseFragment implements PagingListener,
        TextView.OnEditorActionListener {

    /**
     * This is the adapter's own list: it is changed here and the change is then announced with
     * notifyDataSetChanged.
     */
    protected final List<T> items = new ArrayList<>();
    private HeaderFooterAdapter<T> adapter;
    protected PagingHelper<T> pagingHelper;
    /** The word searched for; empty lists all. */
    protected String keyword = "";

    /** Inflates the layout and sets up its list, pull to refresh and search box. */
    protected View createList(LayoutInflater inflater, ViewGroup container, int layoutId, int listId, int refreshId,
            int searchId, HeaderFooterAdapter<T> adapter) {
        View root = inflater.inflate(layoutId, container, false);
        RecyclerView list = root.findViewById(listId);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.adapter = adapter;
        list.setAdapter(adapter);
        // createList must run in onCreateView, before onResume uses pagingHelper and adapter.
        pagingHelper = new PagingHelper<>(root.findViewById(refreshId), list, adapter, this);
        ((EditText) root.findViewById(searchId)).setOnEditorActionListener(this);
        return root;
    }

    /** Asks for the first page: all items, or those the keyword finds. */
    protected abstract void loadFirstPage();

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoggedIn()) {
            clear();
        } else if (items.isEmpty() && !pagingHelper.isRefreshing()) {
            pagingHelper.requestRefresh();
        }
    }

    /** Empties the list, as for a signed-out user. */
    public void clear() {
        pagingHelper.clearList(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action counts; an empty box sets the keyword back to empty, which lists
        // everything again.
        keyword = v.getText().toString().trim();
        pagingHelper.requestRefresh();
        // Returning true consumes the action.
        return true;
    }

    @Override
    public void onRefresh() {
        // A pull reaches here without RefreshLoadController's sign-in check.
        if (!isLoggedIn()) {
            showToast(getString(R.string.login_error));
            pagingHelper.finishLoad(false);
            return;
        }
        pagingHelper.reset();
        loadFirstPage();
    }

    /** A refresh replaces the list, a next page adds to it. */
    protected void show(List<T> list) {
        if (pagingHelper.isRefreshing()) {
            // Example: with 25 items shown, a refresh that returns 10 leaves 10; a next page of 10
            // after that leaves 20.
            pagingHelper.clearList(items);
        }
        // A null result adds nothing but still goes to onDataLoaded and still ends the load.
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
        pagingHelper.onDataLoaded(list);
        pagingHelper.finishLoad(false);
    }

    protected void showLoadError(String message) {
        // A failed load keeps the items already shown and only ends the load.
        showToast(message);
        pagingHelper.finishLoad(false);
    }
}
