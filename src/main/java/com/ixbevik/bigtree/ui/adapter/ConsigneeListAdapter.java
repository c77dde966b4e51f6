/*
 * Feeds a list of consignees into a RecyclerView, one row per consignee, with a load-more row
 * added at the end once the list holds 20 or more. getItemCount and getItemViewType agree on that
 * extra slot, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the
 * position to the holder's update. The loading flag set through setLoading gates canLoadMore and
 * chooses the load-more indicator. Consignee rows show a name tinted by gender, a remark and an
 * avatar. A tap returns the consignee to the calling activity when forChoice is set, and otherwise
 * opens ConsigneeAddActivity with it.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Consignee;
import com.ixbevik.bigtree.ui.activity.ConsigneeAddActivity;
import com.ixbevik.bigtree.ui.activity.OrderAddActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ConsigneeListAdapter extends RecyclerView.Adapter<ConsigneeListAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private Activity activity;

    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so items appended to it appear after the adapter is
     * notified.
     */
    private List<Consignee> consignees;
    private boolean loading = false;
    private boolean forChoice = false;

    public ConsigneeListAdapter(Activity activity, @NonNull List<Consignee> consignees, boolean forChoice) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.consignees = consignees;
        this.forChoice = forChoice;
    }

    /**
     * Only stores the flag. The load-more row reflects it the next time it is bound, so the caller
     * must notify the adapter to refresh it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * With 30 consignees and loading false this returns true. With 12 consignees, or during a
     * load, it returns false.
     */
    public boolean canLoadMore() {
        return consignees.size() >= 20 && !loading;
    }

    @Override
    public int getItemCount() {
        // One extra slot is added for the load-more row from 20 consignees on: 20 give 21 slots,
        // while 5 give 5.
        return consignees.size() >= 20 ? consignees.size() + 1 : consignees.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 21 consignees the count is 22, so position 21 is load-more and positions 0 to 20
        // map straight to list indexes.
        return consignees.size() >= 20 && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.consignee_list_item, parent, false));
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
            iconLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
            iconFinish.setVisibility(loading ? View.GONE : View.VISIBLE);
        }
    }

    public class NormalViewHolder extends ViewHolder {
        @Bind(R.id.consignee_item_name)
        protected TextView tvName;

        @Bind(R.id.consignee_item_img)
        protected CircleImageView imageView;

        @Bind(R.id.consignee_item_remark)
        protected TextView tvRemark;

        private Consignee consignee;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            Log.i("BIGTREE", position + "ssssss");
            // Only TYPE_NORMAL positions reach this holder, so the position is always a valid list
            // index.
            this.consignee = consignees.get(position);

            tvName.setText(consignee.getName());
            // The comparison is exact and case-sensitive. "man" gets the et_divider_focused color,
            // and any other value gets colorAccent.
            if (consignee.getGender().equals("man")) {
                tvName.setTextColor(activity.getResources().getColor(R.color.et_divider_focused));
            } else {
                tvName.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            }
            tvRemark.setText(consignee.getRemark());
            // A customer saved without an avatar shows the placeholder.
            if (consignee.getImage() != null) {
                // Requests a 100 by 100 thumbnail into the round image view and shows the
                // placeholder while it loads.
                Picasso.with(activity).load(consignee.getImage().getThumbnailUrl(true
                        , 100, 100)).placeholder(R.drawable.image_placeholder).into(imageView);
            } else {
                // Cancelling first stops an earlier request made for this recycled view from
                // replacing the placeholder later.
                Picasso.with(activity).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.image_placeholder);
            }
        }

        @OnClick(R.id.consignee_item_btn_item)
        protected void onBtnItemClick() {
            // Choice mode returns the consignee as FOR_CHOICE_CONSIGNEE, separate from
            // FOR_CHOICE_COMMODITY, so the caller can tell them apart.
            if (forChoice) {
                Intent intent = new Intent(activity,OrderAddActivity.class);
                intent.putExtra("consignee",this.consignee);
                activity.setResult(OrderAddActivity.FOR_CHOICE_CONSIGNEE,intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity,ConsigneeAddActivity.class);
                intent.putExtra("consignee",this.consignee);
                activity.startActivity(intent);
            }

        }
    }
}
