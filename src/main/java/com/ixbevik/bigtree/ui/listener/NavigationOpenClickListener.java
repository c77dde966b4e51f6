/*
 * Opens the given DrawerLayout's drawer on its start edge when the view is clicked; start is the
 * left side in left-to-right layouts and the right side in right-to-left ones.
 */
package com.ixbevik.bigtree.ui.listener;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Opens the drawer at the start edge.
 */
public class NavigationOpenClickListener implements View.OnClickListener {

    private final DrawerLayout drawerLayout;

    public NavigationOpenClickListener(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onClick(View v) {
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
