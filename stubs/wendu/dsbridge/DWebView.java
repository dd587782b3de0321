package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DSBridge's web view (DSBridge-Android is not served). The page reaches the Java
 * objects added with {@link #addJavascriptObject} through one JavaScript interface,
 * {@link #BRIDGE_NAME}: {@code call("namespace.method", args)}, where args is a JSON object that
 * holds the argument under "data" and, for a method that answers later through a
 * CompletionHandler, the name of the page's callback under "_dscbstub". The call runs the
 * object's {@code @JavascriptInterface} method of that name, taking (JSONObject) or (JSONObject,
 * CompletionHandler), and answers {"code": 0, "data": what it returned}, or {"code": -1} where
 * there is no such method or it fails. The handler's answers call the page's callback with the
 * data, on the main thread; complete also deletes the callback.
 */
public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptObjects = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Adds an object whose methods the page calls as "namespace.method" (null: "method"). */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** The one interface that the page calls. */
    public class Bridge {
        @JavascriptInterface
        public String call(String method, String args) {
            int dot = method.lastIndexOf('.');
            Object target = javaScriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", -1);
                JSONObject call = new JSONObject(args);
                JSONObject data = call.optJSONObject("data");
                for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
                    if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) {
                        continue;
                    }
                    Object result = m.getParameterTypes().length == 2
                            ? m.invoke(target, data, new Callback(call.optString("_dscbstub")))
                            : m.invoke(target, data);
                    answer.put("code", 0);
                    answer.put("data", result);
                    break;
                }
            } catch (ReflectiveOperationException | JSONException e) {
                // the page hears code -1
            }
            return answer.toString();
        }
    }

    private class Callback implements CompletionHandler {
        private final String callbackName;

        Callback(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete(String data) {
            answer(data, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(String data) {
            answer(data, false);
        }

        private void answer(String data, boolean last) {
            String script = callbackName + "(" + (data == null ? "" : JSONObject.quote(data)) + ");"
                    + (last ? "delete window." + callbackName + ";" : "");
            mainHandler.post(() -> evaluateJavascript(script, null));
        }
    }
}
