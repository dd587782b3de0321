package appserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

/**
 * The app server stand-in's wallpapers (paths under wallpaper/). A page type (the parameter,
 * named "") has three categories, each of nine places: a wallpaper in each but the fifth, which
 * is an ad's; page type 1 lists live wallpapers, the others pictures. A wallpaper's picture is
 * made from its id: one colour, 540x960, or 108x192 for the thumbnail.
 */
class WallpaperRequests {

    static final String ROOT = "wallpaper/";
    private static final String MEDIA = ROOT + "media/";

    Object answer(AppServer.Call call, String host) throws AppServer.Refusal {
        if (call.path.equals(ROOT + "category")) {
            return categories(call.params.getIntValue(""), host);
        }
        if (call.path.startsWith(MEDIA)) {
            return media(call.path.substring(MEDIA.length()));
        }
        throw new AppServer.Refusal(AppServer.UNKNOWN);
    }

    private JSONArray categories(int pageType, String host) {
        JSONArray categories = new JSONArray();
        for (int c = 1; c <= 3; c++) {
            int categoryId = pageType * 10 + c;
            String name = "分类" + categoryId;
            JSONArray records = new JSONArray();
            for (int i = 0; i < 9; i++) {
                JSONObject record = new JSONObject();
                if (i == 4) {
                    record.put("adType", true);
                } else {
                    int id = categoryId * 100 + i;
                    record.put("id", id);
                    record.put("title", name + "-" + (i + 1));
                    record.put("categoryName", name);
                    record.put("type", pageType == 1 ? 1 : 2);
                    record.put("sourceUrl", host + MEDIA + id + ".png");
                    record.put("sourceUrlSmall", host + MEDIA + "small/" + id + ".png");
                }
                records.add(record);
            }
            JSONObject category = new JSONObject();
            category.put("id", categoryId);
            category.put("name", name);
            category.put("records", records);
            categories.add(category);
        }
        return categories;
    }

    private NanoHTTPD.Response media(String name) throws AppServer.Refusal {
        boolean small = name.startsWith("small/");
        int id;
        try {
            id = Integer.parseInt(name.substring(small ? 6 : 0, name.length() - ".png".length()));
        } catch (RuntimeException e) {
            throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
        BufferedImage image = new BufferedImage(small ? 108 : 540, small ? 192 : 960, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(id * 0.618f % 1f, 0.5f, 0.9f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new AppServer.Refusal(AppServer.UNKNOWN);
        }
        byte[] bytes = png.toByteArray();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/png",
                new ByteArrayInputStream(bytes), bytes.length);
    }
}
