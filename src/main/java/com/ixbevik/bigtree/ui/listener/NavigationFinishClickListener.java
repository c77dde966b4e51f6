/*
 * Finishes the given activity when the view is clicked, serving as the toolbar's back arrow
 * action.
 */
package com.ixbevik.bigtree.ui.listener;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen.
 */
public class NavigationFinishClickListener implements View.OnClickListener {

    private final Activity activity;

    public NavigationFinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
