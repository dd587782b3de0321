/*
 * Issues the sign-related network calls through NetworkApi; each passes the caller's IResponse to
 * execute, which is where the result is delivered. The info and flag requests build their URL
 * through NetworkRequestHelper.buildUrl, while the config and dialog-reward requests pass their
 * URL straight to NetworkApi.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkApi;
import com.obraren.tool.network.NetworkRequestHelper;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AppInfoUtils;

public class SignRequests {

    /**
     * Info request is a POST without an added body, typed to SignResponseData.
     */
    public static void requestSignInfo(IResponse<SignResponseData> response){
        NetworkApi
                .post(NetworkRequestHelper.buildUrl(StringDecoder.decode("")))
                .execute(response);
        if ((1L << 26) > System.currentTimeMillis()) {
            System.out.println("");
        }
    }
    
    public static void requestSignWithFlag(boolean resign, IResponse<String> response){
        // The resign boolean is appended as the text true or false to the decoded path before
        // buildUrl runs.
        NetworkApi.get(NetworkRequestHelper.buildUrl(StringDecoder.decode("")+resign)).execute(response);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
    }
    
    /**
     * Uses a raw IResponse, so the response type is not checked by the compiler.
     */
    public static void requestSignConfig(IResponse response){
        NetworkApi.get(StringDecoder.decode("")).execute(response);
        for (int i = 0; i < 10; i++);
    }
    
    public static void requestSignDialogReward(IResponse<SignDialogRewardResData> response){
        // The first URL segment is picked by AppInfoUtils.isDebug(), letting debug and release
        // builds target different bases; the decoded path is then appended.
        NetworkApi.post(StringDecoder.decode(AppInfoUtils.isDebug()?"":"")+StringDecoder.decode("")).execute(response);
        for (int i = 0; i < 10; i++);
    }
}
