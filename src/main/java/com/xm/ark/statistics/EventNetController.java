/*
 * Sends named JSON events to the shared EventUploader, either on the calling thread or as a task
 * handed to CommonCachedExecutors. The async path calls the same sync method inside the task, so
 * both paths end in one track call.
 */
package com.xm.ark.statistics;

import android.content.Context;

import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.sensorsdata.EventUploader;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

public class EventNetController extends BaseNetController {
    protected EventNetController(Context context) {
        super(context);
    }

    private void sendEventInternal(String eventName, JSONObject eventData) {
        sendEventSync(eventName, eventData);
    }

    /**
     * Returns the decoded name this controller gives to BaseNetController.
     */
    @Override
    protected String getFunName() {
        return StringHelper.decode("");
    }

    public void sendEventSync(String eventName, JSONObject eventData) {
        EventUploader.getInstance(mContext)
                .track(eventName, eventData);

    }

    /**
     * The same eventData object goes to the task without being copied, so changes the caller makes
     * before the task runs are seen by the upload.
     */
    public void sendEventAsync(final String eventName, final JSONObject eventData) {
        CommonCachedExecutors.runInThread(() -> {
            sendEventInternal(eventName, eventData);
        });
    }
}
