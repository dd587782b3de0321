/*
 * Process-wide holder for the connected accessibility service, a readiness flag and two event
 * listeners. onServiceConnected stores the service and clears readiness until markReady is called.
 * dispatchEvent relays each incoming event to the primary listener first, then to the secondary
 * one. shutdown stops the stored service, drops the primary listener and resets the service and
 * readiness fields so a later connection starts fresh.
 */
package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityServiceHolder {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AccessibilityServiceHolder instance = new AccessibilityServiceHolder();
    private boolean ready;
    private AccessibilityService service;

    private AccessibilityEventListener secondaryListener;
    private AccessibilityEventListener listener = null;

    public static AccessibilityServiceHolder getInstance() {
        return instance;
    }

    public void markReady() {
        this.ready = true;
    }

    public void onServiceConnected(AccessibilityService service) {
        // A new connection does not count as ready until markReady is called again.
        this.ready = false;
        this.service = service;
    }

    public void dispatchEvent(AccessibilityService service, AccessibilityEvent event) {
        // Each field is read into a local once, so a concurrent set to null between the check and
        // the call cannot cause a null dereference.
        AccessibilityEventListener listener = this.listener;
        if (listener != null) {
            listener.onAccessibilityEvent(service, event);
        }
        AccessibilityEventListener secondaryListener = this.secondaryListener;
        if (secondaryListener != null) {
            secondaryListener.onAccessibilityEvent(service, event);
        }
    }

    public boolean shutdown() {
        AccessibilityService service = this.service;
        if (service == null) {
            // Returns false when no service has connected or it was already shut down.
            return false;
        }
        // disableSelf exists only from API 24 (N); older releases fall back to stopSelf.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            service.disableSelf();
        } else {
            service.stopSelf();
        }
        // Only the primary listener is dropped here; the secondary one stays registered.
        clearListener(null);
        this.service = null;
        this.ready = false;
        return true;
    }

    public void setListener(AccessibilityEventListener listener) {
        this.listener = listener;
    }

    public void setSecondaryListener(AccessibilityEventListener listener) {
        this.secondaryListener = listener;
    }

    public AccessibilityService getService() {
        return this.service;
    }

    public void clearListener(AccessibilityEventListener listener) {
        this.listener = null;
    }

    public boolean isReady() {
        return this.ready;
    }
}
