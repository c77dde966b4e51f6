package com.ixbevik.bigtree.ui.widget;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ixbevik.bigtree.R;

/**
 * Sets up the pull-to-refresh layouts of the list screens.
 */
public final class RefreshLayoutUtils {

    private RefreshLayoutUtils() {

    }

    /**
     * Call this in onCreate, before any refresh, so the colors and the listener are in place.
     */
    public static void initOnCreate(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setColorSchemeResources(R.color.color_primary, R.color.colorAccent);
        refreshLayout.setOnRefreshListener(listener);
    }

    /**
     * Shows the spinner and loads once, after the layout is attached.
     */
    public static void refreshOnCreate(final SwipeRefreshLayout refreshLayout, final SwipeRefreshLayout.OnRefreshListener listener) {
        // Posting delays the call until the layout is attached, since a spinner set before that
        // does not show.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                // The listener runs directly here, because setRefreshing(true) does not call it.
                listener.onRefresh();
            }
        });
    }
}
