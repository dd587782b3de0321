package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;

/**
 * Asks the server whether the app passed review on the store of a push channel's vendor; the
 * answer is the server's JSON text, {"status": true or false}.
 */
public final class ReviewService {
    private static final ReviewService INSTANCE = new ReviewService();

    private ReviewService() {
    }

    public static ReviewService getInstance(Context context) {
        return INSTANCE;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void requestReviewStatus(int pushType, IResponse response) {
        NetworkApi.post(NetworkRequestHelper.buildUrl("device/review"))
                .addParam("pushType", pushType)
                .execute(new IResponse<String>() {
                    @Override
                    public void onSuccess(String status) {
                        response.onSuccess(status);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        response.onFailure(code, msg);
                    }
                });
    }
}
