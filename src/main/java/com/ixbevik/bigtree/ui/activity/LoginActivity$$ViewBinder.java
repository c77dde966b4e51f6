/*
 * Connects LoginActivity's fields and WeChat button to views found through ButterKnife's Finder.
 * bind looks up each view by id, casts it to the field's type and assigns it. unbind clears those
 * fields. bind must run before the activity uses toolbar, editPhone or progressView.
 */
package com.ixbevik.bigtree.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixbevik.bigtree.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * LoginActivity 的视图与点击事件绑定类
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = null;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // without one of these views stops binding rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.login_toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.login_toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.login_phone, "field 'editPhone'");
        target.editPhone = finder.castView(view, R.id.login_phone, "field 'editPhone'");
        view = (View) finder.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
        view = (View) finder.findRequiredView(source, R.id.wechat_btn, "method 'onBtnWechatClick'");
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // starts one WeChat login.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onBtnWechatClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the three view fields are cleared; the click listener stays on its button.
        target.toolbar = null;
        target.editPhone = null;
        target.progressView = null;
    }

}
