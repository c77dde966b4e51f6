/*
 * Tests the order list and form. A commodity and a customer are saved first. The form fills its
 * commodity and customer fields by starting those lists in choice mode for a result. Submit
 * validates the fields, shows the amount formula in a dialog, and saves only after that dialog is
 * confirmed. The list tests check row text, that a row reopens the same record with the amount
 * recomputed, and paging.
 */
package com.ixbevik.bigtree;

import static com.ixbevik.bigtree.TestSupport.click;
import static com.ixbevik.bigtree.TestSupport.clickInDialog;
import static com.ixbevik.bigtree.TestSupport.errorOf;
import static com.ixbevik.bigtree.TestSupport.find;
import static com.ixbevik.bigtree.TestSupport.logIn;
import static com.ixbevik.bigtree.TestSupport.menu;
import static com.ixbevik.bigtree.TestSupport.next;
import static com.ixbevik.bigtree.TestSupport.nextForResult;
import static com.ixbevik.bigtree.TestSupport.openFromDrawer;
import static com.ixbevik.bigtree.TestSupport.returnResult;
import static com.ixbevik.bigtree.TestSupport.rows;
import static com.ixbevik.bigtree.TestSupport.saveOwned;
import static com.ixbevik.bigtree.TestSupport.scrollToEnd;
import static com.ixbevik.bigtree.TestSupport.start;
import static com.ixbevik.bigtree.TestSupport.text;
import static com.ixbevik.bigtree.TestSupport.type;
import static com.ixbevik.bigtree.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.model.Consignee;
import com.ixbevik.bigtree.model.Order;
import com.ixbevik.bigtree.ui.activity.CommodityActivity;
import com.ixbevik.bigtree.ui.activity.ConsigneeActivity;
import com.ixbevik.bigtree.ui.activity.MainActivity;
import com.ixbevik.bigtree.ui.activity.OrderActivity;
import com.ixbevik.bigtree.ui.activity.OrderAddActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J9 and J10: the order list and the order form. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Saves a commodity with model T1 and sale price "100" for the current user and returns it;
     * that price drives the amount checks below.
     */
    private static Commodity tea() {
        Commodity commodity = new Commodity();
        commodity.setName("Tea");
        commodity.setModel("T1");
        commodity.setSalePrice("100");
        return saveOwned(commodity);
    }

    /**
     * Saves a male customer whose name and phone the form copies into its maker fields when this
     * customer is chosen.
     */
    private static Consignee zhang() {
        Consignee consignee = new Consignee();
        consignee.setName("张三");
        consignee.setPhone("13700137000");
        consignee.setGender("man");
        return saveOwned(consignee);
    }

    /** Opens a list in choice mode from the form and taps its first row. */
    private static void choose(OrderAddActivity form, int field, Class<? extends Activity> listClass, int rowButton) {
        // Tapping the field must start the list for a result with forChoice set; the list is
        // started with that same intent, so a tapped row finishes it and its result goes back to
        // the form.
        click(form, field);
        Intent request = nextForResult(form);
        assertTrue(request.getBooleanExtra("forChoice", false));
        Activity list = start(listClass, request);
        click(rows(list).get(0).findViewById(rowButton));
        assertTrue(list.isFinishing());
        returnResult(form, request, list);
    }

    @Test
    public void addOrderFromPicksAndConfirmTheTotal() {
        MainActivity main = logIn("13800138000");
        Commodity tea = tea();
        Consignee zhang = zhang();
        OrderActivity list = openFromDrawer(main, R.id.main_nav_btn_order, OrderActivity.class);
        click(list, R.id.main_fab_new_order);
        OrderAddActivity form = next(list, OrderAddActivity.class);

        CompoundButton init = (CompoundButton) form.findViewById(R.id.order_status_init);
        // A new order starts with status init; checking shipped unchecks it, and "shipped" is what
        // gets stored.
        assertTrue(init.isChecked());
        ((CompoundButton) form.findViewById(R.id.order_status_shipped)).setChecked(true);
        assertFalse(init.isChecked());

        choose(form, R.id.order_commodity, CommodityActivity.class, R.id.commodity_item_btn_item);
        assertEquals("Tea", text(form.findViewById(android.R.id.content), R.id.order_commodity));
        assertEquals("T1", text(form.findViewById(android.R.id.content), R.id.order_model));
        choose(form, R.id.order_consignee, ConsigneeActivity.class, R.id.consignee_item_btn_item);
        assertEquals("张三", text(form.findViewById(android.R.id.content), R.id.order_makerName));
        assertEquals("13700137000", text(form.findViewById(android.R.id.content), R.id.order_makerPhone));

        // The delivery date dialog is confirmed twice before the field is filled; the pattern asks
        // only for a non-space start, a space and a digit, so the test does not depend on the
        // current date.
        click(form, R.id.order_lastDeliveryDate);
        clickInDialog("确认");
        clickInDialog("确认");
        String delivery = text(form.findViewById(android.R.id.content), R.id.order_lastDeliveryDate);
        assertTrue(delivery, delivery.matches("\\S.* .*\\d.*"));

        type(form, R.id.order_carriage, "10");
        menu(form, R.id.main_toolbar, R.id.action_submit);
        // Carriage alone is not enough: the empty quantity is flagged and no dialog opens.
        assertEquals("数量不能为空", errorOf(form, R.id.order_number));
        type(form, R.id.order_number, "2");
        menu(form, R.id.main_toolbar, R.id.action_submit);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With price 100, quantity 2, discount 1, preferential 0 and carriage 10, the dialog must
        // show ((100*2)*1)-0+10 = 210, written with %f so each number has six decimals, such as
        // 100.000000.
        assertNotNull(withText(confirm, String.format("((%f*%d)*%f)-%f+%f = %f", 100.0, 2, 1.0, 0.0, 10.0, 210.0)));
        // Declining keeps the form open and saves nothing; the same submit then saves once
        // confirmed.
        clickInDialog("再看看");
        assertFalse(form.isFinishing());
        assertEquals(0, find(Order.class).size());

        menu(form, R.id.main_toolbar, R.id.action_submit);
        clickInDialog("确认保存");
        assertTrue(form.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Order order = find(Order.class).get(0);
        // Amount and discount are stored as decimal text, "210.0" and "1.0", while the
        // preferential is stored as "0".
        assertEquals("210.0", order.getAmount());
        assertEquals("1.0", order.getDiscount());
        assertEquals("0", order.getPreferential());
        assertEquals("shipped", order.getStatus());
        assertEquals(delivery, order.getLastDeliveryDate());
        // The chosen commodity and customer are stored as links to the saved records and compared
        // by object id.
        assertEquals(tea.getObjectId(), order.getCommodity().getObjectId());
        assertEquals(zhang.getObjectId(), order.getConsignee().getObjectId());
    }

    @Test
    public void listShowsOrdersAndARowEditsTheSameRecord() {
        MainActivity main = logIn("13800138000");
        Order order = new Order();
        order.setCommodity(tea());
        order.setConsignee(zhang());
        order.setNumber("1");
        order.setCarriage("5");
        order.setMakerName("张三");
        order.setMakerPhone("13700137000");
        order.setStatus("init");
        // The stored amount, 100 times 1 plus carriage 5, is what the row shows after the ￥ sign.
        order.setAmount("105.0");
        saveOwned(order);

        OrderActivity list = openFromDrawer(main, R.id.main_nav_btn_order, OrderActivity.class);
        View row = rows(list).get(0);
        assertEquals("商品:Tea", text(row, R.id.order_item_commodity_name));
        assertEquals("收货人:张三", text(row, R.id.order_item_consignee_name));
        // Only the format of the creation time is checked, year-month-day hours:minutes:seconds
        // after its label, since the actual time varies.
        assertTrue(text(row, R.id.order_item_tv_create_time).matches("创建于: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("￥105.0", text(row, R.id.order_item_total_amount));

        click(row.findViewById(R.id.order_item_btn_item));
        OrderAddActivity form = next(list, OrderAddActivity.class);
        // Changing carriage to 20 recomputes the amount from the stored price and quantity: 100
        // times 1 plus 20 gives 120.0, saved on the same record.
        type(form, R.id.order_carriage, "20");
        menu(form, R.id.main_toolbar, R.id.action_submit);
        clickInDialog("确认保存");
        List<Order> orders = find(Order.class);
        assertEquals(1, orders.size());
        assertEquals(order.getObjectId(), orders.get(0).getObjectId());
        assertEquals("120.0", orders.get(0).getAmount());
    }

    @Test
    public void listPagesOnAfterEachLoadMore() {
        MainActivity main = logIn("13800138000");
        Commodity tea = tea();
        Consignee zhang = zhang();
        // 35 orders share one commodity and one customer; two load-more scrolls bring in all of
        // them plus one extra row.
        for (int i = 0; i < 35; i++) {
            Order order = new Order();
            order.setCommodity(tea);
            order.setConsignee(zhang);
            saveOwned(order);
        }
        OrderActivity list = openFromDrawer(main, R.id.main_nav_btn_order, OrderActivity.class);
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(35 + 1, rows(list).size());
    }

    @Test
    public void onlyTheFirstEmptyRequiredFieldIsMarked() {
        logIn("13800138000");
        OrderAddActivity form = start(OrderAddActivity.class, null);
        menu(form, R.id.main_toolbar, R.id.action_submit);
        // With the form empty only the commodity error appears; carriage, also empty, is not
        // flagged.
        assertEquals("商品名字不能为空", errorOf(form, R.id.order_commodity));
        assertNull(errorOf(form, R.id.order_carriage));

        // Fields normally filled by choosing can also be typed into; once commodity, carriage and
        // customer are set, the maker name is the first empty required field, and the maker phone
        // gets no error yet.
        type(form, R.id.order_commodity, "Tea");
        type(form, R.id.order_carriage, "10");
        type(form, R.id.order_consignee, "张三");
        menu(form, R.id.main_toolbar, R.id.action_submit);
        assertEquals("下单人姓名不能为空", errorOf(form, R.id.order_makerName));
        assertNull(errorOf(form, R.id.order_makerPhone));
        assertEquals(0, find(Order.class).size());
    }
}
