// Stand-in for the backend SDK's push service (com.avos.avoscloud), which is not rebuilt: it only
// logs what it is asked.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class PushService {
    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
        Log.i(AVOSCloud.TAG, "default push activity: " + cls.getName());
    }
}
