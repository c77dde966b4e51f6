/*
 * Binds the order form's views into an OrderAddActivity by resource id and wires three of them to
 * the activity's click handlers; unbind clears the same fields. Each lookup is a required find
 * followed by a cast, so bind must run before the activity reads any of these fields, and it must
 * run after the layout holding these ids is in place. The quoted field description passed with
 * every lookup names the field when its view cannot be found or cast.
 */
package com.ixbevik.bigtree.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.RadioButton;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Typed on OrderAddActivity so bind and unbind can assign the activity's protected view fields
 * directly from this same package.
 */
public class OrderAddActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.OrderAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each field in turn, so each setOnClickListener below attaches to
   * the view found just before it: the commodity, consignee and last-delivery-date fields. Moving
   * a listener past the next lookup would attach it to the wrong view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.order_commodity, "field 'tvCommodity'");
    target.tvCommodity = finder.castView(view, R.id.order_commodity, "field 'tvCommodity'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on the commodity
    // field opens the chooser screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBtnAddCommodityClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_carriage, "field 'tvCarriage'");
    target.tvCarriage = finder.castView(view, R.id.order_carriage, "field 'tvCarriage'");
    view = finder.findRequiredView(source, R.id.order_consignee, "field 'tvConsignee'");
    target.tvConsignee = finder.castView(view, R.id.order_consignee, "field 'tvConsignee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBtnAddConsigneeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.order_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.order_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.order_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.order_makerName, "field 'tvMakerName'");
    target.tvMakerName = finder.castView(view, R.id.order_makerName, "field 'tvMakerName'");
    view = finder.findRequiredView(source, R.id.order_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.order_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.order_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.order_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.order_lastDeliveryDate, "field 'tvLastDeliveryDate'");
    target.tvLastDeliveryDate = finder.castView(view, R.id.order_lastDeliveryDate, "field 'tvLastDeliveryDate'");
    // Clicking the last-delivery-date field starts the activity's date-then-time picker sequence
    // instead of editing the text directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBtnAddDateTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.order_preferential, "field 'tvPreferential'");
    target.tvPreferential = finder.castView(view, R.id.order_preferential, "field 'tvPreferential'");
    view = finder.findRequiredView(source, R.id.order_makerPhone, "field 'tvMakerPhone'");
    target.tvMakerPhone = finder.castView(view, R.id.order_makerPhone, "field 'tvMakerPhone'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    // The four status buttons are only bound here; keeping exactly one of them checked is done by
    // a shared listener that the activity installs.
    view = finder.findRequiredView(source, R.id.order_status_init, "field 'rbStatusInit'");
    target.rbStatusInit = finder.castView(view, R.id.order_status_init, "field 'rbStatusInit'");
    view = finder.findRequiredView(source, R.id.order_status_shipped, "field 'rbStatusShipped'");
    target.rbStatusShipped = finder.castView(view, R.id.order_status_shipped, "field 'rbStatusShipped'");
    view = finder.findRequiredView(source, R.id.order_status_payed, "field 'rbStatusPayed'");
    target.rbStatusPayed = finder.castView(view, R.id.order_status_payed, "field 'rbStatusPayed'");
    view = finder.findRequiredView(source, R.id.order_status_done, "field 'rbStatusDone'");
    target.rbStatusDone = finder.castView(view, R.id.order_status_done, "field 'rbStatusDone'");
  }

  /**
   * Nulls the same seventeen fields that bind assigns, so the activity holds no view references
   * after unbinding. The click listeners remain on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvCommodity = null;
    target.tvCarriage = null;
    target.tvConsignee = null;
    target.tvRemark = null;
    target.tvDiscount = null;
    target.tvMakerName = null;
    target.tvNumber = null;
    target.tvModel = null;
    target.tvLastDeliveryDate = null;
    target.tvPreferential = null;
    target.tvMakerPhone = null;
    target.progressView = null;
    target.rbStatusInit = null;
    target.rbStatusShipped = null;
    target.rbStatusPayed = null;
    target.rbStatusDone = null;
  }
}
