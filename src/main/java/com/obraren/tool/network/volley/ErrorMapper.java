/*
 * Turns a VolleyError into a pair of code and message text. Error types that match none of the
 * branches give two empty strings.
 */
package com.obraren.tool.network.volley;

import android.os.Build;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obraren.step_obraren.StringHelper;

public class ErrorMapper {
    public static Pair<String, String> mapError(VolleyError e) {
        String code = "";
        String msg = "";
        // CommonServerError is tested first, so its own code and message win. Its int code becomes
        // decimal text, e.g. 404 gives "404".
        if (e instanceof CommonServerError) {
            CommonServerError commonServerError = ((CommonServerError) e);
            code += commonServerError.getCode();
            msg = commonServerError.getMessage();
        } else if (e instanceof TimeoutError) {
            code = StringHelper.decode("");
            msg = StringHelper.decode("");
        } else if (e instanceof ParseError) {
            code = StringHelper.decode("");
            msg = StringHelper.decode("");
        } else if (e instanceof AuthFailureError) {
            code = StringHelper.decode("");
            msg = StringHelper.decode("");
        } else if (e instanceof NetworkError) {
            // Volley's NoConnectionError extends NetworkError, so it lands in this branch.
            // ServerError is tested after and takes its code from the HTTP status of the network
            // response, e.g. "500".
            code = StringHelper.decode("");
            msg = StringHelper.decode("");
        } else if (e instanceof ServerError) {
            code = String.valueOf(e.networkResponse.statusCode);
            msg = "";
        }
        Pair<String, String> codeAndMessage = new Pair<>(code, msg);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return codeAndMessage;
    }
}
