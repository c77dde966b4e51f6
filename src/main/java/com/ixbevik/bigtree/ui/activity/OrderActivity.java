/*
 * Shows orders in a vertical RecyclerView whose adapter was given the activity's orderList, so
 * every query result is written into that list and then announced through notifyDataSetChanged.
 * onCreate binds the views, builds the list in initViews and starts the first refresh. onRefresh
 * replaces the list and sets currentPage, while onLoadMore appends to it and advances the page. An
 * empty list swaps in the no-data layout.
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
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Order;
import com.ixbevik.bigtree.ui.adapter.OrderListAdapter;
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
 * Paged order list backed by an AVQuery over Order, newest first. Pull-to-refresh reloads the
 * first two pages, and scrolling near the end appends the next one.
 */
public class OrderActivity extends StatusBarActivity implements
		SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener{

    @Bind(R.id.main_toolbar) protected Toolbar toolbar;
    @Bind(R.id.main_recycler_view) protected RecyclerView recyclerView;
    @Bind(R.id.main_center_adapt_status_bar) protected View centerAdaptStatusBar;
    @Bind(R.id.main_refresh_layout) protected SwipeRefreshLayout refreshLayout;

    @Bind(R.id.main_layout_no_data) protected ViewGroup layoutNoData;
    @Bind(R.id.main_fab_new_order) protected FloatingActionButton fabNewOrder;

    private OrderListAdapter adapter;
    private List<Order> orderList = new ArrayList<Order>();
    /**
     * Holds the number of pages already loaded. A refresh sets it to 2, and each successful
     * load-more adds 1.
     */
    private int currentPage = 0;
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it selects is active when
        // the layout inflates.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);
        // Binding must follow setContentView; before it the @Bind fields are null and the toolbar
        // call below would throw.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        initViews();

        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        RefreshLayoutUtils.refreshOnCreate(refreshLayout, this);
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderListAdapter(this, orderList);
        recyclerView.setAdapter(adapter);
        // This activity is the listener's OnLoadMoreListener, so scrolling leads into onLoadMore
        // below.
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, 20));
        fabNewOrder.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onLoadMore() {
        if (adapter.canLoadMore()) {
            // The loading flag is set and the last adapter position redrawn before the query
            // starts, so the loading state shows while the request is in flight.
            adapter.setLoading(true);
            adapter.notifyItemChanged(adapter.getItemCount() - 1);

            // With pageSize 10 and page 2, the query skips 20 rows and fetches rows 20 to 29.
            com.avos.avoscloud.AVQuery<Order> query = com.avos.avoscloud.AVObject.getQuery(Order.class);
            query.setLimit(pageSize);
            // currentPage only rises in the success branch, so after a failed request the next
            // scroll asks for the same page again.
            query.skip(currentPage * pageSize);
            // Including the consignee and commodity pointers fetches those related objects with
            // the orders, as onRefresh does too.
            query.include("consignee");
            query.include("commodity");
            query.orderByDescending("createdAt");
            query.findInBackground(new com.avos.avoscloud.FindCallback<Order>() {
                @Override
                public void done(List<Order> list, com.avos.avoscloud.AVException e) {
                    if (e == null) {
                        // New rows go after the rows already shown; nothing is removed.
                        orderList.addAll(list);
                        adapter.setLoading(false);
                        notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        currentPage++;
                    } else {
                        Log.e("BIGTREE", e.getMessage());
                        ToastUtils.with(OrderActivity.this).show("加载数据失败,请稍后再试");
                        // On failure the flag is cleared and the last position redrawn, leaving
                        // the list unchanged so a later scroll can retry.
                        adapter.setLoading(false);
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        com.avos.avoscloud.AVQuery<Order> query = com.avos.avoscloud.AVObject.getQuery(Order.class);
        // No skip is set, so a refresh always starts from the newest order and fetches up to 20
        // rows, two pages of 10.
        query.setLimit(pageSize * 2);
        query.include("consignee");
        query.include("commodity");
        query.orderByDescending("createdAt");
        query.findInBackground(new com.avos.avoscloud.FindCallback<Order>() {
            @Override
            public void done(List<Order> list, com.avos.avoscloud.AVException e) {
                if (e == null) {
                    Log.i("BIGTREE",list.size()+"xxxxx");
                    // The list is emptied and refilled rather than replaced, because this same
                    // object was handed to the adapter in initViews.
                    orderList.clear();
                    orderList.addAll(list);
                    notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // The refresh fetched pages 0 and 1, so the next load-more asks for page 2.
                    currentPage = 2;
                } else {
                    Log.e("BIGTREE",e.getMessage());
                    ToastUtils.with(OrderActivity.this).show("加载数据失败,请稍后再试");
                    // On failure the list and currentPage keep their previous values; only the
                    // spinner stops.
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void notifyDataSetChanged() {
        // A list shorter than 20 rows, the size of one refresh, clears the loading flag before
        // redrawing; a refresh returning 7 orders gives 7 < 20, so loading is set to false.
        if (orderList.size() < 20) {
            adapter.setLoading(false);
        }
        adapter.notifyDataSetChanged();
        // The no-data layout appears only for an empty list: 0 orders gives VISIBLE, any other
        // count GONE.
        layoutNoData.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.main_fab_new_order)
    @Nullable
    protected void onBtnNewOrderClick() {
        startActivity(new Intent(this, OrderAddActivity.class));
    }

}
