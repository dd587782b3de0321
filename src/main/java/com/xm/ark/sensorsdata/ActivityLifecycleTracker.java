/*
 * Reports a session-start event through EventTracker when an activity starts after the app has
 * been paused for longer than the session timer's timeout. Each activity pause records its time in
 * the timer, and the next start measures the time since that pause. The first start that opens a
 * new session also stores an install date if none is saved and clears the first-launch flag. A
 * boolean field adds to each event whether this instance had already sent a start event.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.obraren.step_obraren.StringHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DateFormatUtils;
import unnamed.DateStore;
import unnamed.FlagStore;
import unnamed.SessionTimer;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = StringHelper.getString("");

    private boolean hasTrackedStart = false; //是否已经上报过会话开始的事件

    private DateStore dateStore;
    private FlagStore flagStore;
    private SessionTimer sessionTimer;

    public ActivityLifecycleTracker() {
        dateStore = new DateStore();
        flagStore = new FlagStore();
        sessionTimer = new SessionTimer();
    }

    /**
     * 判断当前会话是否已经过时
     */
    private boolean isSessionExpired() {
        // The current time is raised to at least this fixed base, so a device clock set earlier
        // than it is measured from the base instead.
        long base = 946656000000L;
        long now = System.currentTimeMillis();
        // The abs makes a pause time later than now count as elapsed too. For example, with a
        // 30,000 ms timeout, a start 40,000 ms after the last pause is expired and one 20,000 ms
        // after is not.
        boolean isExpired = Math.abs(Math.max(now, base) - sessionTimer.getLastPausedTime()) > sessionTimer.getTimeoutMillis();

        String value = StringHelper.getString("") + isExpired;

        return isExpired;
    }

    /**
     * 确保安装日期已被赋值
     */
    private void ensureInstallDate() {
        // A saved date is never overwritten, so the stored value keeps the day of the first
        // session-opening start.
        if (TextUtils.isEmpty(dateStore.getInstallDate())) {
            String installDate = DateFormatUtils.format(System.currentTimeMillis(), StringHelper.getString(""));
            dateStore.setInstallDate(installDate);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        try {
            // A start within the timeout continues the current session, so nothing is reported.
            if (!isSessionExpired()) {
                return;
            }

            ensureInstallDate();

            if (flagStore.isFirstLaunch()) {
                flagStore.setFirstLaunch(false);
            }

            JSONObject properties = new JSONObject();
            // False on the first event this instance sends, and true afterwards.
            properties.put(StringHelper.getString(""), hasTrackedStart);

            // The activity class name is optional, and a failure here is swallowed so the event is
            // still sent without it.
            try {
                // 当前启动的页面
                String fromActivity = activity.getClass().getName();
                properties.put(StringHelper.getString(""), fromActivity);
            } catch (Exception e) {

            }

            EventTracker.getInstance().track(StringHelper.getString(""), properties);

            // Set only after track returns, so a JSONException above leaves the flag unchanged.
            hasTrackedStart = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Every pause overwrites the stored time, so the most recent pause is where the idle time
        // starts.
        sessionTimer.markPaused(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
