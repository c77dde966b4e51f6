/*
 * Tests the customer list and form: rows coloured by gender, avatars loaded into rows and cleared
 * from recycled rows, search by typed text or a speech result, paging, and adding then editing a
 * customer. Records are saved for the logged-in user before the list is opened from the drawer,
 * and each submit is checked by reading back what was stored. Back acts in two steps: first it
 * closes an open search and restores the full list, then it finishes the screen.
 */
package com.ixbevik.bigtree;

import static com.ixbevik.bigtree.TestSupport.awaitPicture;
import static com.ixbevik.bigtree.TestSupport.click;
import static com.ixbevik.bigtree.TestSupport.errorOf;
import static com.ixbevik.bigtree.TestSupport.find;
import static com.ixbevik.bigtree.TestSupport.idle;
import static com.ixbevik.bigtree.TestSupport.logIn;
import static com.ixbevik.bigtree.TestSupport.menu;
import static com.ixbevik.bigtree.TestSupport.next;
import static com.ixbevik.bigtree.TestSupport.nextForResult;
import static com.ixbevik.bigtree.TestSupport.openFromDrawer;
import static com.ixbevik.bigtree.TestSupport.pickPhotos;
import static com.ixbevik.bigtree.TestSupport.png;
import static com.ixbevik.bigtree.TestSupport.rebind;
import static com.ixbevik.bigtree.TestSupport.rows;
import static com.ixbevik.bigtree.TestSupport.saveOwned;
import static com.ixbevik.bigtree.TestSupport.scrollToEnd;
import static com.ixbevik.bigtree.TestSupport.text;
import static com.ixbevik.bigtree.TestSupport.type;
import static com.ixbevik.bigtree.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVFile;
import com.ixbevik.bigtree.model.Consignee;
import com.ixbevik.bigtree.ui.activity.ConsigneeActivity;
import com.ixbevik.bigtree.ui.activity.ConsigneeAddActivity;
import com.ixbevik.bigtree.ui.activity.MainActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7 and J8: the customer list with its search, and the customer form. */
@RunWith(RobolectricTestRunner.class)
public class ConsigneeTest {

    /**
     * Builds an unsaved customer with a fixed phone and a remark of the name plus " remark";
     * gender is the stored string, "man" or "female" in these tests.
     */
    private static Consignee consignee(String name, String gender) {
        Consignee consignee = new Consignee();
        consignee.setName(name);
        consignee.setPhone("010-1");
        consignee.setGender(gender);
        consignee.setRemark(name + " remark");
        return consignee;
    }

    /**
     * Reads the name text colour, which the list sets from the customer's gender.
     */
    private static int colorOfName(View row) {
        return ((TextView) row.findViewById(R.id.consignee_item_name)).getCurrentTextColor();
    }

    @Test
    public void listColoursByGenderAndSearchesByName() throws Exception {
        MainActivity main = logIn("13800138000");
        Consignee zhang = consignee("张三", "man");
        zhang.setImage(AVFile.withAbsoluteLocalPath("z.png", png(RuntimeEnvironment.getApplication().getCacheDir(), "z.png", 24, 24)));
        saveOwned(zhang);
        // 李四 is saved last, so as the newest it is row 0 and 张三, with the 24-pixel avatar, is row
        // 1.
        saveOwned(consignee("李四", "female"));
        ConsigneeActivity list = openFromDrawer(main, R.id.main_nav_btn_client, ConsigneeActivity.class);

        List<View> rows = rows(list);
        assertEquals("李四", text(rows.get(0), R.id.consignee_item_name));
        assertEquals("李四 remark", text(rows.get(0), R.id.consignee_item_remark));
        // A female customer's name uses colorAccent and a male one's uses et_divider_focused.
        assertEquals(list.getResources().getColor(R.color.colorAccent), colorOfName(rows.get(0)));
        assertEquals(list.getResources().getColor(R.color.et_divider_focused), colorOfName(rows.get(1)));
        awaitPicture((ImageView) rows.get(1).findViewById(R.id.consignee_item_img), 24);
        // Binding row 1's view to position 0, whose customer has no image, must put the
        // placeholder back in place of the loaded avatar.
        ImageView recycled = (ImageView) rebind(list, rows.get(1), 0).findViewById(R.id.consignee_item_img);
        assertSame(list.getDrawable(R.drawable.image_placeholder).getConstantState(), recycled.getDrawable().getConstantState());

        menu(list, R.id.main_toolbar, R.id.action_search);
        MaterialSearchView search = (MaterialSearchView) list.findViewById(R.id.search_view);
        assertTrue(search.isSearchOpen());
        EditText box = (EditText) ((ViewGroup) search).getChildAt(0);
        // Typing "张" and running the queued tasks narrows the list to 张三, the only customer whose
        // name matches.
        box.setText("张");
        idle();
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("张三", text(rows.get(0), R.id.consignee_item_name));

        // The voice button starts speech recognition for a result; the test answers with a result
        // holding "李", which must be copied into the search box and filter the list to 李四.
        click(withText(search, "语音"));
        Intent request = nextForResult(list);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("李")));
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, voice);
        idle();
        assertEquals("李", box.getText().toString());
        assertEquals("李四", text(rows(list).get(0), R.id.consignee_item_name));

        // The first Back closes the search and brings back both rows without leaving; only the
        // second Back finishes the screen.
        list.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertFalse(list.isFinishing());
        assertEquals(2, rows(list).size());
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void listPagesOnAfterEachLoadMore() {
        MainActivity main = logIn("13800138000");
        // 35 customers need the first page plus further loads; after two scrolls to the end the
        // list holds every record and one extra row.
        for (int i = 0; i < 35; i++) {
            saveOwned(consignee("客户" + i, "man"));
        }
        ConsigneeActivity list = openFromDrawer(main, R.id.main_nav_btn_client, ConsigneeActivity.class);
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(35 + 1, rows(list).size());
    }

    @Test
    public void addWithAvatarThenEditSavesTheSameRecord() throws Exception {
        MainActivity main = logIn("13800138000");
        // Two pictures are placed in the public pictures folder, and both indices are picked for
        // the single avatar view.
        png(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "face.png", 10, 10);
        png(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "other.png", 10, 10);
        ConsigneeActivity list = openFromDrawer(main, R.id.main_nav_btn_client, ConsigneeActivity.class);
        click(list, R.id.main_fab_new_consignee);
        ConsigneeAddActivity add = next(list, ConsigneeAddActivity.class);

        CompoundButton man = (CompoundButton) add.findViewById(R.id.consignee_gender_man);
        CompoundButton female = (CompoundButton) add.findViewById(R.id.consignee_gender_female);
        // The form opens with the man option checked; checking female unchecks it, so one gender
        // is stored.
        assertTrue(man.isChecked());
        female.setChecked(true);
        assertFalse(man.isChecked());

        pickPhotos(add, R.id.consignee_item_img, 0, 1);
        awaitPicture((ImageView) add.findViewById(R.id.consignee_item_img), 10);

        type(add, R.id.consignee_name, "王五");
        type(add, R.id.consignee_phone, "13700137000");
        menu(add, R.id.main_toolbar, R.id.action_submit);
        assertTrue(add.isFinishing());
        List<Consignee> saved = find(Consignee.class);
        assertEquals(1, saved.size());
        assertEquals("female", saved.get(0).getGender());
        // The avatar was uploaded on submit, so its stored URL is an http one.
        assertTrue(saved.get(0).getImage().getUrl().startsWith("http://"));

        list = openFromDrawer(main, R.id.main_nav_btn_client, ConsigneeActivity.class);
        click(rows(list).get(0).findViewById(R.id.consignee_item_btn_item));
        ConsigneeAddActivity edit = next(list, ConsigneeAddActivity.class);
        // Opening the saved row restores the female choice from the record.
        assertTrue(((CompoundButton) edit.findViewById(R.id.consignee_gender_female)).isChecked());
        type(edit, R.id.consignee_phone, "13700137001");
        menu(edit, R.id.main_toolbar, R.id.action_submit);
        List<Consignee> edited = find(Consignee.class);
        assertEquals(1, edited.size());
        // The edit updates the same object id instead of adding a second customer.
        assertEquals(saved.get(0).getObjectId(), edited.get(0).getObjectId());
        assertEquals("13700137001", edited.get(0).getPhone());
    }

    @Test
    public void nameAndPhoneAreRequiredAndTheAvatarIsNot() {
        logIn("13800138000");
        ConsigneeAddActivity add = TestSupport.start(ConsigneeAddActivity.class, null);
        menu(add, R.id.main_toolbar, R.id.action_submit);
        // Checks run in order: the empty name is flagged first, and only after a name is typed
        // does the empty phone get its error; nothing is saved while either is missing.
        assertEquals("姓名不能为空", errorOf(add, R.id.consignee_name));
        type(add, R.id.consignee_name, "赵六");
        menu(add, R.id.main_toolbar, R.id.action_submit);
        assertEquals("电话号码不能为空", errorOf(add, R.id.consignee_phone));
        assertEquals(0, find(Consignee.class).size());

        type(add, R.id.consignee_phone, "13600136000");
        menu(add, R.id.main_toolbar, R.id.action_submit);
        List<Consignee> saved = find(Consignee.class);
        // With the gender untouched and no avatar picked, the record is stored as "man" with a
        // null image, so the avatar is optional.
        assertEquals("man", saved.get(0).getGender());
        assertNull(saved.get(0).getImage());
    }
}
