/*
 * Tests the home screen: the ad list with refresh and paging, the no-data view, the drawer and its
 * items, the double Back exit, and logout with its confirmation. Ads are saved before or after
 * login, and the list is reloaded either by calling the refresh callback or by tapping the news
 * item in the drawer. Passing null as the expected screen shows that this item reloads the home
 * list in place instead of opening a screen.
 */
package com.ixbevik.bigtree;

import static com.ixbevik.bigtree.TestSupport.awaitPicture;
import static com.ixbevik.bigtree.TestSupport.click;
import static com.ixbevik.bigtree.TestSupport.clickInDialog;
import static com.ixbevik.bigtree.TestSupport.idle;
import static com.ixbevik.bigtree.TestSupport.logIn;
import static com.ixbevik.bigtree.TestSupport.navigate;
import static com.ixbevik.bigtree.TestSupport.next;
import static com.ixbevik.bigtree.TestSupport.openFromDrawer;
import static com.ixbevik.bigtree.TestSupport.png;
import static com.ixbevik.bigtree.TestSupport.rows;
import static com.ixbevik.bigtree.TestSupport.scrollToEnd;
import static com.ixbevik.bigtree.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.ixbevik.bigtree.model.AD;
import com.ixbevik.bigtree.ui.activity.AboutUsActivity;
import com.ixbevik.bigtree.ui.activity.CommodityActivity;
import com.ixbevik.bigtree.ui.activity.ConsigneeActivity;
import com.ixbevik.bigtree.ui.activity.LoginActivity;
import com.ixbevik.bigtree.ui.activity.MainActivity;
import com.ixbevik.bigtree.ui.activity.OrderActivity;
import com.ixbevik.bigtree.ui.activity.StatisticsActivity;
import com.ixbevik.bigtree.ui.activity.ThreadActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J3 and J4: the home list of ads, the drawer, Back and logout. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Saves count ads with no fields set; only their number and save order matter here.
     */
    private static void saveAds(int count) {
        for (int i = 0; i < count; i++) {
            new AD().saveInBackground();
        }
    }

    @Test
    public void homeListsAdsNewestFirstWithTheirImage() throws Exception {
        AD withImage = new AD();
        withImage.setImages(AVFile.withAbsoluteLocalPath("ad.png", png(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png", 30, 20)));
        withImage.saveInBackground();
        AD newest = new AD();
        // newest is saved after withImage, so it is row 0 and the ad with the 30 by 20 image is
        // row 1.
        newest.saveInBackground();

        MainActivity main = logIn("13800138000");
        List<View> rows = rows(main);
        assertEquals(2, rows.size());
        awaitPicture((ImageView) rows.get(1).findViewById(R.id.news_item_img), 30);
        assertEquals(View.GONE, main.findViewById(R.id.main_layout_no_data).getVisibility());

        saveAds(1);
        ((SwipeRefreshLayout.OnRefreshListener) main).onRefresh();
        idle();
        assertEquals(3, rows(main).size());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.main_refresh_layout)).isRefreshing());
    }

    @Test
    public void pagingLoadsTenMoreAtEachEndAfterTwentyRows() {
        MainActivity main = logIn("13800138000");
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout_no_data).getVisibility());

        // 19 ads fit in one page, so scrolling to the end loads nothing more.
        saveAds(19);
        openFromDrawer(main, R.id.main_nav_btn_news, null);
        assertEquals(19, rows(main).size());
        scrollToEnd(main);
        assertEquals(19, rows(main).size());

        // With 35 ads the first page shows 20 ads plus one extra row, 21 in all; each scroll to
        // the end then loads up to 10 more: 31 rows, then all 35 plus the extra row, 36.
        saveAds(16);
        openFromDrawer(main, R.id.main_nav_btn_news, null);
        assertEquals(21, rows(main).size());
        // Index 20 is the extra row holding the load-more view, not an ad.
        assertNotNull(rows(main).get(20).findViewById(R.id.item_load_more_icon_finish));
        scrollToEnd(main);
        assertEquals(31, rows(main).size());
        scrollToEnd(main);
        assertEquals(35 + 1, rows(main).size());
    }

    @Test
    public void toolbarButtonOpensTheDrawerWhoseItemsOpenScreensOnceItCloses() {
        MainActivity main = logIn("13800138000");
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        // The toolbar navigation button opens the drawer; settle lets the drawer finish moving
        // before its state is checked.
        navigate(main, R.id.main_toolbar);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        CommodityActivity commodities = openFromDrawer(main, R.id.main_nav_btn_commodity, CommodityActivity.class);
        navigate(commodities, R.id.main_toolbar);
        // On a child screen the same button finishes that screen; back on home, the tapped drawer
        // item stays checked and the news item does not.
        assertTrue(commodities.isFinishing());
        assertTrue(((CheckedTextView) main.findViewById(R.id.main_nav_btn_commodity)).isChecked());
        assertFalse(((CheckedTextView) main.findViewById(R.id.main_nav_btn_news)).isChecked());
        openFromDrawer(main, R.id.main_nav_btn_order, OrderActivity.class);
        openFromDrawer(main, R.id.main_nav_btn_client, ConsigneeActivity.class);
        openFromDrawer(main, R.id.main_nav_btn_statistics, StatisticsActivity.class);
        openFromDrawer(main, R.id.main_nav_btn_setting, ThreadActivity.class);
        openFromDrawer(main, R.id.main_nav_btn_about, AboutUsActivity.class);
        // After the last item opens its screen, the drawer is closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = logIn("13800138000");
        main.onBackPressed();
        // The first Back only shows the toast asking for a second press; the second press finishes
        // the screen.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutAsksFirst() {
        MainActivity main = logIn("13800138000");
        click(main, R.id.main_nav_tv_logout);
        // Declining the logout dialog keeps the user and opens nothing; confirming logs out, opens
        // login and finishes home.
        clickInDialog("再看看");
        assertNotNull(AVUser.getCurrentUser());
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.main_nav_tv_logout);
        clickInDialog("确认");
        assertNull(AVUser.getCurrentUser());
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
