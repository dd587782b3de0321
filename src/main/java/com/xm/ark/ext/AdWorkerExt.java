/*
 * Lets an ad worker's listener be swapped after construction. The worker gets a holder as its
 * fixed IAdListener, and setAdListener changes where the holder forwards each event.
 */
package com.xm.ark.ext;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * An ad worker whose listener is set after it is made.
 */
public class AdWorkerExt extends AdWorker {

    private final ListenerHolder holder;

    public AdWorkerExt(Context context, SceneAdRequest request, AdWorkerParams params) {
        // The holder must exist before super runs, so it is made here and passed through the
        // private constructor, which also keeps it.
        this(context, request, params, new ListenerHolder());
    }

    private AdWorkerExt(Context context, SceneAdRequest request, AdWorkerParams params, ListenerHolder holder) {
        super(context, request, params, holder);
        this.holder = holder;
    }

    public void setAdListener(SimpleAdListenerExt listener) {
        // The holder calls this listener without a null check, so it must not be null.
        holder.listener = listener;
    }

    /** Hands the worker's events to the listener set last. */
    private static class ListenerHolder implements IAdListener {
        /**
         * Starts with a plain SimpleAdListenerExt, so events that come before setAdListener still
         * have a target.
         */
        private SimpleAdListenerExt listener = new SimpleAdListenerExt();

        @Override
        public void onAdLoaded() {
            listener.onAdLoaded();
        }

        @Override
        public void onAdFailed(String message) {
            listener.onAdFailed(message);
        }

        @Override
        public void onAdShowed() {
            listener.onAdShowed();
        }

        @Override
        public void onAdClosed() {
            listener.onAdClosed();
        }
    }
}
