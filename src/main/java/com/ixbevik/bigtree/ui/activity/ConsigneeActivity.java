/*
 * Shows consignee records fetched with AVQuery in a scrolling list. onRefresh replaces
 * consigneeList with the newest rows and resets currentPage, and onLoadMore appends the next page.
 * Both finish through notifyDataSetChanged, which updates the adapter and the empty-list panel.
 * Opening the toolbar search swaps in a filtered adapter built over the rows loaded so far, and
 * closing the search puts the main adapter back. Voice-search replies come back through
 * onActivityResult and fill the search box.
 */
package com.ixbevik.bigtree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Consignee;
import com.ixbevik.bigtree.ui.adapter.ConsigneeListAdapter;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.listener.RecyclerViewLoadMoreListener;
import com.ixbevik.bigtree.ui.widget.RefreshLayoutUtils;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;
import com.melnykov.fab.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists consignees newest first, ten per page, with pull-to-refresh, load-more on scroll and a
 * toolbar search. onRefresh always reloads the first two pages; onLoadMore appends the page given by
 * currentPage.
 */
public class ConsigneeActivity extends StatusBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreListener.OnLoadMoreListener, Toolbar.OnMenuItemClickListener {
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;

    @Bind(R.id.main_center_adapt_status_bar)
    protected View centerAdaptStatusBar;

    @Bind(R.id.main_refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    @Bind(R.id.main_recycler_view)
    protected RecyclerView recyclerView;

    @Bind(R.id.main_fab_new_consignee)
    protected FloatingActionButton fabNewConsignee;

    @Bind(R.id.main_layout_no_data)
    protected ViewGroup layoutNoData;

    @Bind(R.id.search_view)
    protected MaterialSearchView searchView;

    /**
     * Kept in a field so onSearchViewClosed can reinstall it after the search has swapped in its
     * own filtered adapter.
     */
    private ConsigneeListAdapter adapter;
    /**
     * Rows loaded so far, newest first. It is given to the main adapter and changed only inside
     * the two query callbacks, and each change is followed by notifyDataSetChanged.
     */
    private List<Consignee> consigneeList = new ArrayList<>();
    /**
     * Index of the next page to fetch. onRefresh sets it to 2 after loading pages 0 and 1, and each
     * successful onLoadMore advances it by one. A failed load leaves it unchanged, so the same
     * page is retried.
     */
    private int currentPage = 0;
    private final int pageSize = 10;

    /**
     * Buffer reused for search hits. It is cleared and refilled on every text change, then wrapped
     * in a new adapter.
     */
    private List<Consignee> searchedConsigneeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView create the views, or
        // it would not apply to them.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignee_list);
        // Binding has to come after setContentView, because the binder looks each view up in the
        // inflated layout and fails on any that is missing.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        toolbar.inflateMenu(R.menu.search);
        toolbar.setOnMenuItemClickListener(this);
        // Any refresh started by the helpers below ends in notifyDataSetChanged, which uses
        // adapter, so initViews must run first.
        initViews();
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        RefreshLayoutUtils.refreshOnCreate(refreshLayout, this);
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // forChoice is false when the starting intent does not carry it. The same flag is also
        // passed to every search adapter.
        adapter = new ConsigneeListAdapter(this, consigneeList, getIntent()
                .getBooleanExtra("forChoice", false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, 20));
        fabNewConsignee.attachToRecyclerView(recyclerView);

        searchView.setVoiceSearch(true);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view. Filtering already
                // happens on every text change.
                return false;
            }
            // While the search is open the list shows the loaded customers whose name holds the
            // text.
            @Override
            public boolean onQueryTextChange(String newText) {
                searchedConsigneeList.clear();
                for (Consignee consignee : consigneeList) {
                    // contains is case-sensitive and an empty query matches every row, so clearing
                    // the box shows all loaded rows. Only rows already fetched are searched; the
                    // backend is not queried.
                    if (null == newText || consignee.getName().contains(newText)) {
                        searchedConsigneeList.add(consignee);
                    }
                }
                // A new adapter is built on each change, so the main adapter is left as it was,
                // ready to be restored on close.
                recyclerView.setAdapter(new ConsigneeListAdapter(ConsigneeActivity.this, searchedConsigneeList,
                        getIntent().getBooleanExtra("forChoice", false)));
                return false;
            }
        });


        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }
            @Override
            public void onSearchViewClosed() {
                recyclerView.setAdapter(adapter);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // The adapter decides whether a load may start. setLoading(true) here and
        // setLoading(false) in both callback branches bracket the request.
        if (adapter.canLoadMore()) {
            adapter.setLoading(true);
            // Redraws the last adapter position so it picks up the changed loading state.
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            // With pageSize 10, page 2 skips 20 rows and returns rows 21 to 30.
            AVQuery<Consignee> query = AVObject.getQuery(Consignee.class);
            query.setLimit(pageSize);
            query.skip(currentPage * pageSize);
            query.orderByDescending("createdAt");
            query.findInBackground(new FindCallback<Consignee>() {
                @Override
                public void done(List<Consignee> avObjects, AVException avException) {
                    // On success the returned rows, ten at most, go after the existing ones. For
                    // example, a reply of 4 rows grows a 20-row list to 24 and moves currentPage
                    // on by one.
                    if (avException == null ) {
                        consigneeList.addAll(avObjects);
                        adapter.setLoading(false);
                        notifyDataSetChanged();
                        // Also stops the pull-to-refresh spinner in case it was showing when this
                        // load finished.
                        refreshLayout.setRefreshing(false);
                        currentPage++;
                    } else {
                        // On failure, consigneeList and currentPage stay as they were. A toast is
                        // shown, and the last position is redrawn after the loading flag is
                        // cleared.
                        Log.e("BIGTREE", avException.getMessage());
                        ToastUtils.with(ConsigneeActivity.this).show("\u52a0\u8f7d\u6570\u636e\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        adapter.setLoading(false);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        AVQuery<Consignee> query = AVObject.getQuery(Consignee.class);
        // The limit is pageSize * 2 = 20 with no skip, so one request returns the newest rows 1 to
        // 20.
        query.setLimit(pageSize * 2);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<Consignee>() {
            @Override
            public void done(List<Consignee> avObjects, AVException avException) {
                if (avException == null) {
                    Log.i("BIGTREE", avObjects.size() + "xxxxx");
                    // Clearing before adding replaces the list instead of appending to it, so rows
                    // added by earlier load-more calls are dropped.
                    consigneeList.clear();

                    consigneeList.addAll(avObjects);
                    notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    currentPage = 2;
                } else {
                    Log.e("BIGTREE", avException.getMessage());
                    ToastUtils.with(ConsigneeActivity.this).show("\u52a0\u8f7d\u6570\u636e\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        // This is the finishing step for both queries. With fewer than 20 rows the loading flag is
        // cleared. For example, a refresh that returns 7 rows clears the flag and hides the
        // no-data panel, while 0 rows shows the panel.
        if (consigneeList.size() < 20){
            adapter.setLoading(false);
        }
        adapter.notifyDataSetChanged();
        layoutNoData.setVisibility(consigneeList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Nullable
    @OnClick(R.id.main_fab_new_consignee)
    protected void onBtnNewConsigneeClick(){
        // Started without a request code, so this screen sends no result back to onActivityResult.
        startActivity(new Intent(this, ConsigneeAddActivity.class));
    }




    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // Returning true marks the search item as handled; any other item falls through
                // and returns false.
                searchView.showSearch(true);
                return true;
            default:
                return false;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful voice-search reply is handled here; every other result goes to the
        // superclass.
        if(requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK){
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if(null != matches && matches.size() > 0){
                String searchWrd = matches.get(0);
                if(!TextUtils.isEmpty(searchWrd)){
                    // The first match is the recognizer's top-ranked result. Passing false puts it
                    // in the search box without submitting it.
                    searchView.setQuery(searchWrd, false);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first and leaves the activity only when no search is showing.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
