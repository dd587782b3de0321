package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app server stand-in's answers to the device layer's requests (paths under device/): the
 * push review status, push tokens, the black-package lists and what devices report against them.
 * An operator approves a push channel (device/approve: the app passed that vendor's review) and
 * sets the package lists (device/blacklist, comma-separated).
 */
class DeviceRequests {

    static final String ROOT = "device/";

    private final Set<Integer> approved = new HashSet<>();
    private final Map<String, List<String>> lists = new HashMap<>();

    Object answer(AppServer.Call call) throws AppServer.Refusal {
        JSONObject params = call.params;
        switch (call.path.substring(ROOT.length())) {
            case "approve":
                approved.add(params.getInteger("pushType"));
                return true;
            case "review": {
                JSONObject review = new JSONObject();
                review.put("status", approved.contains(params.getInteger("pushType")));
                return review;
            }
            case "blacklist":
                for (String name : params.keySet()) {
                    lists.put(name, Arrays.asList(params.getString(name).split(",")));
                }
                return true;
            case "blackpkg":
                return new JSONObject(new HashMap<>(lists));
            case "pkgcheck": {
                JSONObject result = new JSONObject();
                result.put("blocked", params.getString("installedPkg") != null);
                return result;
            }
            case "push_token":
            case "fingerprint":
                // Kept with the client's other calls (AppServer.calls).
                return true;
            default:
                throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
    }
}
