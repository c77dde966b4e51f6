/*
 * Connects the activity's views to its fields once its layout is set. bind looks up each required
 * view by ID, casts it to the field's type, stores it, and hooks the new-commodity button to the
 * activity's click handler. unbind clears the same fields so the activity no longer holds the view
 * tree.
 */
package com.ixbevik.bigtree.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;

public class CommodityActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.CommodityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // centerAdaptStatusBar is a plain View, so it is stored without castView; a missing ID makes
    // findRequiredView fail, quoting the field description.
    view = finder.findRequiredView(source, R.id.main_center_adapt_status_bar, "field 'centerAdaptStatusBar'");
    target.centerAdaptStatusBar = view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.main_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.main_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.main_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.main_fab_new_commodity, "field 'fabNewCommodity'");
    target.fabNewCommodity = finder.castView(view, R.id.main_fab_new_commodity, "field 'fabNewCommodity'");
    // At this point view still holds the button found just above; the debouncing listener ignores
    // clicks that arrive in quick succession, then calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNewCommodityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.main_layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.main_layout_no_data, "field 'layoutNoData'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so a newly bound field needs a line in both methods.
    target.centerAdaptStatusBar = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.fabNewCommodity = null;
    target.layoutNoData = null;
  }
}
