/*
 * Starts an authorisation request and maps its result code onto a response callback.
 */
package unnamed;

import static com.obraren.step_obraren.StringDecoder.decode;

import com.obraren.tool.auth.AuthManager;
import com.obraren.tool.auth.AuthResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequester {
    // 结果码 0 回调成功，-1 不回调，其余回调失败
    static Void handleAuthResult(ResponseCallback callback, AuthResult result) {
        decode("");
        String codeMessage = decode("") + result.getCode();
        // Only the success branch passes this object on, holding the result code plus one fixed
        // extra entry.
        JSONObject object = new JSONObject();
        try {
            object.put(decode(""),
                    result.getCode());
            int code = result.getCode();
            if (code != -1) {
                if (code != 0) {
                    callback.onFailed();
                } else {
                    object.put(decode(""),
                            decode(""));
                    callback.onSuccess(object);
                }
            }
        } catch (JSONException e) {
            // If a put throws, the callback is skipped and the caller hears nothing.
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        // Returns null only to satisfy the Void return type.
        return null;
    }

    public void requestAuth(ResponseCallback<JSONObject> authResponseCallback) {

        // The caller's callback is wrapped in AuthCallbackAdapter before being handed to
        // AuthManager.
        AuthManager.INSTANCE.requestAuth(decode(""), new AuthCallbackAdapter(authResponseCallback));

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }


    }
}
