/*
 * Shows one image row per AD in the given list, and once the list holds at least 20 ads adds a
 * footer row after them whose icon shows loading or finished. Each holder type binds its own views
 * and overrides update, which onBindViewHolder calls with the position. The list is held by
 * reference, so the caller changes it and then notifies the adapter; the loading flag reaches the
 * footer through the outer instance.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.AD;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the ads of the home screen, each row showing the ad's image.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * View types: an ad row, or the footer row after the last ad.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private Activity activity;

    private LayoutInflater inflater;
    private List<AD> newsList;
    /**
     * True while more ads are being fetched; set through setLoading.
     */
    private boolean loading = false;

    public NewsAdapter(Activity activity, @NonNull List<AD> newsList) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.newsList = newsList;
    }

    /**
     * Only stores the flag; the footer shows the new state when it is next bound, such as after a
     * notify call.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * More can be loaded only when at least 20 ads are listed and no load is running; under 20
     * there is no footer and no further loading.
     */
    public boolean canLoadMore() {
        return newsList.size() >= 20 && !loading;
    }

    @Override
    public int getItemCount() {
        // With 20 or more ads the footer adds one row: 25 ads give 26 rows, 19 ads give 19.
        return newsList.size() >= 20 ? newsList.size() + 1 : newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row is the footer, and only when the footer exists; with 25 ads position
        // 25 is the footer and 0 to 24 are ads.
        return newsList.size() >= 20 && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.news_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each holder draws itself, so a new row type needs its own holder class with its own
        // update.
        holder.update(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default.
         */
        protected void update(int position) {

        }

    }

    public class LoadMoreViewHolder extends ViewHolder {
        @Bind(R.id.item_load_more_icon_loading)
        protected View iconLoading;

        @Bind(R.id.item_load_more_icon_finish)
        protected View iconFinish;

        protected LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The two icons are kept opposite, so exactly one is visible.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @Bind(R.id.news_item_img)
        protected ImageView imageView;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            // The position indexes newsList directly, which holds because the footer comes after
            // all ads.
            AD ad = newsList.get(position);
            // An ad without an image shows the placeholder, and no earlier load lands in its row.
            if (ad.getImage() != null) {
                Picasso.with(activity).load(ad.getImage().getUrl()).placeholder(R.drawable.image_placeholder).into(imageView);
            } else {
                Picasso.with(activity).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.image_placeholder);
            }
        }
    }
}
