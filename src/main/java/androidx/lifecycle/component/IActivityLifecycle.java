package androidx.lifecycle.component;

/**
 * The app's proxy of an Activity's lifecycle, which ProxyClassRegistry creates by class name.
 */
public interface IActivityLifecycle {
}
