package appserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app server stand-in's answers to the ad layer's requests (paths under ad/): the ads' global
 * config, each ad position's config (its waterfall and bidders, by the position that a request
 * names) and the high-price backup pools' config. The operator sets them; a position the operator
 * set nothing for is unknown (404), and no pools' config means the server keeps none.
 */
public class AdRequests {

    static final String ROOT = "ad/";

    private final Map<String, JSONObject> positions = new ConcurrentHashMap<>();
    private volatile JSONObject global = new JSONObject();
    private volatile JSONObject pools;

    public void setGlobal(JSONObject config) {
        global = config;
    }

    public void setPosition(String position, JSONObject config) {
        positions.put(position, config);
    }

    public void setPools(JSONObject config) {
        pools = config;
    }

    Object answer(AppServer.Call call) throws AppServer.Refusal {
        switch (call.path.substring(ROOT.length())) {
            case "config":
                return global;
            case "position": {
                JSONObject config = positions.get(String.valueOf(call.params.getString("position")));
                if (config == null) {
                    throw new AppServer.Refusal(AppServer.UNKNOWN);
                }
                return config;
            }
            case "pools": {
                if (pools != null) {
                    return pools;
                }
                JSONObject none = new JSONObject();
                none.put("enabled", false);
                return none;
            }
            default:
                throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
    }
}
