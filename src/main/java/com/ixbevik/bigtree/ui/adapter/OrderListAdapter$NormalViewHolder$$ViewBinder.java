/*
 * Connects an OrderListAdapter.NormalViewHolder to its row layout. bind finds four text views by
 * id (commodity name, consignee name, creation time and total amount) and casts each one to
 * TextView. It then sends clicks on the row button to the holder's onBtnItemClick. unbind nulls
 * the four text fields and leaves the click listener in place.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;

public class OrderListAdapter$NormalViewHolder$$ViewBinder<T extends OrderListAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_item_commodity_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.order_item_commodity_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.order_item_consignee_name, "field 'tvConsigneeName'");
    target.tvConsigneeName = finder.castView(view, R.id.order_item_consignee_name, "field 'tvConsigneeName'");
    view = finder.findRequiredView(source, R.id.order_item_tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.order_item_tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.order_item_total_amount, "field 'tvTotalAmount'");
    target.tvTotalAmount = finder.castView(view, R.id.order_item_total_amount, "field 'tvTotalAmount'");
    view = finder.findRequiredView(source, R.id.order_item_btn_item, "method 'onBtnItemClick'");
    // The debouncing listener ignores a click that follows another too closely, so one quick
    // double tap starts OrderAddActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnItemClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvConsigneeName = null;
    target.tvCreateTime = null;
    target.tvTotalAmount = null;
  }
}
