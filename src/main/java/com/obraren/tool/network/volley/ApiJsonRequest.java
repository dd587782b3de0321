/*
 * Volley JSON request that adds a header carrying a JSON block of light parameters merged with
 * extraParams. It checks a boolean success flag in each response body before handing the body on.
 * A body without that flag set becomes a CommonServerError and goes through deliverError to the
 * error listener instead of the success listener. Without a caller-supplied policy it uses a
 * ten-second timeout and no retries.
 */
package com.obraren.tool.network.volley;

import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.NetworkRequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {
    private final HashMap<String, String> extraParams;
    private String url;
    private JSONObject body;

    public ApiJsonRequest(int method, String url, JSONObject body, HashMap<String, String> extraParams,
            RetryPolicy retryPolicy,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.extraParams = extraParams;
        this.url = url;
        this.body = body;

        // DefaultRetryPolicy(10000, 0, 0f) means an initial timeout of 10000 ms, zero retries and
        // a backoff multiplier of 0, so the first timeout ends the request.
        setRetryPolicy((retryPolicy == null) ? new DefaultRetryPolicy(10 * 1000, 0, 0f) : retryPolicy);
    }

    @Override
    public void cancel() {
        super.cancel();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        String format = String.format(StringHelper.decode(""), url, extraParams, error.toString());
        StringHelper.decode("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // If buildLightParams gives null, the request reports a VolleyError to the error listener
        // and cancels itself, then returns an empty map instead of headers.
        JSONObject lightParams = NetworkRequestHelper.buildLightParams(Utils.getApp());
        if (lightParams == null) {
            deliverError(new VolleyError(StringHelper.decode("")));
            cancel();
            HashMap<String, String> emptyHeaders = new HashMap<>();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return emptyHeaders;
        }

        // Entries from extraParams overwrite same-named keys of the light params. A key whose put
        // throws JSONException is printed and left out, and the remaining keys still merge.
        if (extraParams != null) {
            for (String key : extraParams.keySet()) {
                try {
                    lightParams.put(key, extraParams.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The result is a single-entry header map whose value is the whole merged JSON as text.
        // For example, extraParams holding a=1 merged into light params holding b=2 gives one JSON
        // object string containing both keys.
        HashMap<String, String> params = new HashMap<>();
        String paramsJson = lightParams.toString();
        StringHelper.decode("");
        String paramsText = StringHelper.decode("");
        paramsText = paramsText + paramsJson;

        // 构建最终请求的头部参数
        params.put(StringHelper.decode(""), paramsJson);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return params;
    }

    // 校验返回结果，失败时转为 CommonServerError 交给错误回调
    @Override
    protected void deliverResponse(JSONObject response) {
        //源请求地址
        StringHelper.decode("");
        String urlText = StringHelper.decode("");
        urlText = urlText + url;
        if (body != null) {
            StringHelper.decode("");
            String bodyText = StringHelper.decode("");
            bodyText = bodyText + body.toString();
        }
        StringHelper.decode("");
        String responseText = StringHelper.decode("");

        responseText = responseText + response.toString();
        // optBoolean returns false when the flag is missing or not readable as a boolean, so such
        // a body counts as a failure, not a success.
        if (response.optBoolean(StringHelper.decode(""))) {
            super.deliverResponse(response);
        } else {
            // optInt gives 0 for a missing field, so errorCode falls back to code. A body with
            // code 401 and no error code yields a CommonServerError with code 401 and errorCode
            // 401.
            int code = response.optInt(StringHelper.decode(""));
            int errorCode = response.optInt(StringHelper.decode(""));
            String toastMsg = response.optString(StringHelper.decode(""));
            CommonServerError commonServerError = new CommonServerError(response.toString());
            commonServerError.setCode(code);
            commonServerError.setErrorCode(errorCode == 0 ? code : errorCode);
            commonServerError.setToastMsg(toastMsg);
            deliverError(commonServerError);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
