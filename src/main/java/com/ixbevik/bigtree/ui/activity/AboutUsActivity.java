/*
 * Sets the theme, inflates the about screen, binds its views and fills the version text from the
 * installed package's version name.
 */
package com.ixbevik.bigtree.ui.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends StatusBarActivity {
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.about_version)
    protected TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView, since views take
        // their styles when inflated.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        // Binding must follow setContentView, because until then the IDs are not in the view tree.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        try {
            tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version text is left empty.
            tvVersion.setText(null);
        }
    }
}
