package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The app server stand-in's statistics: the app's own events, profiles and batches (paths under
 * stats/, each with a name and its properties as JSON) and the events that the Sensors Analytics
 * SDK sends to its server address (sa: its data_list, gzipped and Base64-encoded, as its protocol
 * has it).
 */
public class StatsRequests {

    static final String ROOT = "stats/";
    static final String SENSORS = "sa";

    /** Every event that came in, in order: its name ("event" for Sensors events) and properties. */
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** Per client (app-info header): its user profile. */
    public final Map<String, JSONObject> profiles = new HashMap<>();

    Object answer(AppServer.Call call) throws AppServer.Refusal {
        if (call.path.equals(SENSORS)) {
            JSONArray list = JSON.parseArray(gunzip(call.form.get("data_list")));
            list.forEach(event -> events.add((JSONObject) event));
            return list.size();
        }
        String name = call.params.getString("name");
        JSONObject properties = JSON.parseObject(call.params.getString("properties"));
        switch (call.path.substring(ROOT.length())) {
            case "event":
            case "batch": {
                JSONObject event = new JSONObject();
                event.put("event", name);
                event.put("properties", properties);
                events.add(event);
                // An event is answered with how many of its name came in; a batch with its size.
                return name.equals("batch") ? properties.getJSONArray("stats").size()
                        : events.stream().filter(e -> name.equals(e.getString("event"))).count();
            }
            case "profile": {
                JSONObject profile = profiles.computeIfAbsent(call.client, c -> new JSONObject());
                // "set_once" keeps what the profile holds already; "set" writes over it.
                properties.forEach((key, value) -> {
                    if (name.equals("set") || !profile.containsKey(key)) {
                        profile.put(key, value);
                    }
                });
                return profile;
            }
            default:
                throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
    }

    private static String gunzip(String base64) throws AppServer.Refusal {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64)))) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
    }
}
