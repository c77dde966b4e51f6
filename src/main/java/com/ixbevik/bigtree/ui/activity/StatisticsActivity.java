/*
 * Fetches the Order objects in the background, then shows how many came back and the sum of their
 * amounts with two decimals. The text views are bound before the query starts, since the callback
 * writes into them. A failed query logs the message and shows a toast, leaving both figures as the
 * layout had them.
 */
package com.ixbevik.bigtree.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Order;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;

import java.util.List;

/**
 * Shows how many orders the current user has and the sum of their amounts.
 */
public class StatisticsActivity extends StatusBarActivity {
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.statistics_order_count)
    protected TextView tvOrderCount;
    @Bind(R.id.statistics_total_amount)
    protected TextView tvTotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));

        // The owner-only ACL of each order limits the query to the current user's orders.
        AVQuery<Order> query = AVObject.getQuery(Order.class);
        // At most 1000 orders are fetched, so both the count and the total cover no more than 1000
        // orders.
        query.setLimit(1000);
        query.findInBackground(new FindCallback<Order>() {
            @Override
            public void done(List<Order> list, AVException e) {
                if (e == null) {
                    // The sum is a double; amounts 12.5 and 7.25 give 19.75, and an empty list
                    // shows count 0 and total "0.00".
                    double totalAmount = 0;
                    for (Order order : list) {
                        totalAmount += Double.valueOf(order.getAmount());
                    }
                    tvOrderCount.setText(String.valueOf(list.size()));
                    // %.2f rounds to two decimals in the default locale's number format.
                    tvTotalAmount.setText(String.format("%.2f", totalAmount));
                } else {
                    Log.e("BIGTREE", e.getMessage());
                    ToastUtils.with(StatisticsActivity.this).show("加载数据失败,请稍后再试");
                }
            }
        });
    }
}
