/*
 * Abstract base whose subclasses supply a captured Throwable through getError.
 */
package unnamed;

public abstract class ErrorCapture {
    protected ErrorCapture() {}

    protected abstract Throwable getError();
}
