/*
 * Feeds a list of commodities into a RecyclerView, one row per commodity, with a load-more row
 * added at the end once the list holds 20 or more. getItemCount and getItemViewType agree on that
 * extra position, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the
 * position to the holder's own update. The loading flag, set by the caller through setLoading,
 * gates canLoadMore and also picks which indicator the load-more row shows. A tap on a commodity
 * row returns it to the calling activity when forChoice is set, and otherwise opens
 * CommodityAddActivity with it.
 */
package com.ixbevik.bigtree.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.ui.activity.CommodityAddActivity;
import com.ixbevik.bigtree.ui.activity.OrderAddActivity;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class CommodityListAdapter extends RecyclerView.Adapter<CommodityListAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private Activity activity;

    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so items the caller adds later appear once the
     * adapter is notified.
     */
    private List<Commodity> commodities;
    private boolean loading = false;
    private boolean forChoice = false;

    public CommodityListAdapter(Activity activity, @NonNull List<Commodity> commodities, boolean forChoice) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.commodities = commodities;
        this.forChoice = forChoice;
    }

    /**
     * Only stores the flag. The load-more row reads it the next time it is bound, so the caller
     * must notify the adapter to change what is on screen.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * With 25 commodities and loading false this returns true. With 19 commodities, or while
     * loading, it returns false, so a list under 20 never asks for more.
     */
    public boolean canLoadMore() {
        return commodities.size() >= 20 && !loading;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the load-more row once there are at least 20 items: 20 commodities
        // give a count of 21, 19 give 19, and an empty list gives 0.
        return commodities.size() >= 20 ? commodities.size() + 1 : commodities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last slot is load-more, and only when that slot exists. With 20 commodities,
        // position 20 is load-more and positions 0 to 19 are commodity rows.
        return commodities.size() >= 20 && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.commodity_list_item, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }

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
            // Exactly one indicator is visible: the loading icon while loading, the finish icon
            // otherwise.
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @Bind(R.id.commodity_item_name)
        protected TextView tvName;

        @Bind(R.id.commodity_item_img)
        protected ImageView imageView;

        @Bind(R.id.commodity_item_description)
        protected TextView tvDescription;

        /**
         * Holds the commodity last bound to this row, so that a tap acts on what the row currently
         * shows.
         */
        private Commodity commodity;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            Log.i("BIGTREE", position + "ssssss");
            // The position is a valid list index here because only TYPE_NORMAL positions reach
            // this holder, and the load-more slot is never one of them.
            this.commodity = commodities.get(position);

            tvName.setText(commodity.getName());
            // With no images the row shows the placeholder, so a recycled picture does not stay.
            if (commodity.getImages().size() > 0) {
                try {
                    // Requests a 100 by 100 thumbnail of the first image and shows the placeholder
                    // until it arrives. Any exception thrown while building the request is logged,
                    // so the description below is still set.
                    Picasso.with(activity).load(commodity.getImages().get(0).getThumbnailUrl(true
                            ,100,100)).placeholder(R.drawable.image_placeholder).into(imageView);
                } catch (Exception e) {
                    Log.e("BIGTREE",e.getMessage());
                }

            } else {
                Picasso.with(activity).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.image_placeholder);
            }
            tvDescription.setText(commodity.getDescription());
        }

        @OnClick(R.id.commodity_item_btn_item)
        protected void onBtnLayoutClick() {
            // In choice mode the result goes back as FOR_CHOICE_COMMODITY and this screen closes;
            // otherwise the commodity opens in CommodityAddActivity.
            if (forChoice) {
                Intent intent = new Intent(activity,OrderAddActivity.class);
                intent.putExtra("commodity",this.commodity);
                activity.setResult(OrderAddActivity.FOR_CHOICE_COMMODITY,intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity,CommodityAddActivity.class);
                intent.putExtra("commodity",this.commodity);
                activity.startActivity(intent);
            }

        }
    }
}
