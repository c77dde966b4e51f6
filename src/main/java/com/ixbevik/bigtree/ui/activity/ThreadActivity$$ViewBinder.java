/*
 * Connects ThreadActivity's toolbar and message input fields to the views of the feedback layout
 * by ID, and clears them on unbind.
 */
package com.ixbevik.bigtree.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;

/**
 * Binds the toolbar and the message box of ThreadActivity.
 */
public class ThreadActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.ThreadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A layout without either ID makes findRequiredView fail here; castView fits the message view
    // to the MaterialEditText field.
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.thread_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.thread_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the views go with the unbound activity.
    target.toolbar = null;
    target.tvContent = null;
  }
}
