/*
 * Copies each of OrderActivity's six annotated views out of the given source into its field and
 * hooks the new-order button's clicks to onBtnNewOrderClick; unbind clears the same six fields. A
 * lookup whose id is missing fails with the quoted field description, so bind only works once the
 * layout is in place.
 */
package com.ixbevik.bigtree.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;
import com.melnykov.fab.FloatingActionButton;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_center_adapt_status_bar, "field 'centerAdaptStatusBar'");
        target.centerAdaptStatusBar = (View) view;
        view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
        // castView returns the found view as the field's declared type, reporting the id and
        // description if it does not fit.
        target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.main_refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.main_refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.main_recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.main_recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.main_fab_new_order, "field 'fabNewOrder'");
        target.fabNewOrder = finder.castView(view, R.id.main_fab_new_order, "field 'fabNewOrder'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNewOrderClick();
            }
        });
        view = finder.findRequiredView(source, R.id.main_layout_no_data, "field 'layoutNoData'");
        target.layoutNoData = finder.castView(view, R.id.main_layout_no_data, "field 'layoutNoData'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views.
        target.centerAdaptStatusBar = null;
        target.toolbar = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.fabNewOrder = null;
        target.layoutNoData = null;
    }
}
