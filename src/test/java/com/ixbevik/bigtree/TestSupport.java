package com.ixbevik.bigtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.ixbevik.bigtree.ui.activity.LoginActivity;
import com.ixbevik.bigtree.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Drives the app the way a user does: typing, tapping and the screens each tap opens. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs what is due on the main thread, animations included. */
    public static void idle() {
        // Advances the paused main looper by one second, so tasks delayed longer than that stay
        // queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Builds the screen that {@code from} started last, from the intent it started. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the intent off the queue, so each started screen is returned once; with none
        // started this gives null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** The intent that {@code from} started last for a result. */
    public static Intent nextForResult(Activity from) {
        // startActivityForResult is recorded in both queues, so the plain entry is dropped too and
        // a later next() does not return this start again.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    /** Hands the result that {@code child} finished with to {@code parent}, which started it for result. */
    public static void returnResult(Activity parent, Intent request, Activity child) {
        // The request must be the intent nextForResult returned, so the parent can match the
        // request code.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Sets the text without idling, so only work done synchronously by text watchers has run on
     * return.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the toolbar's menu item. */
    public static void menu(Activity activity, int toolbarId, int itemId) {
        ((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
        // The item's handler may post work or start a screen, so that work is run before
        // returning.
        idle();
    }

    /** Taps the toolbar's navigation button, its one ImageButton. */
    public static void navigate(Activity activity, int toolbarId) {
        ViewGroup toolbar = (ViewGroup) activity.findViewById(toolbarId);
        // The first ImageButton child wins, so another ImageButton placed before the navigation
        // button would be tapped instead.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /** The view in the tree whose text is {@code text}. */
    public static View withText(View root, String text) {
        // Depth-first, pre-order and exact whole-text match; the first hit is returned, null if
        // none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A text not in the dialog gives null here, and click then throws NullPointerException.
        click(withText(dialog.getWindow().getDecorView(), text));
    }

    public static String errorOf(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    /** The SMS code that the backend stand-in logged for this phone. */
    public static String smsCode(String phone) {
        // The trailing ": " keeps one phone from matching a longer one that starts with it.
        String prefix = "SMS code for " + phone + ": ";
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(prefix)) {
                // Keeps the last match, so after repeated requests the newest code wins; null if
                // none was logged.
                code = item.msg.substring(prefix.length());
            }
        }
        return code;
    }

    /** Logs in from the app's start with a phone and the SMS code, and returns the home screen. */
    public static MainActivity logIn(String phone) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.login_phone, phone);
        menu(login, R.id.login_toolbar, R.id.action_submit);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sms_code)).setText(smsCode(phone));
        // The button's text must match exactly.
        clickInDialog("确认");
        return next(login, MainActivity.class);
    }

    /** Opens the drawer, taps an item and returns the screen it opens once the drawer has closed. */
    public static <T extends Activity> T openFromDrawer(MainActivity main, int itemId, Class<T> cls) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        main.findViewById(itemId).performClick();
        // The tapped item must not start its screen while the drawer is still open; the start is
        // checked for only after the drawer has closed.
        assertNull(shadowOf(main).peekNextStartedActivity());
        settle(drawer);
        // A null class is for items that open no screen.
        return cls == null ? null : next(main, cls);
    }

    /** Lets the drawer slide to its end, frame by frame, as drawing it would. */
    public static void settle(DrawerLayout drawer) {
        // 20 steps of 50 ms give one second of clock. computeScroll drives the drawer's slide,
        // since nothing draws it here.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        // Runs what the finished slide posted, such as close listeners.
        idle();
    }

    /** Opens the photo picker from a form, checks the rows at these positions and confirms. */
    public static void pickPhotos(Activity form, int buttonId, int... positions) {
        click(form, buttonId);
        PhotoSelectActivity picker = next(form, PhotoSelectActivity.class);
        ListView photos = (ListView) picker.findViewById(android.R.id.list);
        for (int position : positions) {
            // Positions index the picker's list, which holds already selected photos first and
            // then the Pictures files in sorted order. The null view is passed because the
            // picker's listener ignores it.
            photos.performItemClick(null, position, position);
        }
        // Confirm finishes the picker and hands the checked photos to the callback.
        click(picker, android.R.id.button1);
    }

    /** Lays the list out tall enough for every row and returns the rows. */
    public static List<View> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_recycler_view);
        // RecyclerView creates rows only for the space it is given, so 20000 px makes room for
        // every row; rows past that height would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls a screen's list down to its end. */
    public static void scrollToEnd(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The list stops at its end, so any distance past the content only brings the last row
        // into view.
        list.scrollBy(0, 1000000);
        idle();
    }

    /** The records of a class that the current user may read, newest first, as the backend returns them. */
    public static <T extends AVObject> List<T> find(Class<T> cls) {
        final List<T> found = new ArrayList<>();
        AVQuery<T> query = AVObject.getQuery(cls);
        query.orderByDescending("createdAt");
        // The callback runs during the idle below; if it has not run by then, the list comes back
        // empty.
        query.findInBackground(new FindCallback<T>() {
            @Override
            public void done(List<T> list, AVException e) {
                found.addAll(list);
            }
        });
        idle();
        return found;
    }

    /** Saves a record that only the current user may read and write. */
    public static <T extends AVObject> T saveOwned(T object) {
        AVACL acl = new AVACL();
        // Needs a logged-in user, whose read and write rights are the only ones granted.
        acl.setReadAccess(AVUser.getCurrentUser(), true);
        acl.setWriteAccess(AVUser.getCurrentUser(), true);
        object.setACL(acl);
        object.saveInBackground();
        return object;
    }

    /** Writes a small PNG and returns its path. */
    public static String png(File dir, String name, int width, int height) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // A new bitmap is fully transparent, so only the size of the file's image matters.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Waits until a loader has put a picture of this width into the view from its own thread. */
    public static void awaitPicture(ImageView view, int width) throws InterruptedException {
        // Up to 100 tries, each with a one-second idle and a 50 ms sleep, so the loader thread can
        // post its result to the main looper.
        for (int i = 0; i < 100; i++) {
            idle();
            // Matching the width tells the loaded picture from the placeholder.
            if (view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == width) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no picture of width " + width);
    }

    /** Binds a shown row's holder to another position, as scrolling does with a recycled row. */
    public static View rebind(Activity activity, View row, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.main_recycler_view);
        // Binds the holder in place without a new layout, so the same View now shows the data for
        // the given position.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), position);
        return row;
    }
}
