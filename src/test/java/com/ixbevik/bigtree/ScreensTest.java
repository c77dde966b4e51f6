/*
 * Logs in through the login screen, saves orders under the logged-in user, and opens screens from
 * the home drawer to check what they show. The statistics test saves one order as a first user,
 * logs out, saves two as a second user, and expects only the second user's two orders to be
 * counted and summed. The feedback test expects submitting with no text to keep the screen open,
 * and submitting typed text to close it and write that text into a local JSON store.
 */
package com.ixbevik.bigtree;

import static com.ixbevik.bigtree.TestSupport.logIn;
import static com.ixbevik.bigtree.TestSupport.menu;
import static com.ixbevik.bigtree.TestSupport.openFromDrawer;
import static com.ixbevik.bigtree.TestSupport.saveOwned;
import static com.ixbevik.bigtree.TestSupport.text;
import static com.ixbevik.bigtree.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.avos.avoscloud.AVUser;
import com.ixbevik.bigtree.model.Order;
import com.ixbevik.bigtree.ui.activity.AboutUsActivity;
import com.ixbevik.bigtree.ui.activity.MainActivity;
import com.ixbevik.bigtree.ui.activity.StatisticsActivity;
import com.ixbevik.bigtree.ui.activity.ThreadActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J11, J12 and J13: statistics, about and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Searches start from android.R.id.content, the frame holding the activity's own layout.
     */
    private static View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The order's ACL grants read and write only to the user logged in at the call, so a login
     * must come first.
     */
    private static void saveOrder(String amount) {
        Order order = new Order();
        order.setAmount(amount);
        saveOwned(order);
    }

    @Test
    public void statisticsCountTheUsersOrdersAndSumTheirAmounts() {
        logIn("13900139000");
        saveOrder("1000.0");
        // Logging out before the next login makes the later saves belong to the second user; the
        // first user's 1000.0 order is readable only by that user, so it must not be counted.
        AVUser.logOut();
        MainActivity main = logIn("13800138000");
        saveOrder("105.0");
        saveOrder("20.5");
        StatisticsActivity statistics = openFromDrawer(main, R.id.main_nav_btn_statistics, StatisticsActivity.class);
        assertEquals("2", text(content(statistics), R.id.statistics_order_count));
        // 105.0 + 20.5 = 125.5, which the screen is expected to show with two decimals.
        assertEquals("125.50", text(content(statistics), R.id.statistics_total_amount));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        MainActivity main = logIn("13800138000");
        AboutUsActivity about = openFromDrawer(main, R.id.main_nav_btn_about, AboutUsActivity.class);
        // withText needs a TextView whose whole text equals this string exactly.
        assertNotNull(TestSupport.withText(content(about), "大树订单"));
        assertEquals("1.0", text(content(about), R.id.about_version));
    }

    @Test
    public void feedbackIsStored() throws Exception {
        MainActivity main = logIn("13800138000");
        // The drawer's setting item is the one that opens the feedback screen.
        ThreadActivity feedback = openFromDrawer(main, R.id.main_nav_btn_setting, ThreadActivity.class);
        // Submitting while the content is still empty must leave the screen open.
        menu(feedback, R.id.main_toolbar, R.id.action_submit);
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.thread_content, "请增加导出功能");
        menu(feedback, R.id.main_toolbar, R.id.action_submit);
        assertTrue(feedback.isFinishing());
        // The store file lies at avoscloud/db.json under the app's files directory and is read as
        // UTF-8 so the typed text can be matched.
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "avoscloud/db.json");
        assertTrue(new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8).contains("请增加导出功能"));
    }
}
