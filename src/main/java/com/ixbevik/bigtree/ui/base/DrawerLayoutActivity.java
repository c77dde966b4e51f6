package com.ixbevik.bigtree.ui.base;

import android.content.res.TypedArray;
import android.view.View;

/**
 * Base of the screen with the navigation drawer, whose theme may let content draw under the
 * status bar.
 */
public abstract class DrawerLayoutActivity extends StatusBarActivity {

    /**
     * Gives the view the status bar's height where the theme draws content under the status bar
     * (the FitsStatusBar styles), and no height elsewhere.
     */
    protected void adaptStatusBar(View view) {
        // Reads the current theme's attribute; the array has to be recycled after use.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowTranslucentStatus});
        boolean translucent = a.getBoolean(0, false);
        a.recycle();
        // getIdentifier returns 0 when the dimension cannot be found, and then the height is 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        view.getLayoutParams().height = translucent && id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        view.requestLayout();
    }
}
