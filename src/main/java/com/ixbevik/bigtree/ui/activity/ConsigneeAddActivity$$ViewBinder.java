/*
 * Connects the activity's view fields to views in its inflated layout and clears them again. bind
 * looks up each required id through the Finder, casts the view into the matching field on the
 * target, and gives the avatar image a click listener that calls selectImgs. unbind nulls the same
 * nine fields. bind has to run after the layout is set, or the lookups find nothing.
 */
package com.ixbevik.bigtree.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.RadioButton;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ConsigneeAddActivity$$ViewBinder<T extends ConsigneeAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the error Butter Knife raises when a required id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.consignee_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.consignee_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.consignee_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.consignee_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.consignee_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.consignee_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.consignee_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.consignee_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.consignee_gender_man, "field 'rbGenderMan'");
    target.rbGenderMan = finder.castView(view, R.id.consignee_gender_man, "field 'rbGenderMan'");
    view = finder.findRequiredView(source, R.id.consignee_gender_female, "field 'rbGenderFemale'");
    target.rbGenderFemale = finder.castView(view, R.id.consignee_gender_female, "field 'rbGenderFemale'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    // The avatar view is both a bound field and a click source, so the error label names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.consignee_item_img, "field 'imageView' and method 'selectImgs'");
    target.imageView = finder.castView(view, R.id.consignee_item_img, "field 'imageView'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so a fast double
    // tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.selectImgs();
      }
    });
  }

  /**
   * Clears exactly the fields bind set, so the activity no longer holds the views. The click
   * listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvRemark = null;
    target.rbGenderMan = null;
    target.rbGenderFemale = null;
    target.progressView = null;
    target.imageView = null;
  }
}
