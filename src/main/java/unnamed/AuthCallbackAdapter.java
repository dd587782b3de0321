/*
 * Holds the response callback it was built with and, on each result, passes both that callback and
 * the result to a static handler in AuthRequester.
 */
package unnamed;

import com.obraren.tool.auth.AuthCallback;
import com.obraren.tool.auth.AuthResult;

import org.json.JSONObject;

/**
 * Hands an authorisation's outcome to AuthRequester's result handling.
 */
public class AuthCallbackAdapter implements AuthCallback {
    private final ResponseCallback<JSONObject> callback;

    public AuthCallbackAdapter(ResponseCallback<JSONObject> callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(AuthResult result) {
        AuthRequester.handleAuthResult(callback, result);
    }
}
