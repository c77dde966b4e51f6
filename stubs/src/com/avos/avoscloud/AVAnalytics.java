// Stand-in for the backend SDK's analytics service (com.avos.avoscloud), which is not rebuilt: it
// only logs what it is asked.
package com.avos.avoscloud;

import android.content.Context;
import android.util.Log;

public class AVAnalytics {
    public static void enableCrashReport(Context context, boolean enabled) {
        Log.i(AVOSCloud.TAG, "crash report enabled: " + enabled);
    }
}
