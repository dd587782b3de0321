package unnamed;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service: once the user turns it on, it hands itself and each event to
 * AccessibilityServiceHolder, whose listeners act on the screen.
 */
public class AccessibilityRelayService extends AccessibilityService {

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        AccessibilityServiceHolder holder = AccessibilityServiceHolder.getInstance();
        holder.onServiceConnected(this);
        holder.markReady();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityServiceHolder.getInstance().dispatchEvent(this, event);
    }

    @Override
    public void onInterrupt() {
    }
}
