/*
 * Keeps one process-wide set of page names and checks a name against it. A name counts as valid
 * only after registerActivity has added it. When the check fails, checkActivity builds an error
 * text from the app's string resources.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityRegistry {

    private static ActivityRegistry instance;
    private final Set<String> validActivities = new HashSet<>();

    private ActivityRegistry() {
    }

    /**
     * Null or empty names are never valid, even if one was added to the set.
     */
    private boolean isValidActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }

        return validActivities.contains(activityName);
    }

    static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    void checkActivity(String activityName) {
        final Context context = BaseApplicationProxy.getContext();

        if (!isValidActivity(activityName)) {
            onInvalidActivity(context.getResources().getString(R.string.activity_show_invalid_activity, activityName));
        }
    }

    void registerActivity(String activityName) {
        validActivities.add(activityName);
    }

    private void onInvalidActivity(String error) {
    }
}
