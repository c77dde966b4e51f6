/*
 * Connects a ConsigneeListAdapter.NormalViewHolder to its row layout. bind finds the name text,
 * the round avatar image and the remark text by id and casts each one to its field's type. It then
 * sends clicks on the row button to onBtnItemClick through a debouncing listener, so a rapid
 * double tap fires once. unbind nulls the three view fields but leaves the listener on the button.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsigneeListAdapter$NormalViewHolder$$ViewBinder<T extends ConsigneeListAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consignee_item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.consignee_item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.consignee_item_img, "field 'imageView'");
    // The holder declares this field as a CircleImageView, so the view with this id in the layout
    // must be one for the cast to succeed.
    target.imageView = finder.castView(view, R.id.consignee_item_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.consignee_item_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.consignee_item_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.consignee_item_btn_item, "method 'onBtnItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnItemClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.imageView = null;
    target.tvRemark = null;
  }
}
