/*
 * Loads the permission rule set for a ROM id and keeps it in a lazily created singleton. loadRules
 * tries a downloaded file named after the id in the rule directory, then the bundled asset for the
 * id, then the bundled 902 asset. The text read is parsed by RuleParser, stored for getRules and
 * passed to RomMatchManager. Failures are printed rather than thrown, and getRules returns null
 * until a parse succeeds.
 */
package com.fenberen.ringshow.accessibilitysuper.model;

import android.content.res.AssetManager;

import com.fenberen.ringshow.accessibilitysuper.util.RuleFiles;
import com.fenberen.ringshow.accessibilitysuper.util.StreamUtil;
import com.test.rommatch.util.RomMatchManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

import unnamed.ClonedItemList;
import unnamed.CloneableItem;
import unnamed.ImLogger;
import unnamed.RuleParser;

public class PermissionRuleModel {
    private static PermissionRuleModel instance;
    private ClonedItemList ruleSet;
    private boolean ruleLoaded = false;

    private PermissionRuleModel() {
    }

    /**
     * Only a FileNotFoundException for the id's asset triggers the 902 fallback; any other error,
     * or a failed fallback, returns null.
     */
    private InputStream openAssetRule(int romId) {
        InputStream ruleFileStream = null;
        AssetManager am = RomMatchManager.getInstance().getAppContext().getResources().getAssets();
        String ruleFilePath = "romconfigs/" + romId + RULE_FILE_SUFFIX;
        try {
            ruleFileStream = am.open(ruleFilePath);
        } catch (FileNotFoundException notFound) {
            try {
                ruleFileStream = am.open("romconfigs/902.json");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ruleFileStream;
    }

    private final static String RULE_FILE_SUFFIX = ".json";

    public static synchronized PermissionRuleModel getInstance() {
        if (instance == null) {
            instance = new PermissionRuleModel();
        }
        return instance;
    }

    private InputStream openDownloadedRule(int romId) throws FileNotFoundException {
        File downloadFile = new File(RuleFiles.getRuleDir(), romId + RULE_FILE_SUFFIX);
        if (downloadFile.exists()) {
            // The pending tag is set only when a downloaded file exists, before its stream opens.
            RomMatchManager.getInstance().setPendingTag(romId + RULE_FILE_SUFFIX);
            return new FileInputStream(downloadFile);
        }
        return null;
    }

    public List<CloneableItem> getRules() {
        return ruleSet == null ? null : ruleSet.getItems();
    }

    public void loadRules(int romId) {
        InputStream inputStream = null;
        try {
            inputStream = openDownloadedRule(romId);
            // A download that is absent or reports no readable bytes is treated as missing and
            // replaced by the asset stream.
            if (inputStream == null || inputStream.available() == 0) {
                ImLogger.logInfoTagged("PermissionRuleModel", "---- download permission error ---------");
                inputStream = openAssetRule(romId);
            }
            if (inputStream == null)
                return;
            ImLogger.logDebugTagged("PermissionRuleModel", "--------- adapt permission romId = " + romId);
            String ruleSetContent = StreamUtil.readStream(inputStream);
            if (ruleSetContent != null) {
                RuleParser ruleParser = new RuleParser();
                ruleSet = ruleParser.parse(ruleSetContent);
                // ruleSet is assigned before this check, so a null parse result clears rules
                // loaded earlier while ruleLoaded keeps its old value.
                if (ruleSet != null) {
                    ruleLoaded = true;
                    RomMatchManager.getInstance().setRules(ruleSet);
                }
            }
            ImLogger.logDebugTagged("PermissionRuleModel", "--------- isRuleBeanExist = " + ruleLoaded);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whichever stream was last assigned, including after an exception.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
