package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app server stand-in's answers to the launch's requests (paths under launch/). An install is
 * "nature" (it came by itself) unless an ad click was recorded for its device (launch/click, as an
 * ad platform reports one); a device is in operation mode once an operator puts it there
 * (launch/operate). The remote switch (ads off where it is set) and whether the launch asks for the
 * phone permission are the operator's too (launch/switch, parameters remote and permission).
 */
class LaunchRequests {

    static final String ROOT = "launch/";

    /** Device id to the channel of the ad the device clicked. */
    private final Map<String, String> clicks = new HashMap<>();
    private final Set<String> operated = new HashSet<>();
    private final Map<String, Integer> starts = new HashMap<>();
    /** The remote switch (ads off where set), and whether the launch asks for the phone permission. */
    private boolean remote = false;
    private boolean permission = true;

    Object answer(AppServer.Call call) throws AppServer.Refusal {
        JSONObject params = call.params;
        String device = params.getString("deviceId");
        switch (call.path.substring(ROOT.length())) {
            case "click":
                clicks.put(device, params.getString("channel"));
                return true;
            case "operate":
                operated.add(device);
                return true;
            case "switch":
                // Sets the switches that the call names; the other keeps what it held.
                if (params.containsKey("remote")) {
                    remote = params.getBooleanValue("remote");
                }
                if (params.containsKey("permission")) {
                    permission = params.getBooleanValue("permission");
                }
                return true;
            case "prejudge": {
                JSONObject bean = new JSONObject();
                bean.put("nature", !clicks.containsKey(device));
                bean.put("activityChannel", clicks.get(device));
                return bean;
            }
            case "operation":
                return operated.contains(device);
            case "activate": {
                JSONObject bean = new JSONObject();
                bean.put("activityChannel", clicks.getOrDefault(device, "nature"));
                bean.put("isNatureChannel", !clicks.containsKey(device));
                return bean;
            }
            case "install":
            case "start":
                return starts.merge(call.path, 1, Integer::sum);
            case "config": {
                // The A/B bucket follows the channel, so one channel's installs share it.
                JSONObject config = new JSONObject();
                String bucket = Math.floorMod(String.valueOf(params.getString("channel")).hashCode(), 2) == 0 ? "A" : "B";
                config.put("bucket", bucket);
                config.put("name", "group " + bucket);
                config.put("token", params.getString("channel"));
                return config;
            }
            case "permission":
                // Whether the launch asks for the phone permission (Android 9 and older only).
                return permission;
            case "settings": {
                // The remote switch's key is one of the app's hidden strings, held empty.
                JSONObject settings = new JSONObject();
                settings.put("", remote);
                return settings;
            }
            case "device":
                // The launch page's ad shows on installs that came through an ad.
                return clicks.containsKey(device);
            case "groups": {
                JSONArray groups = new JSONArray();
                groups.add(group("all", "all users"));
                if (clicks.containsKey(device)) {
                    groups.add(group(clicks.get(device), "ad channel " + clicks.get(device)));
                }
                return groups;
            }
            default:
                throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
    }

    private static JSONObject group(String id, String desc) {
        JSONObject group = new JSONObject();
        group.put("id", id);
        group.put("desc", desc);
        return group;
    }
}
