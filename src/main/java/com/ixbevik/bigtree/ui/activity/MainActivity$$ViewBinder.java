/*
 * Wires MainActivity's bound fields and click handlers to the views of a given source. bind looks
 * up each view by id, casts it to the field's type and assigns it, and attaches click listeners
 * that forward to the activity's handler methods. The five main navigation buttons are looked up
 * twice: once to attach onNavigationMainItemClick, and once more to fill navMainItemList in the
 * same order as their ids. unbind is meant to follow bind; it resets every field bind set to null
 * but leaves the listeners on the views.
 */
package com.ixbevik.bigtree.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;

public class MainActivity$$ViewBinder<T extends com.ixbevik.bigtree.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView fails when the view is not of the field's type. So a layout change that drops or
    // retypes a view breaks bind here, rather than later through a null field.
    view = finder.findRequiredView(source, R.id.main_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.main_drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.main_center_adapt_status_bar, "field 'centerAdaptStatusBar'");
    // These two fields are plain View, so the found view is assigned with no cast.
    target.centerAdaptStatusBar = view;
    view = finder.findRequiredView(source, R.id.main_nav_adapt_status_bar, "field 'navAdaptStatusBar'");
    target.navAdaptStatusBar = view;
    view = finder.findRequiredView(source, R.id.main_nav_img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.castView(view, R.id.main_nav_img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.main_nav_tv_login_name, "field 'tvLoginName'");
    target.tvLoginName = finder.castView(view, R.id.main_nav_tv_login_name, "field 'tvLoginName'");
    // This one lookup feeds both the tvLogout field and the logout click handler, hence the
    // combined description.
    view = finder.findRequiredView(source, R.id.main_nav_tv_logout, "field 'tvLogout' and method 'onBtnInfoClick'");
    target.tvLogout = finder.castView(view, R.id.main_nav_tv_logout, "field 'tvLogout'");
    // Each debounced tap calls onBtnInfoClick with no arguments, so the clicked view is not passed
    // on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnInfoClick();
        }
      });
    view = finder.findRequiredView(source, R.id.main_nav_img_top_background, "field 'imgTopBackground'");
    target.imgTopBackground = finder.castView(view, R.id.main_nav_img_top_background, "field 'imgTopBackground'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.main_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.main_refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.main_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.main_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.main_layout_no_data, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.main_layout_no_data, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.main_nav_btn_news, "method 'onNavigationMainItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // castParam casts the clicked view to CheckedTextView so the handler gets the exact
          // item. The same listener shape repeats for all five main items, and the handler tells
          // them apart by id.
          target.onNavigationMainItemClick(
            finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "onNavigationMainItemClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.main_nav_btn_commodity, "method 'onNavigationMainItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationMainItemClick(
            finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "onNavigationMainItemClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.main_nav_btn_order, "method 'onNavigationMainItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationMainItemClick(
            finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "onNavigationMainItemClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.main_nav_btn_client, "method 'onNavigationMainItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationMainItemClick(
            finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "onNavigationMainItemClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.main_nav_btn_statistics, "method 'onNavigationMainItemClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationMainItemClick(
            finder.<android.widget.CheckedTextView>castParam(p0, "doClick", 0, "onNavigationMainItemClick", 0));
        }
      });
    view = finder.findRequiredView(source, R.id.main_nav_btn_setting, "method 'onNavigationItemOtherClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Settings and about pass the raw View, since their handler takes a View and needs no
          // cast.
          target.onNavigationItemOtherClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_nav_btn_about, "method 'onNavigationItemOtherClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNavigationItemOtherClick(p0);
        }
      });
    // The list holds news, commodity, order, client and statistics in that order, the same order
    // as the ids in the field's annotation. Settings and about are not in it, so the activity's
    // checked-state loop never touches them.
    target.navMainItemList = ButterKnife.Finder.listOf(
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.main_nav_btn_news, "field 'navMainItemList'"), 
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.main_nav_btn_commodity, "field 'navMainItemList'"), 
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.main_nav_btn_order, "field 'navMainItemList'"), 
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.main_nav_btn_client, "field 'navMainItemList'"), 
        finder.<android.widget.CheckedTextView>findRequiredView(source, R.id.main_nav_btn_statistics, "field 'navMainItemList'")
    );
  }

  @Override
  public void unbind(T target) {
    // Each field that bind assigned is reset here so the views can be released; navMainItemList is
    // dropped as a whole.
    target.drawerLayout = null;
    target.centerAdaptStatusBar = null;
    target.navAdaptStatusBar = null;
    target.imgAvatar = null;
    target.tvLoginName = null;
    target.tvLogout = null;
    target.imgTopBackground = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.layoutNoData = null;
    target.navMainItemList = null;
  }
}
