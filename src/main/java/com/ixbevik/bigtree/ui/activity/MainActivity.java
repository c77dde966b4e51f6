/*
 * Shows a pull-to-refresh list of AD records fetched with AVQuery, newest first by createdAt,
 * inside a navigation drawer that leads to the other screens. onRefresh replaces newsList with the
 * first two pages, and onLoadMore appends one page at a time. Both go through
 * notifyDataSetChanged, which updates the adapter's footer state and the no-data layout, and
 * currentPage is the shared counter that keeps the two in step. Drawer items do not act on click:
 * they install a one-shot DrawerListener and close the drawer, and that listener's onDrawerClosed
 * opens the target screen or reloads the list, then puts openDrawerListener back. The logout entry
 * confirms in a dialog, logs out and hands over to LoginActivity.
 */
package com.ixbevik.bigtree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.AD;
import com.ixbevik.bigtree.ui.adapter.NewsAdapter;
import com.ixbevik.bigtree.ui.base.DrawerLayoutActivity;
import com.ixbevik.bigtree.ui.listener.NavigationOpenClickListener;
import com.ixbevik.bigtree.ui.listener.RecyclerViewLoadMoreListener;
import com.ixbevik.bigtree.ui.widget.RefreshLayoutUtils;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class MainActivity extends DrawerLayoutActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreListener.OnLoadMoreListener {
    /**
     * 登陆界面的RequestCode
     */
    private static final int REQUEST_LOGIN = 1024;

    @Bind(R.id.main_drawer_layout)
    protected DrawerLayout drawerLayout;
    @Bind(R.id.main_center_adapt_status_bar)
    protected View centerAdaptStatusBar;
    @Bind(R.id.main_nav_adapt_status_bar)
    protected View navAdaptStatusBar;
    @Bind(R.id.main_nav_img_avatar)
    protected ImageView imgAvatar;
    @Bind(R.id.main_nav_tv_login_name)
    protected TextView tvLoginName;
    @Bind(R.id.main_nav_tv_logout)
    protected TextView tvLogout;
    @Bind(R.id.main_nav_img_top_background)
    protected ImageView imgTopBackground;
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.main_refresh_layout)
    protected SwipeRefreshLayout refreshLayout;
    @Bind(R.id.main_recycler_view)
    protected RecyclerView recyclerView;
    @Bind(R.id.main_layout_no_data)
    protected ViewGroup layoutNoData;
    /**
     * The ids are listed in the order navMainItemList is filled; only these five take part in the
     * single-checked highlight in onNavigationMainItemClick.
     */
    @Bind({R.id.main_nav_btn_news, R.id.main_nav_btn_commodity, R.id.main_nav_btn_order, R.id.main_nav_btn_client,
            R.id.main_nav_btn_statistics})
    protected List<CheckedTextView> navMainItemList;

    /**
     * Page size. A refresh loads two pages, and notifyDataSetChanged checks for two pages.
     */
    private final int pageSize = 10;
    // 新闻列表首页刷新完成后都必须将currentPage设置为2
    // 每次RefreshListView或上拉加载更多完成后都必须重新设置currentPage的值
    private int currentPage = 0;
    /**
     * Created in onCreate over newsList. Every change below mutates newsList in place and then
     * notifies this adapter, so the list reference must not be reassigned.
     */
    private NewsAdapter adapter;
    private List<AD> newsList = new ArrayList<>();
    // 按两次返回键退出应用程序的时间戳
    private long firstBackPressedTime = 0;
    private boolean enableThemeDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be picked before super.onCreate and setContentView, because the views
        // are inflated with whatever theme is set at that point.
        enableThemeDark = ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight_FitsStatusBar, R.style.AppThemeDark_FitsStatusBar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come after setContentView, since the lookups search the just-inflated
        // layout; every field use below depends on it.
        ButterKnife.bind(this);

        adaptStatusBar(centerAdaptStatusBar);
        adaptStatusBar(navAdaptStatusBar);

        drawerLayout.setDrawerShadow(R.drawable.navigation_drawer_shadow, Gravity.START);
        // openDrawerListener is the resting listener. Drawer item clicks swap in a one-shot
        // listener, and each of those restores this one after it fires.
        drawerLayout.setDrawerListener(openDrawerListener);
        toolbar.setNavigationOnClickListener(new NavigationOpenClickListener(drawerLayout));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new NewsAdapter(this, newsList);
        recyclerView.setAdapter(adapter);
        // Scroll events reach onLoadMore through this listener; the layout manager passed in is
        // the same one the RecyclerView uses.
        recyclerView.addOnScrollListener(new RecyclerViewLoadMoreListener(linearLayoutManager, this, 20));

        RefreshLayoutUtils.initOnCreate(refreshLayout, this);
        RefreshLayoutUtils.refreshOnCreate(refreshLayout, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMessageCountAsyncTask();
        // Runs on every resume, not only at creation, so the drawer header shows the name of
        // whoever is logged in when the screen comes back.
        tvLoginName.setText(AVUser.getCurrentUser().getUsername());
    }

    private void getMessageCountAsyncTask(){

    }

    private void updateUserInfoViews(){

    }

    private void getUserAsyncTask(){

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        AVQuery<AD> query = AVObject.getQuery(AD.class);
        query.setLimit(pageSize * 2);
        query.orderByDescending("createdAt");
        query.findInBackground(new FindCallback<AD>() {
            @Override
            public void done(List<AD> list, AVException e) {
                // On success the list is replaced, not appended, with the newest 20 ads by
                // createdAt.
                if (e == null) {
                    newsList.clear();
                    newsList.addAll(list);
                    notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);

                    // 刷新加载了前两页数据(0 和 1)，列表满 20 条才能上拉加载更多，
                    // 所以下次加载更多时加载第三页数据( 即currentPage=2 )
                    currentPage = 2;
                } else {
                    // On failure newsList and currentPage are left as they were, so the old rows
                    // stay on screen; the spinner is stopped in both branches.
                    Log.e("BIGTREE", e.getMessage());
                    ToastUtils.with(MainActivity.this).show("加载数据失败,请稍后再试");
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The adapter decides whether more can be loaded; when it says no, nothing happens here:
        // no footer spinner and no request.
        if (adapter.canLoadMore()) {
            // 在刚到底部时，显示一个小圈，告诉用户正在进行网络连接
            adapter.setLoading(true);
            // 如果不加下面这句代码，底部显示小圈则不会立即显示，显示是在网络连接完毕后，
            // 这与我们的初步使用相违，因为我们要让Loading一开始显示
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
            // currentPage only advances in the success callback, so a failed request leaves it
            // unchanged and the next scroll asks for the same page again.

            AVQuery<AD> query = AVObject.getQuery(AD.class);
            query.setLimit(pageSize);
            // Skip whole pages already shown. After a refresh currentPage is 2, so this asks for
            // rows 21–30 (skip 20). On success currentPage becomes 3 and the next call skips 30.
            query.skip(currentPage * pageSize); // skip the result
            query.orderByDescending("createdAt");
            query.findInBackground(new FindCallback<AD>() {
                public void done(List<AD> list, AVException e) {
                    if (e == null) {
                        // Rows are appended behind those already shown; an empty page adds
                        // nothing, but currentPage still advances below.
                        newsList.addAll(list);
                        adapter.setLoading(false);
                        notifyDataSetChanged();
                        // Stops the pull-to-refresh spinner too, in case it is showing when the
                        // load completes.
                        refreshLayout.setRefreshing(false);
                        currentPage++;
                    }else{
                        Log.e("BIGTREE", e.getMessage());
                        ToastUtils.with(MainActivity.this).show("加载数据失败,请稍后再试");
                        adapter.setLoading(false);

                        // Only the footer row, the last item, is redrawn to hide its spinner; no
                        // rows were added, so a full data-set refresh is not needed.
                        adapter.notifyItemChanged(adapter.getItemCount()-1);
                    }
                }
            });

        }
    }

    private void notifyDataSetChanged() {
        // With fewer than two pages in the list, the footer loading state is turned off. For
        // example, a refresh returning 10 rows gives 10 < 20. onLoadMore clears it on success.
        if (newsList.size() < pageSize * 2) {
            adapter.setLoading(false);
        }
        // Redraws all rows, since both a replace (refresh) and an append (load more) come through
        // here.
        adapter.notifyDataSetChanged();
        // 没有数据时显示空布局
        layoutNoData.setVisibility(newsList.size() != 0 ? View.GONE : View.VISIBLE);
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.main_nav_btn_news, R.id.main_nav_btn_commodity, R.id.main_nav_btn_order, R.id.main_nav_btn_client, R.id.main_nav_btn_statistics})
    public void onNavigationMainItemClick(CheckedTextView itemView) {
        // Each case only swaps in the listener whose onDrawerClosed does the work, so nothing
        // launches until the drawer has finished closing. The news case relies on the closeDrawers
        // call after the loop.
        switch (itemView.getId()) {
            case R.id.main_nav_btn_news:
                drawerLayout.setDrawerListener(tabNewsDrawerListener);
                break;
            case R.id.main_nav_btn_commodity:
                drawerLayout.setDrawerListener(commodityDrawerListener);
                drawerLayout.closeDrawers();
                break;
            case R.id.main_nav_btn_order:
                drawerLayout.setDrawerListener(orderDrawerListener);
                drawerLayout.closeDrawers();
                break;
            case R.id.main_nav_btn_client:
                drawerLayout.setDrawerListener(consigneeDrawerListener);
                drawerLayout.closeDrawers();
                break;
            case R.id.main_nav_btn_statistics:
                drawerLayout.setDrawerListener(statisticsDrawerListener);
                drawerLayout.closeDrawers();
                break;
            default:
                break;
        }

        for (CheckedTextView navItem : navMainItemList) {
            // Exactly the clicked item ends up checked: clicking order checks it and unchecks
            // news, commodity, client and statistics.
            navItem.setChecked(navItem.getId() == itemView.getId());
        }

        // Closing here is what fires onDrawerClosed on the listener picked above.
        drawerLayout.closeDrawers();
    }

    @SuppressWarnings("ConstantConditions")
    @OnClick({R.id.main_nav_btn_setting, R.id.main_nav_btn_about})
    public void onNavigationItemOtherClick(View itemView) {
        // Unlike the main items, these two leave the checked highlight as it is. Once the drawer
        // closes, settings leads to ThreadActivity and about leads to AboutUsActivity.
        switch (itemView.getId()) {
            case R.id.main_nav_btn_setting:
                drawerLayout.setDrawerListener(feedbackDrawerListener);
                drawerLayout.closeDrawers();
                break;
            case R.id.main_nav_btn_about:
                drawerLayout.setDrawerListener(aboutUsDrawerListener);
                drawerLayout.closeDrawers();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.main_nav_tv_logout)
    protected void onBtnInfoClick() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setMessage("");
        mMaterialDialog.setTitle("注销当前用户?");


        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();

                // The session is cleared before LoginActivity starts, and finish removes this
                // screen, so going back from the login screen does not return to it.
                AVUser.logOut();
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                finish();
            }
        }).setNegativeButton("再看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    private void showNeedLoginDialog() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .content(R.string.need_login_tip)
                .positiveText(R.string.login)
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        startActivityForResult(new Intent(MainActivity.this, LoginActivity.class), REQUEST_LOGIN);
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_LOGIN updates the screen; a cancelled login or any
        // other request code is passed to super and otherwise ignored.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            // 登陆界面登陆成功后返回到MainActivity，更新当前MainActivity的界面信息
            updateUserInfoViews();
            getUserAsyncTask();
        }
    }

    /**
     * Resting listener with nothing to do on open, so a drawer closed by swipe or back press
     * triggers no navigation.
     */
    private DrawerLayout.DrawerListener openDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {
        }
    };


    private DrawerLayout.DrawerListener tabNewsDrawerListener = new MainItemDrawerListener();
    private DrawerLayout.DrawerListener commodityDrawerListener = new OtherItemDrawerListener(CommodityActivity.class);
    private DrawerLayout.DrawerListener orderDrawerListener = new OtherItemDrawerListener(OrderActivity.class);
    private DrawerLayout.DrawerListener consigneeDrawerListener = new OtherItemDrawerListener(ConsigneeActivity.class);
    private DrawerLayout.DrawerListener statisticsDrawerListener = new OtherItemDrawerListener(StatisticsActivity.class);
    private DrawerLayout.DrawerListener aboutUsDrawerListener = new OtherItemDrawerListener(AboutUsActivity.class);
    private DrawerLayout.DrawerListener feedbackDrawerListener = new FeedbackDrawerListener();
    private DrawerLayout.DrawerListener communityDrawerListener = new CommunityDrawerListener();

    private class OtherItemDrawerListener extends DrawerLayout.SimpleDrawerListener {
        /**
         * The activity class started on close; it stays fixed for the life of the listener, since
         * each drawer item has its own instance.
         */
        private Class gotoClz;

        protected OtherItemDrawerListener(Class clz) {
            gotoClz = clz;
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // Starts the target, then restores openDrawerListener so later closes of the drawer do
            // not start it again.
            startActivity(new Intent(MainActivity.this, gotoClz));
            drawerLayout.setDrawerListener(openDrawerListener);
        }
    }

    private class MainItemDrawerListener extends DrawerLayout.SimpleDrawerListener {
        @Override
        public void onDrawerClosed(View drawerView) {
            // Resets to page 0 and empties the list first, so notifyDataSetChanged shows the
            // no-data layout and clears the footer state while onRefresh loads; on success
            // onRefresh sets currentPage to 2.
            currentPage = 0;
            newsList.clear();
            notifyDataSetChanged();
            // The spinner is shown by hand because onRefresh is called directly, not from a swipe.
            refreshLayout.setRefreshing(true);
            onRefresh();

            drawerLayout.setDrawerListener(openDrawerListener);
        }
    }


    private class FeedbackDrawerListener extends DrawerLayout.SimpleDrawerListener {
        protected FeedbackDrawerListener() {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            Intent intent = new Intent(MainActivity.this, ThreadActivity.class);
            // Adds FLAG_ACTIVITY_NEW_TASK to this launch; the other drawer targets are started
            // without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            drawerLayout.setDrawerListener(openDrawerListener);
        }
    }

    private class CommunityDrawerListener extends DrawerLayout.SimpleDrawerListener {
        protected CommunityDrawerListener() {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            drawerLayout.setDrawerListener(openDrawerListener);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            // With the drawer open, back only closes it and never counts toward the exit double
            // press.
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            long secondBackPressedTime = System.currentTimeMillis();
            // firstBackPressedTime starts at 0, so the first press always shows the toast. For
            // example, a press at t=10000 ms stores 10000. A second press at 11500 (gap 1500 ≤
            // 2000) exits, while one at 12500 (gap 2500) shows the toast again and starts a new
            // window.
            if (secondBackPressedTime - firstBackPressedTime > 2000) {
                ToastUtils.with(this).show(R.string.press_back_again_to_exit);
                firstBackPressedTime = secondBackPressedTime;
            } else {
                super.onBackPressed();
            }
        }
    }
}
