/*
 * Connects the ad row's ImageView field to its view by ID, and clears it on unbind.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;

/**
 * Binds the ad row's image view.
 */
public class NewsAdapter$NormalViewHolder$$ViewBinder<T extends NewsAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if the row layout has no such ID; castView fits the view to ImageView.
    view = finder.findRequiredView(source, R.id.news_item_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.news_item_img, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
