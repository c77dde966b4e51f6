// Stand-in for the update check (com.umeng.update). The update server can't be had: the check
// finds nothing newer and logs that the app is up to date.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", context.getPackageName() + " is up to date");
    }
}
