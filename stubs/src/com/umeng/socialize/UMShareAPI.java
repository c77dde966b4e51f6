// Stand-in for the social sign-in SDK (com.umeng.socialize). The sign-in service is not rebuilt:
// a platform whose app id is set grants a random token at once, and its profile is an openid kept
// for this device with a nickname made from it. Answers come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private final Activity activity;

    private UMShareAPI(Activity activity) {
        this.activity = activity;
    }

    public static UMShareAPI get(Activity activity) {
        return new UMShareAPI(activity);
    }

    /**
     * No sign-in screen is shown here, unlike the SDK, which hands off to the platform's app for
     * the user to approve.
     */
    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("expires_in", "7200");
        answer(platform, 0, data, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        SharedPreferences preferences = this.activity.getSharedPreferences("umeng_socialize", Activity.MODE_PRIVATE);
        String openId = preferences.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("openid", openId).apply();
        }
        Map<String, String> info = new HashMap<>();
        info.put("openid", openId);
        info.put("nickname", "微信用户" + openId.substring(0, 6));
        answer(platform, 2, info, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final Map<String, String> data, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PlatformConfig.appIds.get(platform) == null) {
                    listener.onError(platform, action, new IllegalStateException(platform + " app id not set"));
                } else {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }
}
