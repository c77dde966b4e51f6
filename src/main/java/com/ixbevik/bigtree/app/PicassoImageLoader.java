/*
 * Builds one Picasso request per call from the path, adds the optional placeholder and size, then
 * loads it into the given ImageView.
 */
package com.ixbevik.bigtree.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * GalleryFinal's image loader, drawing through Picasso a photo given by a local path or an
 * http:// URL.
 */
public class PicassoImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        RequestCreator request = path.startsWith("http://")
                ? Picasso.with(activity).load(path) : Picasso.with(activity).load(new File(path));
        if (defaultDrawable != null) {
            request.placeholder(defaultDrawable);
        }
        // Resizing needs both sides above 0, otherwise the image keeps its own size; centerInside
        // keeps the whole image within the box.
        if (width > 0 && height > 0) {
            request.resize(width, height).centerInside();
        }
        request.into(imageView);
    }
}
