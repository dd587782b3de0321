package unnamed;

import com.xm.ark.sensorsdata.EventUploader;

/**
 * Queues ad events, as UROI event records, for the next upload of the statistics batch.
 */
public final class UroiReporter {

    private UroiReporter() {
    }

    public static void report(AdEvent event) {
        EventUploader.getInstance().submit(EventPayload.createAdEvent(event).toContentValues());
    }
}
