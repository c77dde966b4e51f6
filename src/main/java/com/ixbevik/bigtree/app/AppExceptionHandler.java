package com.ixbevik.bigtree.app;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception and hands it on to the handler that was in place before this one.
 */
public class AppExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public AppExceptionHandler(Context context) {
        this.context = context;
        // The handler in place now is captured, so build this before installing it as the default,
        // or it would capture itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(AppController.TAG, "uncaught exception in " + context.getPackageName() + " thread " + thread.getName(), ex);
        // With no earlier handler the exception is only logged, and nothing else decides how the
        // crash ends.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
