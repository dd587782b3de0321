package wendu.dsbridge;

/**
 * Stand-in for DSBridge's answer to a page's asynchronous call (see DWebView): progress data
 * leaves the call open, complete ends it.
 */
public interface CompletionHandler {
    void complete(String data);

    void complete();

    void setProgressData(String data);
}
