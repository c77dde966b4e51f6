/*
 * Checks the app's start under Robolectric with native graphics. The application must be the
 * AppController, log a message ending in "is up to date", and install an AppExceptionHandler as
 * the default handler. The login screen must show its phone field; it is then measured, laid out
 * at 480 by 800, drawn into a bitmap and written to target/login-screen.png. The crash test
 * installs a recording handler first and then reruns the application's onCreate. It expects a
 * crash to be both logged under AppController.TAG and passed on to that recorder.
 */
package com.ixbevik.bigtree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixbevik.bigtree.app.AppController;
import com.ixbevik.bigtree.app.AppExceptionHandler;
import com.ixbevik.bigtree.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** J0 and J14: the app starts in its host and shows the login screen, whose picture goes to target/; crashes are logged. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() {
        // A one-element array lets the anonymous handler record the throwable, since captured
        // locals must be effectively final.
        final Throwable[] handedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handedOn[0] = e;
            }
        });
        // The recorder is installed before this call because the test expects the handler set up
        // here to pass crashes on to the handler in place just before.
        RuntimeEnvironment.getApplication().onCreate();
        RuntimeException crash = new RuntimeException("crash");
        // Calling the handler directly, instead of throwing, keeps the test thread alive.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        // The match is by identity: the log entry must carry this very exception object.
        assertTrue(ShadowLog.getLogsForTag(AppController.TAG).stream().anyMatch(l -> l.throwable == crash));
    }

    @Test
    public void startShowsLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertSame(RuntimeEnvironment.getApplication(), AppController.getContext());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("is up to date")));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppExceptionHandler);

        // setup() drives the activity through create, start and resume so its views are built.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View phone = login.findViewById(R.id.login_phone);
        assertEquals(View.VISIBLE, phone.getVisibility());

        View root = login.getWindow().getDecorView();
        // Exact specs fix the tree at 480 by 800; without measure and layout the views would have
        // no size and the bitmap would stay blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target", "login-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
