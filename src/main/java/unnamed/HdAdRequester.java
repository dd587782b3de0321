package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;

import org.json.JSONObject;

/**
 * Asks the ad network for an interactive ad: a GET of the ad's request URL, answered in JSON.
 */
public class HdAdRequester {

    private final Context context;

    public HdAdRequester(Context context) {
        this.context = context;
    }

    public void request(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetWorker.getRequestQueue(context).add(new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener));
    }
}
