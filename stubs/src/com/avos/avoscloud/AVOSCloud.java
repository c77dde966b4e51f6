// Stand-in for the backend SDK (com.avos.avoscloud) and its cloud server: opens the store on the
// device, starts the file server, and plays the SMS gateway, which writes each code it issues to
// the log instead of sending it.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AVOSCloud {
    static final String TAG = "AVOSCloud";
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void initialize(Context context, String appId, String appKey) {
        LocalStore.open(context);
        smsCodes.clear();
        AVUser.current = null;
        AVInstallation.current = null;
        FileServer.start();
        Log.i(TAG, "initialized for app " + appId);
    }

    /**
     * This switch and the next do nothing here, while the SDK uses them for last-modified caching
     * and for its debug log.
     */
    public static void setLastModifyEnabled(boolean enabled) {
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }

    public static void requestSMSCodeInBackground(String phone, final RequestMobileCodeCallback callback) {
        AVException error = null;
        if (phone == null || !phone.matches("\\d{11}")) {
            error = new AVException(127, "手机号码无效");
        } else {
            String code = String.format("%06d", random.nextInt(1000000));
            synchronized (smsCodes) {
                smsCodes.put(phone, code);
            }
            Log.i(TAG, "SMS code for " + phone + ": " + code);
        }
        final AVException e = error;
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(e);
            }
        });
    }

    /** Takes the code issued for this phone if it matches; a code serves once. */
    static boolean useSmsCode(String phone, String code) {
        synchronized (smsCodes) {
            if (code == null || !code.equals(smsCodes.get(phone))) {
                return false;
            }
            smsCodes.remove(phone);
            return true;
        }
    }

    /** Delivers a callback on the main thread after the calling method has returned. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
