/*
 * Reads the photo list from the launching Intent, shows one full-screen ImageView per photo in a
 * ViewPager, and lets the delete action remove the photo on the current page. The adapter reads
 * photoList directly, so each removal shows once the adapter is told the data changed. Leaving
 * through the back arrow, the back key or the last delete goes through finish, which puts the
 * possibly shortened list back as the result.
 */
package com.ixbevik.bigtree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.app.PicassoImageLoader;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;

import java.util.ArrayList;

/**
 * Pages through the photos of the "photo_list" extra and removes the shown one on delete. On
 * leaving it returns the edited list with the result code CommodityAddActivity.REQUEST_CODE_PREVIEW.
 */
public class BTPhotoPreviewActivity extends StatusBarActivity implements Toolbar.OnMenuItemClickListener {
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.preview_pager)
    protected ViewPager viewPager;

    /**
     * The list the pager shows and the one handed back; deletes change it in place.
     */
    private ArrayList<PhotoInfo> photoList;
    private PicassoImageLoader imageLoader = new PicassoImageLoader();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_preview);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        toolbar.inflateMenu(R.menu.delete);
        toolbar.setOnMenuItemClickListener(this);

        // A missing extra gives an empty list, so the pager shows nothing and delete does nothing.
        photoList = (ArrayList<PhotoInfo>) getIntent().getSerializableExtra("photo_list");
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BTPhotoPreviewActivity.this);
                // Sizes of 0 skip resizing, so each photo loads at its own size.
                imageLoader.displayImage(BTPhotoPreviewActivity.this, photoList.get(position).getPhotoPath(), imageView,
                        null, 0, 0);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page after
                // notifyDataSetChanged; without it the page of a removed photo would stay on
                // screen.
                return POSITION_NONE;
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The emptiness check keeps remove from being called on an empty list.
        if (item.getItemId() == R.id.action_delete && !photoList.isEmpty()) {
            // Removes the photo on the current page; with three photos and page 1 shown, index 1
            // goes and the old index 2 moves to 1.
            photoList.remove(viewPager.getCurrentItem());
            viewPager.getAdapter().notifyDataSetChanged();
            // Deleting the last photo closes the screen, which still returns the now empty list.
            if (photoList.isEmpty()) {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // Overriding finish makes every close through finish, including the back arrow and the
        // last delete, return the list.
        Intent data = new Intent();
        data.putExtra("photo_list", photoList);
        setResult(CommodityAddActivity.REQUEST_CODE_PREVIEW, data);
        super.finish();
    }
}
