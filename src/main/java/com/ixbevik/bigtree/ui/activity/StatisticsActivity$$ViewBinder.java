/*
 * Connects StatisticsActivity's toolbar, order-count text and total-amount text fields to the
 * views of the statistics layout by ID, and clears them on unbind.
 */
package com.ixbevik.bigtree.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;

/**
 * Binds the toolbar and the two figures of StatisticsActivity.
 */
public class StatisticsActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.StatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The three lookups fail at once if the layout lacks one of the IDs, so onCreate can use the
    // fields without null checks; castView fits each view to its field's type.
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.statistics_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = finder.castView(view, R.id.statistics_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.statistics_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.statistics_total_amount, "field 'tvTotalAmount'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all three fields releases the views along with the unbound activity.
    target.toolbar = null;
    target.tvOrderCount = null;
    target.tvTotalAmount = null;
  }
}
