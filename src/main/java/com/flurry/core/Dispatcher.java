/*
 * Keeps one process-wide instance that holds the application context and posts runnables to the
 * main thread's looper. The first init call creates it, later calls do nothing, and getInstance
 * returns null until then.
 */
package com.flurry.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class Dispatcher {
    private static Dispatcher instance;

    private final Handler mainHandler;
    private final Handler backgroundHandler;
    private final Context context;

    private Dispatcher(Context context) {
        // Storing the application context rather than the given one keeps the singleton from
        // holding a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread thread = new HandlerThread("BackgroundHandler");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent first calls cannot both see null and build two instances. The
     * null-context check runs only while no instance exists.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalArgumentException("Context cannot be null");
            }
            instance = new Dispatcher(context);
        }
    }

    public static Dispatcher getInstance() {
        return instance;
    }

    /**
     * Null runnables are dropped; others run later on the main thread in posting order.
     */
    public void post(Runnable runnable) {
        if (runnable != null) {
            mainHandler.post(runnable);
        }
    }

    public Context getContext() {
        return context;
    }
}
