package appserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.router.CommonService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 (NanoHTTPD)
 * that answers the app's requests in the envelope ApiJsonRequest reads: {"": true, "data": ...}
 * for a result, {"": code} for a refusal (the app's flag and code keys are hidden strings, held
 * empty). The app's paths and parameter names are hidden strings too, so it tells requests apart
 * by what they carry: the method, the path that a request adds to the host, the parameters, and
 * the app-info header (named "") that tells one client from another.
 * {@link #startOn(int)} starts it and points the app's host setting at it.
 */
public class AppServer extends NanoHTTPD {
    /** A refusal's codes. */
    public static final int REFUSED = 409;
    public static final int UNKNOWN = 404;

    /** Every request that came in, in order. */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /** Per client (app-info header): the days it signed in on. */
    private final Map<String, Set<LocalDate>> signedDays = new HashMap<>();
    /** Per client: the last day it checked whether to fetch the tool anew. */
    private final Map<String, LocalDate> toolChecks = new HashMap<>();
    /** The wallpapers that the operator publishes. */
    public final WallpaperRequests wallpapers = new WallpaperRequests();

    /** The release on offer: its APK, version code, and whether the upgrade to it is forced. */
    private File release;
    private int releaseVersion;
    private boolean releaseForced;

    private final LaunchRequests launch = new LaunchRequests();
    /** The ads' config that the server keeps. */
    public final AdRequests ads = new AdRequests();
    private final DeviceRequests device = new DeviceRequests();
    /** The ad SDK's coin, withdrawal and in-app purchase calls. */
    public final CoinRequests coins = new CoinRequests();
    private final AdNetworkRequests adNetwork = new AdNetworkRequests();
    /** The server-to-server bids. */
    public final BidRequests bids = new BidRequests();
    /** The statistics that came in. */
    public final StatsRequests stats = new StatsRequests();

    private AppServer(int port) {
        super("127.0.0.1", port);
    }

    /**
     * Starts the server on the port (0 for a free one) and points the app's host setting at it.
     */
    public static AppServer startOn(int port) throws IOException {
        AppServer server = new AppServer(port);
        server.start(SOCKET_READ_TIMEOUT, true);
        System.setProperty(CommonService.HOST_SETTING, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    /**
     * Offers the APK, of the given version code, as the app's new release.
     */
    public synchronized void publish(File apk, int versionCode, boolean forced) {
        release = apk;
        releaseVersion = versionCode;
        releaseForced = forced;
    }

    @Override
    public synchronized Response serve(IHTTPSession session) {
        if (release != null && session.getUri().equals("/" + release.getName())) {
            try {
                return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive",
                        new FileInputStream(release), release.length());
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, e.toString());
            }
        }
        if (session.getUri().startsWith("/" + BidRequests.ROOT)) {
            try {
                return bids.answer(session);
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
            }
        }
        JSONObject envelope = new JSONObject();
        try {
            envelope.put("", true);
            Call call = new Call(session);
            calls.add(call);
            Object data = answer(call);
            if (data instanceof Response) {
                return (Response) data;
            }
            envelope.put("data", data);
        } catch (Refusal refusal) {
            envelope.put("", refusal.code);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", envelope.toJSONString());
    }

    /**
     * The one dispatch point: the data that answers the call (or a whole response, such as a
     * picture), or a Refusal.
     */
    protected Object answer(Call call) throws Refusal {
        if (call.path.startsWith(LaunchRequests.ROOT)) {
            return launch.answer(call);
        }
        if (call.path.startsWith(AdRequests.ROOT)) {
            return ads.answer(call);
        }
        if (call.path.startsWith(WallpaperRequests.ROOT)) {
            return wallpapers.answer(call, url());
        }
        if (call.path.startsWith(DeviceRequests.ROOT)) {
            return device.answer(call);
        }
        if (CoinRequests.serves(call.path)) {
            return coins.answer(call);
        }
        if (call.path.startsWith(AdNetworkRequests.ROOT)) {
            return adNetwork.answer(call, url());
        }
        if (call.path.startsWith(StatsRequests.ROOT) || call.path.equals(StatsRequests.SENSORS)) {
            return stats.answer(call);
        }
        if (call.method == Method.GET && (call.path.equals("true") || call.path.equals("false"))) {
            return signIn(call.client, Boolean.parseBoolean(call.path));
        }
        if (call.method == Method.GET) {
            return call.path.isEmpty() ? checkTool(call.client) : true;
        }
        if (call.method == Method.POST) {
            return call.params.isEmpty() ? clientState(call.client) : logIn(call.params);
        }
        throw new Refusal(UNKNOWN);
    }

    /**
     * What the server keeps for a client, asked for by a POST with no parameters (sign-in
     * information, float-window A/B group, upgrade information): its A/B group, from the app-info
     * header, and the release on offer, which versions below its own are to upgrade to.
     */
    private Object clientState(String client) {
        JSONObject state = new JSONObject();
        state.put("group", Math.floorMod(client.hashCode(), 2) == 0 ? "A" : "B");
        state.put("maxVersion", release == null ? 0 : releaseVersion - 1);
        state.put("url", release == null ? "" : url() + release.getName());
        state.put("isNeedForceUpdate", releaseForced);
        return state;
    }

    /**
     * Whether the client is to fetch the tool anew: yes on its first check of a day.
     */
    private Object checkTool(String client) {
        return !LocalDate.now().equals(toolChecks.put(client, LocalDate.now()));
    }

    /**
     * Signs the client in for today, or for yesterday when it signs again for a missed day; a day
     * signs once. Answers the day signed.
     */
    private Object signIn(String client, boolean resign) throws Refusal {
        LocalDate day = resign ? LocalDate.now().minusDays(1) : LocalDate.now();
        if (!signedDays.computeIfAbsent(client, c -> new HashSet<>()).add(day)) {
            throw new Refusal(REFUSED);
        }
        return day.toString();
    }

    /**
     * Takes the profile posted at sign-in and hands out a new token for it.
     */
    private Object logIn(JSONObject profile) {
        JSONObject result = new JSONObject();
        result.put("token", UUID.randomUUID().toString());
        return result;
    }

    /** What a request carries. */
    public static class Call {
        public final Method method;
        /** What the request adds to the host. */
        public final String path;
        public final JSONObject params;
        /** Form parameters, of a request that posts a form. */
        public final Map<String, String> form;
        /** The app-info header. */
        public final String client;

        Call(IHTTPSession session) throws IOException, ResponseException {
            Map<String, String> body = new HashMap<>();
            session.parseBody(body);
            method = session.getMethod();
            path = session.getUri().substring(1);
            String json = body.get("postData");
            params = json == null ? new JSONObject() : JSON.parseObject(json);
            form = session.getParms();
            client = String.valueOf(session.getHeaders().get(""));
        }
    }

    /** A request that the server turns down, with its code. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code) {
            this.code = code;
        }
    }
}
