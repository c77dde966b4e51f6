/*
 * Each with call wraps a Context in a new helper, and show posts a short toast of the given text
 * or string resource.
 */
package com.ixbevik.bigtree.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast: {@code ToastUtils.with(context).show(text)}.
 */
public final class ToastUtils {

    private final Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    public static ToastUtils with(Context context) {
        return new ToastUtils(context);
    }

    public void show(CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
