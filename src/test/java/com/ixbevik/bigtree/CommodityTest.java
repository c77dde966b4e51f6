/*
 * Drives the commodity screens end to end under Robolectric, with the shared helpers logging in,
 * saving records for the current user, opening screens from the drawer and reading list rows. One
 * test checks list order, row pictures, recycled rows and both ways into the form. Another adds a
 * record with photos, edits it, and checks that a second user cannot see it. The last checks that
 * validation flags one empty required field at a time and saves nothing.
 */
package com.ixbevik.bigtree;

import static com.ixbevik.bigtree.TestSupport.awaitPicture;
import static com.ixbevik.bigtree.TestSupport.click;
import static com.ixbevik.bigtree.TestSupport.errorOf;
import static com.ixbevik.bigtree.TestSupport.find;
import static com.ixbevik.bigtree.TestSupport.logIn;
import static com.ixbevik.bigtree.TestSupport.menu;
import static com.ixbevik.bigtree.TestSupport.next;
import static com.ixbevik.bigtree.TestSupport.nextForResult;
import static com.ixbevik.bigtree.TestSupport.openFromDrawer;
import static com.ixbevik.bigtree.TestSupport.pickPhotos;
import static com.ixbevik.bigtree.TestSupport.png;
import static com.ixbevik.bigtree.TestSupport.rebind;
import static com.ixbevik.bigtree.TestSupport.returnResult;
import static com.ixbevik.bigtree.TestSupport.rows;
import static com.ixbevik.bigtree.TestSupport.saveOwned;
import static com.ixbevik.bigtree.TestSupport.start;
import static com.ixbevik.bigtree.TestSupport.text;
import static com.ixbevik.bigtree.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;
import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.ui.activity.BTPhotoPreviewActivity;
import com.ixbevik.bigtree.ui.activity.CommodityActivity;
import com.ixbevik.bigtree.ui.activity.CommodityActivity2;
import com.ixbevik.bigtree.ui.activity.CommodityAddActivity;
import com.ixbevik.bigtree.ui.activity.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5 and J6: the commodity list and its add and edit form. */
@RunWith(RobolectricTestRunner.class)
public class CommodityTest {

    /**
     * Builds an unsaved commodity whose description is the name plus " description", so a row can
     * be checked from the name alone; "older" gives "older description".
     */
    private static Commodity commodity(String name) {
        Commodity commodity = new Commodity();
        commodity.setName(name);
        commodity.setDescription(name + " description");
        return commodity;
    }

    @Test
    public void listShowsTheUsersCommoditiesNewestFirst() throws Exception {
        MainActivity main = logIn("13800138000");
        Commodity older = commodity("older");
        // Only "older" gets an image, a 40 by 40 PNG in the cache directory, so the list holds one
        // row with a picture and one without.
        older.setImages(java.util.Collections.singletonList(AVFile.withAbsoluteLocalPath("c.png",
                png(RuntimeEnvironment.getApplication().getCacheDir(), "c.png", 40, 40))));
        saveOwned(older);
        // "newer" is saved second, so as the newest it must appear first, at index 0.
        saveOwned(commodity("newer"));

        CommodityActivity list = openFromDrawer(main, R.id.main_nav_btn_commodity, CommodityActivity.class);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("newer", text(rows.get(0), R.id.commodity_item_name));
        assertEquals("older description", text(rows.get(1), R.id.commodity_item_description));
        // Waits for the 40-pixel image of "older" to load into row 1 before that row view is
        // reused below.
        awaitPicture((ImageView) rows.get(1).findViewById(R.id.commodity_item_img), 40);

        click(rows.get(1).findViewById(R.id.commodity_item_btn_item));
        CommodityAddActivity edit = next(list, CommodityAddActivity.class);
        assertEquals("older", text(edit.findViewById(android.R.id.content), R.id.commodity_name));
        // Binds the view of row 1 to position 0, which holds "newer" with no image; the old
        // picture must give way to the placeholder instead of staying in the reused view.
        ImageView recycled = (ImageView) rebind(list, rows.get(1), 0).findViewById(R.id.commodity_item_img);
        // Constant states are compared because each getDrawable call returns a new Drawable
        // object, while drawables from one resource share a constant state.
        assertSame(list.getDrawable(R.drawable.image_placeholder).getConstantState(), recycled.getDrawable().getConstantState());
        click(list, R.id.main_fab_new_commodity);
        next(list, CommodityAddActivity.class);

        // A second list activity, started directly with no intent, shows the same two records.
        assertEquals(2, rows(start(CommodityActivity2.class, null)).size());
    }

    @Test
    public void addWithPhotosThenEditSavesTheSameRecord() throws Exception {
        MainActivity main = logIn("13800138000");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Two 10 by 10 PNGs in the public pictures folder give the photo picker indices 0 and 1 to
        // choose.
        png(pictures, "a.png", 10, 10);
        png(pictures, "b.png", 10, 10);
        CommodityActivity list = openFromDrawer(main, R.id.main_nav_btn_commodity, CommodityActivity.class);
        click(list, R.id.main_fab_new_commodity);
        CommodityAddActivity add = next(list, CommodityAddActivity.class);

        pickPhotos(add, R.id.commodity_photo, 0, 1);
        GridView grid = (GridView) add.findViewById(R.id.noScrollgridview);
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping the first cell asks for a result from the photo preview; the preview is started
        // with that request, deletes the photo, and its result goes back to the form, leaving one
        // photo of two.
        grid.performItemClick(null, 0, 0);
        Intent request = nextForResult(add);
        BTPhotoPreviewActivity preview = start(BTPhotoPreviewActivity.class, request);
        menu(preview, R.id.main_toolbar, R.id.action_delete);
        preview.onBackPressed();
        returnResult(add, request, preview);
        assertEquals(1, grid.getAdapter().getCount());

        type(add, R.id.commodity_name, "Tea");
        type(add, R.id.commodity_purchase_price, "8");
        type(add, R.id.commodity_sale_price, "12.5");
        type(add, R.id.commodity_total_inventory, "100");
        menu(add, R.id.main_toolbar, R.id.action_submit);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        List<Commodity> saved = find(Commodity.class);
        assertEquals(1, saved.size());
        // The sale price comes back as the exact text typed, "12.5".
        assertEquals("12.5", saved.get(0).getSalePrice());
        assertEquals(1, saved.get(0).getImages().size());
        // The kept photo was uploaded on submit, so the stored file has an http URL instead of a
        // local path.
        assertTrue(saved.get(0).getImages().get(0).getUrl().startsWith("http://"));

        list = openFromDrawer(main, R.id.main_nav_btn_commodity, CommodityActivity.class);
        click(rows(list).get(0).findViewById(R.id.commodity_item_btn_item));
        CommodityAddActivity edit = next(list, CommodityAddActivity.class);
        type(edit, R.id.commodity_name, "Green tea");
        menu(edit, R.id.main_toolbar, R.id.action_submit);
        List<Commodity> edited = find(Commodity.class);
        assertEquals(1, edited.size());
        // Editing updates the record it opened rather than creating one, so the count stays 1 and
        // the object id matches.
        assertEquals(saved.get(0).getObjectId(), edited.get(0).getObjectId());
        assertEquals("Green tea", edited.get(0).getName());
        assertEquals(1, edited.get(0).getImages().size());

        // A second phone number logs in as another user, whose list must be empty and show the
        // no-data layout because the records belong to the first user.
        AVUser.logOut();
        MainActivity other = logIn("13900139000");
        CommodityActivity otherList = openFromDrawer(other, R.id.main_nav_btn_commodity, CommodityActivity.class);
        assertEquals(0, rows(otherList).size());
        assertEquals(View.VISIBLE, otherList.findViewById(R.id.main_layout_no_data).getVisibility());
    }

    @Test
    public void onlyTheFirstEmptyRequiredFieldIsMarked() {
        CommodityAddActivity add = start(CommodityAddActivity.class, null);
        menu(add, R.id.main_toolbar, R.id.action_submit);
        // With every field empty only the name is flagged; the purchase price, also empty, gets no
        // error, so checking stops at the first failure.
        assertEquals("商品名字不能为空", errorOf(add, R.id.commodity_name));
        assertNull(errorOf(add, R.id.commodity_purchase_price));

        type(add, R.id.commodity_name, "Tea");
        type(add, R.id.commodity_purchase_price, "8");
        menu(add, R.id.main_toolbar, R.id.action_submit);
        // Once name and purchase price are filled, the sale price is the first empty required
        // field; nothing is saved and the form stays open.
        assertEquals("销售价格不能为空", errorOf(add, R.id.commodity_sale_price));
        assertNull(errorOf(add, R.id.commodity_total_inventory));
        assertEquals(0, find(Commodity.class).size());
        assertTrue(!add.isFinishing());
    }
}
