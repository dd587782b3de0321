/*
 * An abstract base that gives subclasses a public, mutable long timestamp, which is zero until it
 * is set.
 */
package unnamed;

public abstract class TimestampedBase {
    public long timestamp;
}
