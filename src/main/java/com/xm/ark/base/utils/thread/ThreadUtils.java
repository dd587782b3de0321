/*
 * Posts work either to the main thread's handler or to one background HandlerThread that is made
 * on first use. Work posted to the background handler runs one task at a time on that single
 * thread, so background tasks never overlap each other.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler globalWork;

    private ThreadUtils() {
    }

    public static void runInUIThread(Runnable task) {
        MAIN.post(task);
    }

    /**
     * @param atOnce run at once where called on the UI thread, rather than after what waits there
     */
    public static void runInUIThread(Runnable task, boolean atOnce) {
        // The task runs inline only on the main thread; elsewhere it is posted, even with atOnce
        // set.
        if (atOnce && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runInUIThreadDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runInGlobalWorkThread(Runnable task) {
        globalWork().post(task);
    }

    public static void runInGlobalWorkThreadDelay(Runnable task, long delayMillis) {
        globalWork().postDelayed(task, delayMillis);
    }

    /** The SDK's one background thread, started on first use. */
    private static synchronized Handler globalWork() {
        // The method is synchronized so that two first callers cannot start two threads.
        if (globalWork == null) {
            HandlerThread thread = new HandlerThread("global-work");
            thread.start();
            globalWork = new Handler(thread.getLooper());
        }
        return globalWork;
    }
}
