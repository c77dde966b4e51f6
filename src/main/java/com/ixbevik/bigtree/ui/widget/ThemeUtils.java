package com.ixbevik.bigtree.ui.widget;

import android.app.Activity;
import android.content.Context;

/**
 * Picks the light or the dark style from the saved setting, which is off until set.
 */
public final class ThemeUtils {

    public static final String PREFERENCES = "settings";
    public static final String KEY_ENABLE_THEME_DARK = "enableThemeDark";

    private ThemeUtils() {

    }

    /**
     * Must be called before super.onCreate for the style to take effect. The return value tells
     * whether the dark style was chosen.
     */
    public static boolean configThemeBeforeOnCreate(Activity activity, int light, int dark) {
        boolean enableThemeDark = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_ENABLE_THEME_DARK, false);
        activity.setTheme(enableThemeDark ? dark : light);
        return enableThemeDark;
    }
}
