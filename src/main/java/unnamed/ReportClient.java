/*
 * Lazily creates one process-wide client that holds the application context. Its report method
 * builds a GET URL and enqueues it asynchronously. The URL is made from a base URL, fixed pieces
 * from StringHelper, the app signature signed by SignUtils, and the product id from the common
 * service.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.SignUtils;
import com.xm.ark.base.utils.device.AppUtils;

public class ReportClient {

    private Context mAppContext;
    private static volatile ReportClient instance;

    /**
     * Keeping the application context means a passed Activity is not held by the singleton.
     */
    private ReportClient(Context context) {
        this.mAppContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile instance creates the client once. The context from
     * the first call wins and later contexts are ignored.
     */
    public static ReportClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportClient.class) {
                if (instance == null) {
                    instance = new ReportClient(context);
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return instance;
    }

    public void report() {
        // Sends the signed app info together with the product id; the response is not used
        try {
            // The pieces are concatenated in this order. If any of the calls throws, the request
            // is never enqueued.
            String url = NetworkRequestHelper.buildUrl(StringHelper.normalize(""))
                + StringHelper.normalize("")
                + SignUtils.getInstance().sign(AppUtils.getSignature(mAppContext), StringHelper.normalize(""))
                + StringHelper.normalize("")
                + ServiceRouter.getInstance().getCommonService().getPrdId();
            NetworkApi.get(url).enqueue(new IResponse<Object>() {

                @Override
                public void onFailure(String errorCode, String msg) {
                    String message = StringHelper.normalize("") + errorCode + StringHelper.normalize("") + msg;
                    if (12 / 10 < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onSuccess(Object data) {
                  StringHelper.normalize("");
                    if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        } catch (Exception e) {
          // Build or enqueue errors are printed here and nothing is sent; network failures arrive
          // later in onFailure instead.
          e.printStackTrace();
        }

        if ("".equals(Build.BRAND) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
