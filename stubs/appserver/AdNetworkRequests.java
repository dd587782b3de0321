package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * The server stand-in's answers as the interactive-ad network (paths under hd/), which answers in
 * its own JSON, not in the app server's envelope:
 * - hd/ad/SLOT: the slot's ad, under the key that HdAdLoader reads (a hidden string, held empty):
 *   the page that the ad opens (jumpProtocol), hd/page/SLOT; no ad for an empty slot.
 * - hd/ping/SLOT: a tracking ping of the slot's ad; answers how many the slot has had.
 */
class AdNetworkRequests {

    static final String ROOT = "hd/";

    /** Slot to the pings it had. */
    private final Map<String, Integer> pings = new ConcurrentHashMap<>();

    Object answer(AppServer.Call call, String url) throws AppServer.Refusal {
        String[] parts = call.path.substring(ROOT.length()).split("/", 2);
        String slot = parts.length > 1 ? parts[1] : "";
        JSONObject answer = new JSONObject();
        switch (parts[0]) {
            case "ad":
                if (!slot.isEmpty()) {
                    JSONObject ad = new JSONObject();
                    ad.put("jumpProtocol", url + ROOT + "page/" + slot);
                    answer.put("", ad);
                }
                break;
            case "ping":
                answer.put("pings", pings.merge(slot, 1, Integer::sum));
                break;
            default:
                throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/json", answer.toJSONString());
    }
}
