/*
 * Feeds a list of orders into a RecyclerView, one row per order, with a load-more row added at the
 * end from 20 orders on. That row's indicator follows the loading flag set through setLoading.
 * getItemCount and getItemViewType agree on where the extra row sits, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder delegates to each holder's update. Order rows show the
 * commodity, consignee, creation time and amount, and a tap opens OrderAddActivity with the order.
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
import com.ixbevik.bigtree.model.Order;
import com.ixbevik.bigtree.ui.activity.OrderAddActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private Activity activity;

    /**
     * One formatter is shared by all rows and prints creation times in 24-hour year-month-day
     * hours:minutes:seconds form. SimpleDateFormat is not thread-safe, so it belongs on the UI
     * thread where binding runs.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LayoutInflater inflater;
    private List<Order> orders;
    private boolean loading = false;

    public OrderListAdapter(Activity activity, @NonNull List<Order> orders) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.orders = orders;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * With 40 orders and loading false this returns true. With 8 orders, or while a page is
     * loading, it returns false.
     */
    public boolean canLoadMore() {
        return orders.size() >= 20 && !loading;
    }

    @Override
    public int getItemCount() {
        // From 20 orders on, one slot is added for the load-more row: 20 orders give 21 slots, and
        // 3 give 3.
        return orders.size() >= 20 ? orders.size() + 1 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final slot, and only when it exists, is load-more. With 20 orders that is
        // position 20.
        return orders.size() >= 20 && position == getItemCount() - 1 ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.activity_item_load_more, parent, false));
                break;
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.order_list_item, parent, false));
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
        @Bind(R.id.order_item_commodity_name)
        protected TextView tvName;

        @Bind(R.id.order_item_consignee_name)
        protected TextView tvConsigneeName;

        @Bind(R.id.order_item_tv_create_time)
        protected TextView tvCreateTime;

        @Bind(R.id.order_item_total_amount)
        protected TextView tvTotalAmount;

        private Order order;

        protected NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            Log.i("BIGTREE", position + "ssssss");
            // Only TYPE_NORMAL positions reach this holder, so the position always indexes a real
            // order.
            this.order = orders.get(position);

            // Each label is a fixed prefix plus a value: the commodity and consignee names follow
            // literal prefixes, and the creation time follows the create_at_$ string.
            tvName.setText("商品:"+order.getCommodity().getName());
            tvConsigneeName.setText("收货人:"+order.getConsignee().getName());
            tvCreateTime.setText(activity.getString(R.string.create_at_$)+format.format(order.getCreatedAt()));
            // The amount is appended after the currency sign using Java's default conversion to
            // string.
            tvTotalAmount.setText("￥"+order.getAmount());
        }

        @OnClick(R.id.order_item_btn_item)
        protected void onBtnItemClick() {
            // There is no choice mode in this list, so a tap always opens OrderAddActivity with
            // the order last bound to this row.
            Intent intent = new Intent(activity,OrderAddActivity.class);
            intent.putExtra("order", order);
            activity.startActivity(intent);
        }
    }
}
