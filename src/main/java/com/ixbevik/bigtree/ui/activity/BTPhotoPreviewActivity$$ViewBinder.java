/*
 * Connects BTPhotoPreviewActivity's toolbar and ViewPager fields to the views of the photo preview
 * layout by ID, and clears them on unbind.
 */
package com.ixbevik.bigtree.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;

/**
 * Binds the toolbar and the pager of BTPhotoPreviewActivity.
 */
public class BTPhotoPreviewActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.BTPhotoPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an ID is missing from the layout; castView fits each view to its
    // field's type.
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.preview_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.preview_pager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's hold on its views.
    target.toolbar = null;
    target.viewPager = null;
  }
}
