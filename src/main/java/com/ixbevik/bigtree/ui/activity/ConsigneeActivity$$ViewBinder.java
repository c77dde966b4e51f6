/*
 * Connects ConsigneeActivity's view fields to the inflated layout and releases them again. bind
 * looks up each of seven ids in source, casts each view to its field's type and stores it in
 * target, and adds a click listener to the new-consignee button. unbind sets the same seven fields
 * back to null, so the target no longer holds those views.
 */
package com.ixbevik.bigtree.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;

public class ConsigneeActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.ConsigneeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every one
    // of these views must be in the layout. This field is a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.main_center_adapt_status_bar, "field 'centerAdaptStatusBar'");
    target.centerAdaptStatusBar = view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.main_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.main_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.main_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.main_fab_new_consignee, "field 'fabNewConsignee'");
    target.fabNewConsignee = finder.castView(view, R.id.main_fab_new_consignee, "field 'fabNewConsignee'");
    // view still holds the button found just above. The debouncing listener drops repeat clicks
    // that come in quick succession before it calls the activity's handler.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onBtnNewConsigneeClick();
          }
        });
    view = finder.findRequiredView(source, R.id.main_layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.main_layout_no_data, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.centerAdaptStatusBar = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.fabNewConsignee = null;
    target.layoutNoData = null;
    target.searchView = null;
  }
}
