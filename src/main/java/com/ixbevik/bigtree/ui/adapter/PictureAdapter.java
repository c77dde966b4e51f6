/*
 * Adapts a list of PhotoInfo to a grid where each cell is a square ImageView loaded through
 * PicassoImageLoader from the photo's path. Recycled cells are reused as they are and only get a
 * new image. The list is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.app.PicassoImageLoader;

import java.util.List;

/**
 * The photo grid of the commodity form, each cell showing a photo given by a local path or an
 * http:// URL.
 */
public class PictureAdapter extends BaseAdapter {

    private Activity activity;
    private List<PhotoInfo> photoInfos;
    private PicassoImageLoader imageLoader = new PicassoImageLoader();

    public PictureAdapter(Activity activity, List<PhotoInfo> photoInfos) {
        this.activity = activity;
        this.photoInfos = photoInfos;
    }

    @Override
    public int getCount() {
        return photoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return photoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift when photos are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell can only be an ImageView made below, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // New cells are square, both sides the picture_size dimension in pixels, with the
            // photo cropped to fill them.
            int size = activity.getResources().getDimensionPixelSize(R.dimen.picture_size);
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Sizes of 0 skip resizing; the placeholder shows until the photo is loaded.
        imageLoader.displayImage(activity, photoInfos.get(position).getPhotoPath(), imageView,
                activity.getResources().getDrawable(R.drawable.image_placeholder), 0, 0);
        return imageView;
    }
}
