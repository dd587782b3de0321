package java.net;

/**
 * Compile-only stand-in for an outside SDK's class that AppStarter.applyKey hands the key to. No
 * JVM loads a java.net class from an app, so applyKey is not run here.
 */
public final class HttpsURIConnections {

    private HttpsURIConnections() {
    }

    public static void sk(String key) {
    }
}
