// Stand-in for the backend SDK (com.avos.avoscloud) and its cloud server: the users, kept in the
// store on the device. Phone login checks the code the SMS stand-in issued; third-party login finds
// the user by platform and user id. Either makes the user when there is none yet.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AVUser extends AVObject {
    static AVUser current;

    public AVUser() {
        super("_User");
    }

    public static AVUser getCurrentUser() {
        if (current == null) {
            String id = LocalStore.meta().optString("currentUser", null);
            JSONObject record = id == null ? null : LocalStore.table("_User").optJSONObject(id);
            if (record != null) {
                current = (AVUser) fromJSON("_User", record, null);
            }
        }
        return current;
    }

    public String getUsername() {
        return getString("username");
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public static void logOut() {
        current = null;
        LocalStore.meta().remove("currentUser");
        LocalStore.commit();
    }

    /**
     * Checks the code and saves the user on the calling thread, unlike the SDK, which works in the
     * background; only the callback is posted to the main thread.
     */
    public static void signUpOrLoginByMobilePhoneInBackground(String phone, String smsCode, LogInCallback<AVUser> callback) {
        if (!AVOSCloud.useSmsCode(phone, smsCode)) {
            deliver(callback, null, new AVException(603, "无效的短信验证码"));
            return;
        }
        AVUser user = find(null, null, phone);
        if (user == null) {
            user = new AVUser();
            user.setUsername(phone);
            user.put("mobilePhoneNumber", phone);
        }
        logIn(user, callback);
    }

    public static void loginWithAuthData(AVThirdPartyUserAuth authData, LogInCallback<AVUser> callback) {
        AVUser user = find(authData.platform, authData.userId, null);
        if (user == null) {
            user = new AVUser();
            user.setUsername(authData.userId);
        }
        Map<String, Object> auth = new HashMap<>();
        auth.put("uid", authData.userId);
        auth.put("access_token", authData.accessToken);
        auth.put("expires_in", authData.expiresAt);
        Map<String, Object> platforms = new HashMap<>();
        platforms.put(authData.platform, auth);
        user.put("authData", platforms);
        logIn(user, callback);
    }

    private static AVUser find(String platform, String userId, String phone) {
        JSONObject table = LocalStore.table("_User");
        for (Iterator<String> ids = table.keys(); ids.hasNext(); ) {
            JSONObject record = table.optJSONObject(ids.next());
            JSONObject data = record.optJSONObject("data");
            JSONObject authData = data.optJSONObject("authData");
            JSONObject auth = authData == null || platform == null ? null : authData.optJSONObject(platform);
            if (phone != null ? phone.equals(data.optString("mobilePhoneNumber"))
                    : auth != null && userId.equals(auth.optString("uid"))) {
                return (AVUser) fromJSON("_User", record, null);
            }
        }
        return null;
    }

    private static void logIn(AVUser user, LogInCallback<AVUser> callback) {
        try {
            user.save();
        } catch (AVException e) {
            deliver(callback, null, e);
            return;
        }
        current = user;
        LocalStore.put(LocalStore.meta(), "currentUser", user.getObjectId());
        LocalStore.commit();
        deliver(callback, user, null);
    }

    private static void deliver(final LogInCallback<AVUser> callback, final AVUser user, final AVException error) {
        AVOSCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.done(user, error);
            }
        });
    }

    public static class AVThirdPartyUserAuth {
        final String accessToken;
        final String expiresAt;
        final String platform;
        final String userId;

        public AVThirdPartyUserAuth(String accessToken, String expiresAt, String platform, String userId) {
            this.accessToken = accessToken;
            this.expiresAt = expiresAt;
            this.platform = platform;
            this.userId = userId;
        }
    }
}
