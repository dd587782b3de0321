/*
 * Loads one "hd" ad from a URL and hands it back through an HdAdCallback, and fires plain GET
 * pings at tracking URLs. A lazily built singleton owns one HdAdRequester tied to the application
 * context. loadHdAd sends the request, reads one field of the JSON reply into an HdAdBean with
 * fastjson, and rejects a missing bean or an empty jump protocol. Success and failure both reach
 * the callback on the UI thread, through notifyFail for failures.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.HdAdBean;
import com.obraren.step_obraren.StringHelper;

import org.json.JSONObject;

public class HdAdLoader {
    private static final String defaultTag = StringHelper.decode("");
    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built loader to
     * another thread.
     */
    private static volatile HdAdLoader instance;
    private Context appContext;
    private final HdAdRequester requester;

    private HdAdLoader(Context context) {
        // Keeping the application context rather than the caller's means the singleton does not
        // hold an Activity alive; the first caller's context is the one used for the whole
        // process, since later calls to getInstance ignore their argument.
        this.appContext = context.getApplicationContext();
        this.requester = new HdAdRequester(this.appContext);
    }

    public static HdAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdLoader.class) {
                if (instance == null) {
                    instance = new HdAdLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Shared by both failure paths: a null callback makes failure silent, otherwise onFail is
     * posted to the UI thread so callers may touch views.
     */
    private void notifyFail(final HdAdCallback callback, final String message) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(message);
            }
        });
    }

    public void loadHdAd(String url, final HdAdCallback callback) {
        requester.request(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString yields an empty string instead of throwing when the key is absent, so
                // a missing field flows into the parse and the null-bean check below.
                final HdAdBean bean = JSON.parseObject(response.optString(StringHelper.decode("")), HdAdBean.class);
                if (bean == null) {
                    notifyFail(callback, StringHelper.decode(""));
                } else if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    notifyFail(callback, StringHelper.decode(""));
                } else {
                    // With no callback there is nobody to deliver to, so the ad data is not even
                    // built.
                    if (callback == null) {
                        return;
                    }
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is passed into HdAdData as well as receiving it, so the
                            // ad object can report back through the same listener.
                            HdAdData data = new HdAdData(bean, callback);
                            callback.onLoaded(data);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The Volley error message can be null; it is passed to onFail unchanged.
                notifyFail(callback, volleyError.getMessage());
            }
        });
    }

    /**
     * Fire-and-forget GET on the shared NetWorker queue; a null or empty URL is ignored, and
     * neither the reply nor an error reaches the caller.
     */
    public void pingUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        NetWorker.getRequestQueue(appContext).add(new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                StringHelper.decode("");
                StringHelper.decode("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                StringHelper.decode("");
                String errorMessage = StringHelper.decode("") + volleyError.getMessage();
            }
        }));
    }
}
