/*
 * Connects AboutUsActivity's toolbar and version text fields to the views of its layout by ID, and
 * clears them again.
 */
package com.ixbevik.bigtree.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;

/**
 * Binds the toolbar and the version of AboutUsActivity.
 */
public class AboutUsActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required, so a layout without either ID fails here instead of
    // leaving a null field; castView fits the view to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.about_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.about_version, "field 'tvVersion'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the activity's views be collected after unbinding.
    target.toolbar = null;
    target.tvVersion = null;
  }
}
