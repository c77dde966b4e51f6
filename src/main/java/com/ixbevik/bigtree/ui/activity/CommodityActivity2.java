/*
 * Lists commodities from the cloud store, newest first, with pull-to-refresh, page-by-page loading
 * on scroll and a button leading to the add screen. onRefresh swaps in the first two pages, and
 * onLoadMore appends pageSize rows after skipping currentPage * pageSize. Both query callbacks
 * edit commodityList, which the adapter was given, and then call notifyDataSetChanged. currentPage
 * and the adapter's loading flag tie the two queries together. initViews starts no query itself;
 * onCreate then hands the refresh layout to RefreshLayoutUtils.
 */
package com.ixbevik.bigtree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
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
import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.ui.adapter.CommodityListAdapter;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.listener.RecyclerViewLoadMoreListener;
import com.ixbevik.bigtree.ui.widget.RefreshLayoutUtils;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示commodity列表的页面
 */
public class CommodityActivity2 extends StatusBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {

    @Bind(R.id.main_center_adapt_status_bar)
    protected View centerAdaptStatusBar;
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.main_refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @Bind(R.id.main_recycler_view)
    protected RecyclerView recyclerView;
    @Bind(R.id.main_fab_new_commodity)
    protected FloatingActionButton fabNewCommodity;
    @Bind(R.id.main_layout_no_data)
    protected ViewGroup layoutNoData;


    private CommodityListAdapter adapter;
    /**
     * Given to the adapter in initViews; the callbacks clear and refill this same list and never
     * replace it.
     */
    private List<Commodity> commodityList = new ArrayList<>();
    /**
     * Number of pageSize pages already loaded; the load-more skip is computed from it.
     */
    private int currentPage = 0;

    private final int pageSize;

    private List<String> stringList;

    public CommodityActivity2() {
        pageSize = 10;
        stringList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, passing a light and a dark style, so any
        // theme it chooses is set before the layout is inflated.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_list);
        // Must come after setContentView, because the binder finds views by ID and fails when one
        // is missing.
        ButterKnife.bind(this);
        // Makes the bound toolbar the action bar, so the options menu from onCreateOptionsMenu
        // goes there.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));

        initViews();
        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        RefreshLayoutUtils.refreshOnCreate(refreshLayout, this);
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A missing "forChoice" extra is read as false.
        adapter = new CommodityListAdapter(this, commodityList, getIntent().getBooleanExtra("forChoice", false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, 20));

        fabNewCommodity.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onLoadMore() {
        // When the adapter says no more may be loaded, no query runs and currentPage is unchanged.
        if (adapter.canLoadMore()) {
            // The flag is raised and the last row redrawn before querying, so that row shows the
            // loading state during the fetch.
            adapter.setLoading(true);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            // With currentPage at 2, skip is 20 and rows 21 to 30 come next.
            AVQuery<Commodity> query = AVObject.getQuery(Commodity.class);
            query.setLimit(pageSize);
            query.skip(currentPage * pageSize);
            query.include("images");
            query.orderByDescending("createdAt");
            query.findInBackground(new FindCallback<Commodity>() {
                @Override
                public void done(List<Commodity> avObjects, AVException e) {
                    if (e==null){
                        // Rows are added to the end. currentPage only advances on success, so a
                        // failed fetch at currentPage 2 is retried later with skip 20 again, while
                        // a success makes it 3 and the next skip 30.
                        commodityList.addAll(avObjects);
                        adapter.setLoading(false);
                        notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        currentPage = currentPage + 1;
                    } else{
                        Log.e("BIGTREE",e.getMessage());
                        ToastUtils.with(CommodityActivity2.this).show("加载数据失败,请稍后再试");
                        // Lowering the flag and redrawing the last row reverses the loading state
                        // raised before the query.
                        adapter.setLoading(false);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * Reloads the first 20 rows, resolving "images"; on failure the current list stays.
     */
    @Override
    public void onRefresh() {
        AVQuery<Commodity> query = AVObject.getQuery(Commodity.class);
        // pageSize * 2 makes this 20 rows, two pages of 10.
        query.setLimit(pageSize * 2);
        query.include("images");
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<Commodity>() {
            @Override
            public void done(List<Commodity> avObjects, AVException e) {
                if (e==null){
                    // Clearing happens only once rows arrive, so the previous rows stay on screen
                    // during the fetch.
                    commodityList.clear();
                    commodityList.addAll(avObjects);
                    notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // The next load-more skips the 20 rows just loaded.
                    currentPage = 2;
                } else{
                    Log.e("BIGTREE",e.getMessage());
                    ToastUtils.with(CommodityActivity2.this).show("加载数据失败,请稍后再试");
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        // With fewer than 20 rows, for example 12 after a refresh, the adapter's loading flag is
        // cleared.
        if (commodityList.size() < 20) {
            adapter.setLoading(false);
        }
        adapter.notifyDataSetChanged();
        // An empty list shows the no-data layout, and any row hides it again.
        layoutNoData.setVisibility(commodityList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the add screen without requesting a result, so nothing here reloads the list.
     */
    @Nullable
    @OnClick(R.id.main_fab_new_commodity)
    protected void onBtnNewCommodityClick() {
        // 显示填写单据信息的页面
        startActivity(new Intent(this, CommodityAddActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is added to the menu; returning true still allows it to be displayed.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
