package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The ad SDK's one Volley request queue.
 */
public final class NetWorker {

    private static RequestQueue queue;

    private NetWorker() {
    }

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            // Volley.newRequestQueue would name the legacy Apache client, which Android no longer has
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "ark-volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
