/*
 * Connects the footer row's loading and finished icons to their views by ID, and clears them on
 * unbind.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;

public class NewsAdapter$LoadMoreViewHolder$$ViewBinder<T extends NewsAdapter.LoadMoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The icons are plain View fields, so the found views are stored without a cast; a missing ID
    // fails here.
    view = finder.findRequiredView(source, R.id.item_load_more_icon_loading, "field 'iconLoading'");
    target.iconLoading = view;
    view = finder.findRequiredView(source, R.id.item_load_more_icon_finish, "field 'iconFinish'");
    target.iconFinish = view;
  }

  @Override public void unbind(T target) {
    // Releases both icons with the holder.
    target.iconLoading = null;
    target.iconFinish = null;
  }
}
