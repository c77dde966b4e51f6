/*
 * Connects a CommodityListAdapter.NormalViewHolder to its row layout. bind finds the name text,
 * the image and the description text by id and casts each one to the type of its holder field. It
 * then sends clicks on the row button to the holder's onBtnLayoutClick. unbind nulls the three
 * view fields and leaves the click listener on the button.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;

public class CommodityListAdapter$NormalViewHolder$$ViewBinder<T extends CommodityListAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commodity_item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.commodity_item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.commodity_item_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.commodity_item_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.commodity_item_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.commodity_item_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.commodity_item_btn_item, "method 'onBtnLayoutClick'");
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // calls onBtnLayoutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnLayoutClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.imageView = null;
    target.tvDescription = null;
  }
}
