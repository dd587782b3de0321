package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CommonCachedExecutors {

    /**
     * One cached pool for the whole SDK: tasks reuse idle threads where there are some and get new
     * threads otherwise.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private CommonCachedExecutors() {
    }

    public static ExecutorService getInstance() {
        return POOL;
    }

    public static void runInThread(Runnable task) {
        POOL.execute(task);
    }
}
