/*
 * Tests phone login with an SMS code and WeChat login. Both successful paths must end with the
 * home screen showing the user's name, the current user set, and the stored installation holding
 * that user's object id. The error path must leave no user logged in and open no screen.
 */
package com.ixbevik.bigtree;

import static com.ixbevik.bigtree.TestSupport.click;
import static com.ixbevik.bigtree.TestSupport.clickInDialog;
import static com.ixbevik.bigtree.TestSupport.errorOf;
import static com.ixbevik.bigtree.TestSupport.logIn;
import static com.ixbevik.bigtree.TestSupport.menu;
import static com.ixbevik.bigtree.TestSupport.next;
import static com.ixbevik.bigtree.TestSupport.smsCode;
import static com.ixbevik.bigtree.TestSupport.start;
import static com.ixbevik.bigtree.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.ixbevik.bigtree.ui.activity.LoginActivity;
import com.ixbevik.bigtree.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 and J2: phone and WeChat login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void phoneLoginOpensHomeWithThePhoneAsName() {
        // After login with this number, the drawer header and the stored username must both be the
        // number itself.
        MainActivity main = logIn("13800138000");
        assertEquals("13800138000", ((TextView) main.findViewById(R.id.main_nav_tv_login_name)).getText().toString());
        assertEquals("13800138000", AVUser.getCurrentUser().getUsername());
        // The SMS code dialog is closed once login succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertStoredInstallationNamesTheUser();
    }

    /** The installation as the backend keeps it, read again as after a restart, links to the user. */
    private static void assertStoredInstallationNamesTheUser() {
        AVOSCloud.initialize(RuntimeEnvironment.getApplication(), "app", "key");
        assertEquals(AVUser.getCurrentUser().getObjectId(), AVInstallation.getCurrentInstallation().getString("userId"));
    }

    @Test
    public void phoneLoginErrors() {
        LoginActivity login = start(LoginActivity.class, null);
        // Ten digits are rejected as an incorrect phone number before any SMS code is requested,
        // so none exists for that number.
        type(login, R.id.login_phone, "1380013800");
        menu(login, R.id.login_toolbar, R.id.action_submit);
        assertEquals("手机号码不正确", errorOf(login, R.id.login_phone));
        assertNull(smsCode("1380013800"));

        // Eleven characters with a letter fail a different check with its own message, and the
        // progress view stays hidden.
        type(login, R.id.login_phone, "1380013800x");
        menu(login, R.id.login_toolbar, R.id.action_submit);
        assertEquals("手机号码无效", errorOf(login, R.id.login_phone));
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());

        type(login, R.id.login_phone, "13800138000");
        menu(login, R.id.login_toolbar, R.id.action_submit);
        // Picks a code that always differs from the real one: "000001" if the real code is
        // "000000", otherwise "000000".
        String wrong = smsCode("13800138000").equals("000000") ? "000001" : "000000";
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sms_code)).setText(wrong);
        clickInDialog("确认");
        // The bad code is shown both as a toast and as the phone field's error, while the dialog
        // stays open for another try.
        assertEquals("无效的短信验证码", ShadowToast.getTextOfLatestToast());
        assertEquals("无效的短信验证码", errorOf(login, R.id.login_phone));
        assertNull(AVUser.getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wechatLoginOpensHomeWithTheNickname() {
        LoginActivity login = start(LoginActivity.class, null);
        // WeChat login needs no typed input; success opens home and finishes the login screen.
        click(login, R.id.wechat_btn);
        MainActivity main = next(login, MainActivity.class);
        String name = ((TextView) main.findViewById(R.id.main_nav_tv_login_name)).getText().toString();
        // The generated username starts with the fixed prefix 微信用户 and is also what the drawer
        // header shows.
        assertTrue(name, name.startsWith("微信用户"));
        assertEquals(name, AVUser.getCurrentUser().getUsername());
        assertTrue(login.isFinishing());
        assertStoredInstallationNamesTheUser();
    }
}
