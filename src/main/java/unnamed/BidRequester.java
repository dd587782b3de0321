/*
 * Builds a server-to-server bid request that describes the app, the ad slot and the device, sends
 * it by HTTP POST, and hands the bid response to an ICommonRequestListener as a
 * GDTS2SBiddingBean.Resp. One shared instance is reached through getInstance, and requestBid reads
 * a config flag to pick one of two paths. The JSON path fills BidRequest objects, serializes them
 * with fastjson, posts them through a Volley request queue and rebuilds the protobuf response by
 * hand from the JSON reply. The protobuf path builds GDTS2SBiddingBean.Req directly and posts it
 * through ProtobufNetRequest, which delivers a Resp. Both paths report through onSuccess or
 * onFail.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdCore;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.device.Md5Utils;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.obraren.step_obraren.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidRequester extends BaseNetController {

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, on the
     * first getInstance call and only once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static final BidRequester instance = new BidRequester();
    }

    /**
     * Private, so getInstance is the only way to get the requester; the base controller receives
     * the context held by AdCore.
     */
    private BidRequester() {
        super(AdCore.getContext());
    }

    public static BidRequester getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    protected String getFunName() {
        return null;
    }

    /**
     * Only the JSON path sends deviceIp, because the protobuf request has no IP field. The
     * listener is normally called later from the network callbacks. If building the JSON request
     * throws, onFail runs before this method returns.
     */
    public void requestBid(final String appId,
                           final String tagId,
                           final String dspAdPlatformId,
                           final String deviceIp,
                           ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // The flag is read on every call, so a config change applies to the next bid without
        // recreating the singleton.
        if (AdConfigManager.getInstance().isJsonBidEnabled()) {
            requestBidJson(appId,tagId,dspAdPlatformId,deviceIp,listener);
        } else {
            requestBidProtobuf(appId,tagId,dspAdPlatformId,listener);
        }
    }

    private void requestBidJson(final String appId,
                                   final String tagId,
                                   final String dspAdPlatformId,
                                   final String deviceIp,
                                   ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // bidRequest is final because the response callback reads device height and width from it
        // as fallback values.
        final BidRequest bidRequest = new BidRequest();
        bidRequest.requestId = AdStatisticsReporter.generateRequestId();

        BidRequest.Impression imp = new BidRequest.Impression();
        // The impression id comes from its own generateRequestId call and is not copied from
        // requestId.
        imp.impId = AdStatisticsReporter.generateRequestId();
        imp.bidFloorCurrency = StringHelper.decode("");
        BidRequest.Impression.Video video = new BidRequest.Impression.Video();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagId = tagId;
        List<BidRequest.Impression> impressions = new ArrayList<>();
        impressions.add(imp);
        bidRequest.impressions = impressions;

        BidRequest.App app = new BidRequest.App();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        bidRequest.app = app;

        BidRequest.Device device = new BidRequest.Device();
        device.userAgent = Machine.getUserAgentWeb();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        // Maps the network type to an integer code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G 6. Any
        // other type, such as no connection or an unknown type, falls through to 0. For example, a
        // phone on Wi-Fi sends connectionType 2.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectionType = 6;
        } else {
            device.connectionType = 0;
        }
        // The same ifa value is hashed on the next line, so didMd5 is always the MD5 of exactly
        // what is sent in ifa.
        device.ifa = Machine.getIMEI(AdCore.getContext());
        device.didMd5 = Md5Utils.MD5Encode(device.ifa);
        device.ip = deviceIp;
        BidRequest.Device.Geo geo = new BidRequest.Device.Geo();
        geo.country = StringHelper.decode("");
        device.geo = geo;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringHelper.decode("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringHelper.decode("");
        device.language = StringHelper.decode("");
        // The extension carries OAID and Android ID alongside the IMEI-based fields above.
        BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AdCore.getParams().getOaid();
        deviceExt.androidId = NetSeverUtils.getAndroidId(AdCore.getContext());
        device.extension = deviceExt;
        bidRequest.device = device;

        BidRequest.BidExtension bidExtension = new BidRequest.BidExtension();
        bidExtension.buyerId = dspAdPlatformId;
        bidRequest.extension = bidExtension;

        // url is final so the Volley callbacks below can capture it.
        final String url = StringHelper.decode("");
        try {
            // fastjson turns the bean into a JSON string, which is parsed back into org.json's
            // JSONObject because JsonObjectRequest takes that type. A failure here is caught by
            // the outer catch and reported through onFail.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(bidRequest));
            // request details are built but not written to the log
            StringHelper.decode("");
            StringHelper.decode("");
            StringHelper.decode("");
            String urlMessage = StringHelper.decode("") + url;
            StringHelper.decode("");
            String requestMessage = StringHelper.decode("") + jsonObject.toString();
            StringHelper.decode("");
            StringHelper.decode("");
            // Parsing of the reply happens in the Volley listener. Nothing is sent until the
            // request is added to the queue at the end of this try block.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                    url,
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // response details are built but not written to the log
                            StringHelper.decode("");
                            StringHelper.decode("");
                            StringHelper.decode("");
                            String urlMessage = StringHelper.decode("") + url;
                            StringHelper.decode("");
                            String responseMessage = StringHelper.decode("") + response.toString();
                            StringHelper.decode("");
                            StringHelper.decode("");
                            try {
                                // Top-level fields are read with optString and an empty-string
                                // default, so a missing key becomes an empty string and does not
                                // throw.
                                GDTS2SBiddingBean.Resp.Builder respBuilder
                                        = GDTS2SBiddingBean.Resp.newBuilder()
                                        .setId(response.optString(StringHelper.decode(""),""))
                                        .setBidid(response.optString(StringHelper.decode(""),""))
                                        .setCur(response.optString(StringHelper.decode(""),""))
                                        .setToken(response.optString(StringHelper.decode(""),""))
                                        .setNbr(response.optString(StringHelper.decode(""),""));
                                // If the seat array is missing or empty, the loop is skipped, and
                                // a response with no seat bids still goes to onSuccess.
                                JSONArray seatBids = response.optJSONArray(StringHelper.decode(""));
                                if (seatBids != null && seatBids.length() > 0) {
                                    for (int i = 0; i < seatBids.length(); i++) {
                                        JSONObject seatBid = seatBids.optJSONObject(i);
                                        // optJSONObject returns null for entries that are not
                                        // objects, so those entries are skipped and the rest of
                                        // the response is still parsed.
                                        if (seatBid == null) {
                                            continue;
                                        }
                                        GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder
                                                = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatBid.optString(StringHelper.decode(""),""));
                                        JSONArray bids = seatBid.optJSONArray(StringHelper.decode(""));
                                        if (bids != null && bids.length() > 0) {
                                            for (int j = 0; j < bids.length(); j++) {
                                                JSONObject bid = bids.optJSONObject(j);
                                                if (bid == null) {
                                                    continue;
                                                }
                                                // Price is read as a string and parsed with
                                                // Double.parseDouble. A non-numeric price throws
                                                // NumberFormatException, and the catch below turns
                                                // that into onFail for the whole response, dropping
                                                // bids already parsed. When a bid omits h or w,
                                                // those fields fall back to the request's device
                                                // height and width.
                                                seatBidBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                        .setPrice(Double.parseDouble(bid.optString(StringHelper.decode(""),StringHelper.decode(""))))
                                                        .setLurl(bid.optString(StringHelper.decode(""),""))
                                                        .setNurl(bid.optString(StringHelper.decode(""),""))
                                                        .setId(bid.optString(StringHelper.decode(""),""))
                                                        .setImpid(bid.optString(StringHelper.decode(""),""))
                                                        .setCid(bid.optString(StringHelper.decode(""),""))
                                                        .setCrid(bid.optString(StringHelper.decode(""),""))
                                                        .setBundle(bid.optString(StringHelper.decode(""),""))
                                                        .setH(bid.optInt(StringHelper.decode(""),bidRequest.device.height))
                                                        .setW(bid.optInt(StringHelper.decode(""),bidRequest.device.width))
                                                        .build());
                                            }
                                        }
                                        // The seat is added even when none of its bids were
                                        // usable.
                                        respBuilder.addSeatbid(seatBidBuilder.build());
                                    }
                                }
                                // onSuccess fires only after every seat has been parsed; an
                                // exception anywhere in parsing leads to onFail alone.
                                listener.onSuccess(respBuilder.build());
                            } catch (Exception e) {
                                listener.onFail(e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Starts from a default message and keeps it only when Volley passes a null
                    // error. Otherwise error.getMessage() replaces it, and that message can itself
                    // be null.
                    String errorMsg = StringHelper.decode("");
                    if (error != null) {
                        errorMsg = error.getMessage();
                    }
                    // error details are built but not written to the log
                    StringHelper.decode("");
                    StringHelper.decode("");
                    StringHelper.decode("");
                    String urlMessage = StringHelper.decode("") + url;
                    StringHelper.decode("");
                    String errorMessage = StringHelper.decode("") + errorMsg;
                    StringHelper.decode("");
                    StringHelper.decode("");
                    listener.onFail(errorMsg);
                }
            });
            // Queues the request on the shared Volley queue from NetWorker. The call returns at
            // once, and the result arrives through one of the two listeners above.
            NetWorker.getRequestQueue(AdCore.getContext()).add(request);
        } catch (Exception e) {
            // Covers failures while serializing or building the request. In that case nothing is
            // queued, and onFail is called synchronously on the caller's thread.
            listener.onFail(e.getMessage());
        }
    }

    /**
     * Builds the same request content as the JSON path as protobuf messages, without the request
     * id, impression id, device IP or MD5 device id.
     */
    private void requestBidProtobuf(final String appId,
                                    final String tagId,
                                    final String dspAdPlatformId,
                                    ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // Uses the same mapping as the JSON path. The code stays 0 for any type not listed; for
        // example, 3G gives 5.
        int networkType = 0;
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        if (type == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            networkType = 1;
        } else if (type == NetworkUtils.NetworkType.NETWORK_WIFI) {
            networkType = 2;
        } else if (type == NetworkUtils.NetworkType.NETWORK_2G) {
            networkType = 4;
        } else if (type == NetworkUtils.NetworkType.NETWORK_3G) {
            networkType = 5;
        } else if (type == NetworkUtils.NetworkType.NETWORK_4G) {
            networkType = 6;
        }
        // Nullable inputs pass through ProtobufUtils.toNonNullString before reaching the setters,
        // because generated protobuf setters throw NullPointerException on null.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(ProtobufUtils.toNonNullString(dspAdPlatformId))
                .build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(ProtobufUtils.toNonNullString(appId))
                .setBundle(ProtobufUtils.toNonNullString(AppUtils.getAppPackageName()))
                .setName(ProtobufUtils.toNonNullString(AppUtils.getAppName()))
                .build();
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringHelper.decode(""))
                .setTagid(ProtobufUtils.toNonNullString(tagId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(ProtobufUtils.toNonNullString(Machine.getUserAgentWeb()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(networkType)
                .setIfa(ProtobufUtils.toNonNullString(Machine.getIMEI(AdCore.getContext())))
                .setMake(ProtobufUtils.toNonNullString(Build.MANUFACTURER))
                .setModel(ProtobufUtils.toNonNullString(Build.MODEL))
                .setOsv(ProtobufUtils.toNonNullString(Build.VERSION.RELEASE))
                .setOs(StringHelper.decode(""))
                .setDevicetype(StringHelper.decode(""))
                .setLanguage(StringHelper.decode(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry(StringHelper.decode(""))
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(ProtobufUtils.toNonNullString(AdCore.getParams().getOaid()))
                        .setAndroidId(ProtobufUtils.toNonNullString(NetSeverUtils.getAndroidId(AdCore.getContext())))
                        .build())
                .build();
        // Built messages are immutable, so each part is finished first and the request is
        // assembled last.
        GDTS2SBiddingBean.Req bidRequest = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build();
        // ProtobufNetRequest receives Resp's default instance as the response type. The URL is
        // composed from the bid host and two path parts.
        ProtobufNetRequest request = ProtobufNetRequest.requestBuilder(mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(bidRequest)
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getBidHost(), StringHelper.decode(""), StringHelper.decode("")))
                .Method(com.android.volley.Request.Method.POST)
                .Success(response -> {
                    // JsonFormat.printToString runs only when logging is enabled, which keeps the
                    // protobuf-to-text conversion off the normal path.
                    if (LogUtils.isLogEnable()) {
                        // response details are built but not written to the log
                        StringHelper.decode("");
                        String responseMessage = StringHelper.decode("") + JsonFormat.printToString(response);
                    }
                    // onSuccess runs whatever the log setting is; a failure goes to onFail with
                    // the error's message.
                    listener.onSuccess(response);
                })
                .Fail(error -> listener.onFail(error.getMessage()))
                .build();
        // Sends the request asynchronously; the listener is called from the Success or Fail
        // callback.
        request.request();
    }
}
