/*
 * On each scroll event of a RecyclerView with a linear layout, checks whether the end of the list
 * is on screen.
 */
package com.ixbevik.bigtree.ui.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll down shows the last item of a list that holds at least limit
 * items.
 */
public class RecyclerViewLoadMoreListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener listener;
    private final int limit;

    public RecyclerViewLoadMoreListener(LinearLayoutManager layoutManager, OnLoadMoreListener listener, int limit) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.limit = limit;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Needs a downward scroll, at least limit items and the last item visible; with limit 20
        // and 21 items it fires once item 20 shows. It can fire again on every scroll step while
        // the last item stays visible, so the listener has to skip calls while a load runs.
        if (dy > 0 && layoutManager.getItemCount() >= limit
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            listener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
