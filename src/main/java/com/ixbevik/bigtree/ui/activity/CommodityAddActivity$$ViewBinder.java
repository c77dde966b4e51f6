/*
 * Connects CommodityAddActivity's layout to its fields: bind looks up each view by resource id,
 * casts it to the field's declared type and stores it on the target, and wires the photo view's
 * click to the activity's add-photo handler. unbind later clears the same view fields. bind must
 * run after the layout is set, because every lookup reads views from the given source.
 */
package com.ixbevik.bigtree.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

// Generated code from Butter Knife. Do not modify!
public class CommodityAddActivity$$ViewBinder<T extends CommodityAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws an exception naming the field when the id is absent from source. A
   * layout missing any of the twelve bound views therefore stops binding at that field, and fields
   * assigned before it stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.commodity_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.commodity_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.commodity_purchase_price, "field 'tvPurchasePrice'");
    target.tvPurchasePrice = finder.castView(view, R.id.commodity_purchase_price, "field 'tvPurchasePrice'");
    view = finder.findRequiredView(source, R.id.commodity_sale_price, "field 'tvSalePrice'");
    target.tvSalePrice = finder.castView(view, R.id.commodity_sale_price, "field 'tvSalePrice'");
    view = finder.findRequiredView(source, R.id.commodity_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.commodity_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.commodity_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.commodity_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.commodity_total_inventory, "field 'tvTotalInventory'");
    target.tvTotalInventory = finder.castView(view, R.id.commodity_total_inventory, "field 'tvTotalInventory'");
    view = finder.findRequiredView(source, R.id.commodity_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.commodity_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.commodity_agent_price_1, "field 'tvAgentPrice1'");
    target.tvAgentPrice1 = finder.castView(view, R.id.commodity_agent_price_1, "field 'tvAgentPrice1'");
    view = finder.findRequiredView(source, R.id.commodity_agent_price_2, "field 'tvAgentPrice2'");
    target.tvAgentPrice2 = finder.castView(view, R.id.commodity_agent_price_2, "field 'tvAgentPrice2'");
    view = finder.findRequiredView(source, R.id.commodity_agent_price_3, "field 'tvAgentPrice3'");
    target.tvAgentPrice3 = finder.castView(view, R.id.commodity_agent_price_3, "field 'tvAgentPrice3'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    // The photo view is optional: when the layout has no view with this id, binding continues
    // without a click handler instead of failing.
    view = finder.findOptionalView(source, R.id.commodity_photo, null);
    if (view != null) {
      // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
      // fast double tap opens the picker only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onBtnAddPhotoClick();
        }
      });
    }
  }

  /**
   * Only the view fields are cleared; the click listener set on the photo view stays attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvName = null;
    target.tvPurchasePrice = null;
    target.tvSalePrice = null;
    target.tvRemark = null;
    target.tvDescription = null;
    target.tvTotalInventory = null;
    target.tvModel = null;
    target.tvAgentPrice1 = null;
    target.tvAgentPrice2 = null;
    target.tvAgentPrice3 = null;
    target.progressView = null;
  }
}
