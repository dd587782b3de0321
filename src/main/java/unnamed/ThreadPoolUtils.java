/*
 * Runs work off the caller's thread in two ways. execute hands tasks to a shared thread pool built
 * on first use, while post, postDelayed and removeCallbacks go through a BackgroundScheduler
 * started on first use. Each is built and assigned while the class lock is held, so it is created
 * once.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool utility, the core pool size is 10
 * <p>
 * 线程池工具类，核心线程数为 10
 */
public class ThreadPoolUtils {

    private static ThreadPoolExecutor executor;
    private static BackgroundScheduler scheduler = null;

    public synchronized static void execute(Runnable runnable, String name) {
        try {
            if (executor == null) {
                // With an unbounded queue the pool never grows past its 10 core threads; extra
                // tasks wait in the queue, so the maximum of 128 and the 30-second keep-alive
                // never come into play. The name from the first call names every thread; later
                // names are ignored.
                executor = new ThreadPoolExecutor(
                        10,
                        128,
                        30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        new NamedThreadFactory(name)
                );
            }
            // Any exception from creating the pool or submitting the task is swallowed, and the
            // task then does not run.
            executor.execute(runnable);
        } catch (Exception ignored) {
        }
    }

    public synchronized static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        initScheduler();
        scheduler.post(runnable);
    }

    public static void execute(Runnable runnable) {
        execute(runnable, "");
    }

    private static synchronized void initScheduler() {
        if (scheduler == null) {
            scheduler = new BackgroundScheduler();
            scheduler.start();
        }
    }

    /**
     * Not synchronized itself, but initScheduler is, so concurrent first calls still create one
     * scheduler.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        initScheduler();
        scheduler.postDelayed(runnable, delayMillis);
    }

    public static synchronized void removeCallbacks(Runnable runnable) {
        // Before the first post or postDelayed the scheduler is null, and this does nothing.
        if (scheduler != null) {
            scheduler.removeCallbacks(runnable);
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {

        String threadName = null;

        NamedThreadFactory(String name) {
            this.threadName = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {

            // Every thread gets the same name, which is empty when the pool was created through
            // execute(Runnable).
            return new Thread(runnable, threadName);
        }
    }
}
