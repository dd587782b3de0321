/*
 * Runs callbacks at set times through the system alarm service. The constructor registers a
 * broadcast receiver for one action, and schedule sets an alarm whose broadcast carries the
 * request code and records an entry under that code. When the alarm fires, the receiver looks the
 * code up, sets the next alarm for persistent entries and calls the callback, while cancel removes
 * both the system alarm and the entry. Entries live only in this object's in-memory map, so a
 * broadcast for a code with no entry is ignored.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringHelper;

/**
 * 闹钟调度管理
 */
public class AlarmTaskScheduler {
    /**
     * Extra key under which each alarm intent carries its request code, read back by the receiver.
     */
    private static final String requestCodeExtra = StringHelper.decode("");
    private Context context;
    private AlarmManager alarmManager = null;
    private AlarmReceiver receiver = null;
    /**
     * Maps each request code to its pending intent, callback and repeat settings; scheduling the
     * same code again replaces the entry.
     */
    private SparseArray<AlarmEntry> entries = new SparseArray<>();
    private String action;

    public AlarmTaskScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(StringHelper.decode(""));
        this.receiver = new AlarmReceiver();
        this.action = action;
        // Registering in the constructor means a broadcast can be handled as soon as the first
        // schedule call has set an alarm.
        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // From Android 13 a receiver registered at run time says whether other apps may reach it;
        // the alarms come from this app's own PendingIntents.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * @param requestCode 请求码
     * @param initialIntervalMillis  开始延迟时间
     * @param repeatPeriodMillis 周期时间
     * @param persistent    决定重复模式（true 为 0，否则为 1）
     * @param callback  到时间的回调
     */
    public void schedule(int requestCode, long initialIntervalMillis, long repeatPeriodMillis, boolean persistent, AlarmCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException(StringHelper.decode(""));
        }

        try {
            long time = System.currentTimeMillis() + initialIntervalMillis;
            int repeatMode = persistent ? 0 : 1;
            Intent intent = new Intent(action);
            intent.putExtra(requestCodeExtra, requestCode);
            // Android 12 and later refuse a PendingIntent that does not say whether it is mutable.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

            PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags);
            // The request code is also the PendingIntent request code, and FLAG_UPDATE_CURRENT is
            // set, so scheduling the same code again reuses the same system alarm instead of
            // adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, flags);
            // From API 23 a single exact alarm is set that also fires while the device is idle, so
            // repetition comes only from the receiver setting the next alarm for persistent
            // entries. On API 19 to 22 setWindow delivers once, within repeatPeriodMillis after
            // the start. Below 19 setRepeating lets the system repeat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, repeatPeriodMillis, pendingIntent);
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time, repeatPeriodMillis, pendingIntent);
            }
            // The entry is recorded only after the alarm was set. If anything above throws, the
            // exception is printed, no entry exists, and a later broadcast for that code is
            // ignored.
            AlarmEntry entry = new AlarmEntry(pendingIntent, callback, persistent, repeatMode,repeatPeriodMillis);
            entries.put(requestCode, entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancel(int requestCode) {
        // Unknown codes are ignored. Cancelling uses the stored PendingIntent, so it matches the
        // one handed to the alarm service.
        AlarmEntry entry = entries.get(requestCode);
        if (entry != null) {
            alarmManager.cancel(entry.pendingIntent);
            entries.remove(requestCode);
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (AlarmTaskScheduler.this.action.equals(action)) {
                // A missing extra gives -1, which finds an entry only if something was scheduled
                // with code -1.
                int requestCode = intent.getIntExtra(requestCodeExtra, -1);
                AlarmEntry entry = entries.get(requestCode);
                if (entry != null) {
                    // A non-persistent entry is dropped before its callback, so it fires once. A
                    // persistent one gets its next alarm at now plus interval: with an interval of
                    // 60000 fired at time T, the next alarm is at T + 60000 ms. Below API 19 no
                    // new alarm is set here, since setRepeating already repeats.
                    if (!entry.persistent) {
                        entries.remove(requestCode);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + entry.interval, entry.interval, entry.pendingIntent);
                            }
                        } catch (Throwable ignore) {

                        }
                    }
                    // The callback runs after the next alarm was set, so a callback that cancels
                    // its own code also cancels that alarm.
                    entry.callback.onAlarm(requestCode);
                }
            }
        }
    }

    private class AlarmEntry {
        PendingIntent pendingIntent;
        AlarmCallback callback;
        boolean persistent;
        int repeatMode;
        long interval;

        AlarmEntry(PendingIntent pendingIntent, AlarmCallback callback,boolean persistent,int repeatMode,long interval) {
            this.pendingIntent = pendingIntent;
            this.callback = callback;
            this.persistent=persistent;
            this.repeatMode=repeatMode;
            this.interval=interval;
        }
    }

    public interface AlarmCallback {
        void onAlarm(int requestCode);
    }
}
