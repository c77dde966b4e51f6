package com.ixbevik.bigtree.ui.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of every screen. Each screen draws its own Toolbar, so the themes have no action bar.
 */
public abstract class StatusBarActivity extends AppCompatActivity {
}
