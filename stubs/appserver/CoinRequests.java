package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.xm.ark.encode.AESUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app server stand-in's answers to the ad SDK's coin, withdrawal and in-app purchase calls.
 * Each answer holds its result under "", where the SDK's readers look (their keys are hidden
 * strings, held empty).
 * <p>
 * Coins (sdk/coin/, parameters named by CoinNetController) are kept per user. The coin paths are
 * hidden strings, so calls tell themselves apart by their parameters alone: with coins an add (a
 * subtraction reads the same), with user and task the coins that the task gives, with a task
 * alone its config, with a user alone the user's coins, with neither the configs. A call for no
 * user is refused. An operator sets a task's coins (setCoinConfig). A one-tap withdrawal (sdk/,
 * the user as its one value) takes all the user's coins.
 * <p>
 * The commerce server's calls (commerce/: withdrawals, in-app purchase) have hidden paths and
 * parameter names: each carries one value under "", and the server works the call out from it,
 * keeping records by id in each client's account: a number opens a record paid through that
 * channel (an order's pay type, a subscription's 1, a withdrawal's outlet); a record's id answers
 * that record; a payload that decrypts with the SDK's key applies for a withdrawal of what it
 * holds; a mobile number binds the client's phone; anything else, or nothing, answers the account
 * (its records and phone). A record stays unpaid until the payment service, closed billing, pays
 * it: only a test's own call does (pay). Parameters that a caller names itself stay with a record.
 */
public class CoinRequests {

    static final String SDK = "sdk/";
    static final String COMMERCE = "commerce/";

    private final Map<String, Double> coins = new HashMap<>();
    private final Map<String, Double> configs = new LinkedHashMap<>();
    private final Map<String, JSONObject> records = new HashMap<>();
    private final Map<String, JSONArray> accounts = new HashMap<>();
    private final Map<String, String> phones = new HashMap<>();

    static boolean serves(String path) {
        return path.startsWith(SDK) || path.startsWith(COMMERCE);
    }

    public synchronized void setCoinConfig(String taskType, double coin) {
        configs.put(taskType, coin);
    }

    public synchronized void pay(String recordId) {
        records.get(recordId).put("paid", true);
    }

    synchronized Object answer(AppServer.Call call) throws AppServer.Refusal {
        if (call.path.startsWith(SDK + "coin/")) {
            return coin(call.params);
        }
        if (call.path.startsWith(SDK)) {
            return withdrawAll(call.params.getString(""));
        }
        return commerce(call.client, call.params);
    }

    private Object coin(JSONObject params) throws AppServer.Refusal {
        String user = params.getString("userId");
        String task = params.getString("taskType");
        if (params.containsKey("userId") && (user == null || user.isEmpty())) {
            throw new AppServer.Refusal(AppServer.REFUSED);
        }
        if (params.containsKey("coin")) {
            double added = params.getDoubleValue("coin");
            JSONObject info = coinInfo(user, coins.merge(user, added, Double::sum));
            info.put("", added);
            return result(info);
        }
        if (task != null) {
            if (!configs.containsKey(task)) {
                throw new AppServer.Refusal(AppServer.UNKNOWN);
            }
            return result(config(task));
        }
        if (user != null) {
            return result(coinInfo(user, coins.getOrDefault(user, 0d)));
        }
        JSONArray list = new JSONArray();
        configs.keySet().forEach(taskType -> list.add(config(taskType)));
        return result(list);
    }

    private Object withdrawAll(String user) throws AppServer.Refusal {
        Double balance = user == null ? null : coins.remove(user);
        if (balance == null || balance <= 0) {
            throw new AppServer.Refusal(AppServer.REFUSED);
        }
        JSONObject answer = new JSONObject();
        answer.put("msg", "withdrawn: " + balance);
        return answer;
    }

    private Object commerce(String client, JSONObject params) {
        Object value = params.get("");
        JSONArray account = accounts.computeIfAbsent(client, c -> new JSONArray());
        if (value instanceof Number) {
            return open(account, params, "channel", value);
        }
        if (value instanceof String) {
            String text = (String) value;
            if (records.containsKey(text)) {
                return status(records.get(text));
            }
            JSONObject payload = decrypt(text);
            if (payload != null) {
                return open(account, params, "apply", payload.get(""));
            }
            if (text.matches("1\\d{10}")) {
                phones.put(client, text);
            }
        }
        JSONObject answer = result(account);
        answer.put("phone", phones.get(client));
        return answer;
    }

    private JSONObject open(JSONArray account, JSONObject params, String key, Object what) {
        JSONObject record = (JSONObject) params.clone();
        record.remove("");
        String id = "r" + (records.size() + 1);
        record.put("id", id);
        record.put(key, what);
        record.put("paid", false);
        records.put(id, record);
        account.add(record);
        return status(record);
    }

    /** A record with its state under "": 1 once paid, else 0. */
    private static JSONObject status(JSONObject record) {
        JSONObject answer = (JSONObject) record.clone();
        answer.put("", record.getBooleanValue("paid") ? 1 : 0);
        return answer;
    }

    private static JSONObject decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private JSONObject config(String task) {
        JSONObject config = new JSONObject();
        config.put("taskType", task);
        config.put("coin", configs.get(task));
        return config;
    }

    private static JSONObject coinInfo(String user, double balance) {
        JSONObject info = new JSONObject();
        info.put("userId", user);
        info.put("coin", balance);
        return info;
    }

    private static JSONObject result(Object value) {
        JSONObject result = new JSONObject();
        result.put("", value);
        return result;
    }
}
