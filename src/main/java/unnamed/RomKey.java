package unnamed;

import com.alibaba.fastjson.JSON;
import com.fenberen.ringshow.accessibilitysuper.util.RuleFiles;
import com.fenberen.ringshow.accessibilitysuper.util.StreamUtil;
import com.test.rommatch.util.RomMatchManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Names one ROM's rule by the ROM's id. The rule is the ROM's rule file, the downloaded one first,
 * else the one the app ships; one file serves every Android platform version of the ROM.
 */
public class RomKey {
    private final int deviceId;

    public RomKey(int deviceId, int platformVersion) {
        this.deviceId = deviceId;
    }

    /**
     * The ROM's rule, or null when neither file is there or readable.
     */
    public PermissionRuleBean findRule() {
        String name = deviceId + ".json";
        File downloaded = new File(RuleFiles.getRuleDir(), name);
        try (InputStream in = downloaded.length() > 0 ? new FileInputStream(downloaded)
                : RomMatchManager.getInstance().getAppContext().getAssets().open("romconfigs/" + name)) {
            return JSON.parseObject(StreamUtil.readStream(in), PermissionRuleBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
