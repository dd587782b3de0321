/*
 * Reads identifiers from text files on external storage, but only in a debug build; otherwise
 * every getter returns an empty string. Each getter caches its result in a static field and reads
 * again only while the cached value is empty. Four getters read a per-key file under
 * StoragePaths.ROOT_DIR and take the line that starts with the product id from the common service.
 * getPrdId instead reads the one file at STORAGE_PATH, again by product-id prefix. Matching lines
 * are split on SEPARATOR and their second field is the value.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.AppInfoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 从存储文件中读取以产品 ID 为前缀的字段
 */
public class FileKeyValueReader {

    private static final String CHANNEL_ID_KEY = StringHelper.decode("");
    private static final String SECONDARY_ID_KEY = StringHelper.decode("");
    private static final String DEVICE_TOKEN_KEY = StringHelper.decode("");
    private static final String PRIMARY_ID_KEY = StringHelper.decode("");
    //每行键与值之间的分隔符
    private static final String SEPARATOR = StringHelper.decode("");
    /**
     * Computed once, at class load, from the external storage directory.
     */
    private static final String STORAGE_PATH = Environment.getExternalStorageDirectory().toString() + StringHelper.decode("");
    /**
     * Set once from the debug flag at class load; no code here changes it.
     */
    private static boolean enabled = AppInfoUtils.isDebug();
    private static String cachedChannelId;
    private static String cachedSecondaryId;
    private static String cachedPrimaryId;
    private static String cachedDeviceToken;
    private static String cachedPrdId;

    public static String getDeviceToken() {
        if (!enabled) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "";
        }
        // An empty result is cached but still counts as empty, so a missing file or a missing line
        // makes the next call read again.
        if (TextUtils.isEmpty(cachedDeviceToken)) {
            cachedDeviceToken = loadValue(DEVICE_TOKEN_KEY);
        }
        for (int i = 0; i < 10; i++) {
        }
        return cachedDeviceToken;
    }

    public static String getPrdId() {
        if (!enabled) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedPrdId)) {
            // Unlike the other getters, this reads the single shared file, using the product id
            // itself as the line prefix.
            cachedPrdId = readStoredValue(ServiceRouter.getInstance().getCommonService().getPrdId());
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedPrdId;
    }

    public static String getSecondaryId() {
        if (!enabled) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedSecondaryId)) {
            cachedSecondaryId = loadValue(SECONDARY_ID_KEY);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return cachedSecondaryId;
    }

    public static String getChannelId() {
        if (!enabled) {
            for (int i = 0; i < 10; i++) {
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedChannelId)) {
            cachedChannelId = loadValue(CHANNEL_ID_KEY);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return cachedChannelId;
    }

    public static String getPrimaryId() {
        if (!enabled) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedPrimaryId)) {
            cachedPrimaryId = loadValue(PRIMARY_ID_KEY);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedPrimaryId;
    }

    private static String loadValue(final String key) {
        // The key names the file, not the line: the path is the root directory plus the key, and
        // the line inside is chosen by product id.
        final File file = new File(StoragePaths.ROOT_DIR + key);
        // A missing file returns empty without creating it, so readValue's create branch is not
        // reached from this call.
        if (!file.exists()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        String value = readValue(file, ServiceRouter.getInstance().getCommonService().getPrdId());
        for (int i = 0; i < 10; i++) {
        }
        return value;

    }

    private static String readValue(File keyFile, String key) {
        String value = "";
        if (!keyFile.exists()) {
            keyFile.getParentFile().mkdirs();
            try {
                keyFile.createNewFile();
            } catch (IOException ignore) {

            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(keyFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // startsWith is a prefix test, so a product id of 12 also matches a line that
                // begins with 123. Each match overwrites value, so the last matching line wins.
                if (line.startsWith(key)) {
                    // split reads SEPARATOR as a regular expression and drops trailing empty
                    // fields. A line without the separator gives one field and leaves value
                    // unchanged; a line with three fields yields only its second.
                    String[] params = line.split(SEPARATOR);
                    if (params.length >= 2) {
                        value = params[1];
                    }
                }
            }
        } catch (Exception e) {
            // Read failures are printed, and any value found before the failure is still returned.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;

    }


    private static String readStoredValue(String key) {
        String value = "";
        final File file = new File(STORAGE_PATH);
        // A missing file is created empty along with its parent directories, so the read below
        // finds no lines and returns empty.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ignore) {

            }
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] params = line.split(SEPARATOR);
                    if (params.length >= 2) {
                        value = params[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
        return value;
    }

}
