package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app server stand-in's wallpapers (paths under wallpaper/), as the operator publishes them
 * ({@link #publish}): a page type's categories in order, each with its wallpapers and ads' places
 * in order. wallpaper/category answers the categories of the page type asked (the parameter,
 * named ""), none for a page with nothing published; wallpaper/media/[small/]ID.png answers the
 * picture published for the id (the thumbnail is the same picture), 404 for an id not published.
 */
public class WallpaperRequests {

    static final String ROOT = "wallpaper/";
    private static final String MEDIA = ROOT + "media/";

    /** Per page type, its categories in order: name to wallpapers. */
    private final Map<Integer, Map<String, List<Wallpaper>>> pages = new HashMap<>();
    /** Wallpaper id to its picture. */
    private final Map<String, byte[]> pictures = new HashMap<>();

    /**
     * Publishes wallpapers (or ads' places) in a category of the page type, after those it holds;
     * a new category comes after the page's others.
     */
    public synchronized void publish(int pageType, String category, Wallpaper... wallpapers) {
        pages.computeIfAbsent(pageType, t -> new LinkedHashMap<>())
                .computeIfAbsent(category, c -> new ArrayList<>()).addAll(Arrays.asList(wallpapers));
        for (Wallpaper wallpaper : wallpapers) {
            if (wallpaper != Wallpaper.AD) {
                pictures.put(String.valueOf(wallpaper.id), wallpaper.picture);
            }
        }
    }

    synchronized Object answer(AppServer.Call call, String host) throws AppServer.Refusal {
        if (call.path.equals(ROOT + "category")) {
            return categories(call.params.getIntValue(""), host);
        }
        if (call.path.startsWith(MEDIA) && call.path.endsWith(".png")) {
            String name = call.path.substring(MEDIA.length(), call.path.length() - ".png".length());
            byte[] picture = pictures.get(name.startsWith("small/") ? name.substring(6) : name);
            return picture == null
                    ? NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "")
                    : NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/png",
                    new ByteArrayInputStream(picture), picture.length);
        }
        throw new AppServer.Refusal(AppServer.UNKNOWN);
    }

    private JSONArray categories(int pageType, String host) {
        JSONArray categories = new JSONArray();
        pages.getOrDefault(pageType, Collections.emptyMap()).forEach((name, wallpapers) -> {
            JSONArray records = new JSONArray();
            for (Wallpaper wallpaper : wallpapers) {
                JSONObject record = new JSONObject();
                if (wallpaper == Wallpaper.AD) {
                    record.put("adType", true);
                } else {
                    record.put("id", wallpaper.id);
                    record.put("title", wallpaper.title);
                    record.put("categoryName", name);
                    record.put("type", wallpaper.live ? 1 : 2);
                    record.put("sourceUrl", host + MEDIA + wallpaper.id + ".png");
                    record.put("sourceUrlSmall", host + MEDIA + "small/" + wallpaper.id + ".png");
                }
                records.add(record);
            }
            JSONObject category = new JSONObject();
            category.put("id", categories.size() + 1);
            category.put("name", name);
            category.put("records", records);
            categories.add(category);
        });
        return categories;
    }

    /** A published wallpaper: its id, title, whether it is live (or a picture), and its picture (PNG). */
    public static class Wallpaper {
        /** An ad's place in a category's list. */
        public static final Wallpaper AD = new Wallpaper(0, null, false, null);

        final int id;
        final String title;
        final boolean live;
        final byte[] picture;

        public Wallpaper(int id, String title, boolean live, byte[] picture) {
            this.id = id;
            this.title = title;
            this.live = live;
            this.picture = picture;
        }
    }
}
