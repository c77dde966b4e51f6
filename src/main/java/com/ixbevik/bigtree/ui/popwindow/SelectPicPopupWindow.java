package com.ixbevik.bigtree.ui.popwindow;

import android.widget.PopupWindow;

/**
 * Popup offering the camera or the gallery for a photo.
 */
public class SelectPicPopupWindow extends PopupWindow {
}
