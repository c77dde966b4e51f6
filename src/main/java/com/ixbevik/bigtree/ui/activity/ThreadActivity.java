/*
 * Shows a text field with a submit action in the toolbar; submit reads the text, refuses an empty
 * one with an error on the field, and otherwise saves a new Feedback object holding the text and
 * the current user. The save runs in the background, and its callback either thanks the user and
 * closes the screen or shows a busy message and keeps the text for another try.
 */
package com.ixbevik.bigtree.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.toolsfinal.StringUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Feedback: the typed message is saved as a "Feedback" record of the current user.
 */
public class ThreadActivity extends StatusBarActivity implements Toolbar.OnMenuItemClickListener {
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.thread_content)
    protected MaterialEditText tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thread);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        toolbar.inflateMenu(R.menu.submit);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Called only from the submit menu item.
     */
    private void onBtnSendClick() {
        String content = tvContent.getText().toString();
        // Nothing is sent for empty text; the error appears on the field itself.
        if (StringUtils.isEmpty(content)) {
            tvContent.setError("反馈内容不能为空");
            return;
        }
        AVObject feedback = new AVObject("Feedback");
        feedback.put("content", content);
        // Links the feedback to whoever is signed in when it is sent.
        feedback.put("user", AVUser.getCurrentUser());
        feedback.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {
                    ToastUtils.with(ThreadActivity.this).show("感谢您的反馈");
                    // The screen closes only after the save succeeds.
                    finish();
                } else {
                    Log.e("BIGTREE", e.getMessage());
                    // On failure the screen and the typed text stay, so the user can submit again.
                    ToastUtils.with(ThreadActivity.this).show("系统正忙,请稍后再试..");
                }
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Other menu items return false and are left unhandled here.
        if (item.getItemId() == R.id.action_submit) {
            onBtnSendClick();
            return true;
        }
        return false;
    }
}
