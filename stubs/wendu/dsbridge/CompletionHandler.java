package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (the library is not served): how a native method of a
 * web page's bridge answers the page.
 */
public interface CompletionHandler {

    void complete(String retValue);

    void complete();

    void setProgressData(String value);
}
