package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread with a message queue: runs posted work in order, at once or after a delay.
 */
final class BackgroundScheduler extends HandlerThread {

    private Handler handler;

    BackgroundScheduler() {
        super("BackgroundScheduler");
    }

    @Override
    public synchronized void start() {
        super.start();
        handler = new Handler(getLooper());
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
