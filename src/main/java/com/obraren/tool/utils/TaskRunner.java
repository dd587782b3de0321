package com.obraren.tool.utils;

/**
 * Runs start-up work on the main thread, at once or after a delay.
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        HandlerUtils.INSTANCE.postDelayed(task, delayMillis);
    }

    public static void runNow(Runnable task) {
        runDelayed(task, 0);
    }
}
