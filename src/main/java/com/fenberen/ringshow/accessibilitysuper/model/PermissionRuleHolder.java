/*
 * Keeps one process-wide holder for the current device id and exposes the fields of its loaded
 * permission rule. obtain reuses the holder while the device id stays the same and replaces it
 * otherwise. loadRule must run before the getters return rule data. Until a rule is loaded each
 * getter returns null, except getDescription (empty string), getType and getLevel (1) and
 * getRomId.
 */
package com.fenberen.ringshow.accessibilitysuper.model;

import java.util.Map;

import unnamed.PermissionRuleBean;
import unnamed.RomKey;

public class PermissionRuleHolder {

    /**
     * Shared by obtain and getCurrent; it is replaced whole, so a new device id also drops any
     * rule loaded earlier.
     */
    private static PermissionRuleHolder ruleSetHolder;

    private int romId;
    private PermissionRuleBean rule;
    private RomKey romKey;

    /**
     * Set once a lookup succeeds and never reset by this class.
     */
    private boolean ruleExists = false;

    private PermissionRuleHolder(int deviceId, int androidPlatformVersion) {
        romKey = new RomKey(deviceId, androidPlatformVersion);
        romId = deviceId;
    }

    /**
     * Only deviceId is compared: obtain(5, 28) then obtain(5, 30) returns the first holder, still
     * keyed with 28, while obtain(6, 30) builds a new one with no rule.
     */
    public static PermissionRuleHolder obtain(int deviceId, int androidPlatformVersion) {
        if (ruleSetHolder == null || deviceId != ruleSetHolder.getRomId()) {
            ruleSetHolder = new PermissionRuleHolder(deviceId, androidPlatformVersion);
        }
        return ruleSetHolder;
    }

    /**
     * Returns null if obtain has never run.
     */
    public static PermissionRuleHolder getCurrent() {
        return ruleSetHolder == null ? null : ruleSetHolder;
    }

    public Map getSettingsMap() {
        return rule == null ? null : rule.getSettingsMap();
    }

    public String getPackageName() {
        return rule == null ? null : rule.getPackageName();
    }

    public String getVersion() {
        return rule == null ? null : rule.getVersion();
    }

    public String getBrand() {
        return rule == null ? null : rule.getBrand();
    }

    public String getModel() {
        return rule == null ? null : rule.getModel();
    }

    public Map getIntentMap() {
        return rule == null ? null : rule.getIntentMap();
    }

    public String getRomName() {
        return rule == null ? null : rule.getRomName();
    }

    public Map getExtraMap() {
        return rule == null ? null : rule.getExtraMap();
    }

    public String getDescription() {
        return rule == null ? "" : rule.getDescription();
    }

    public String getManufacturer() {
        return rule == null ? null : rule.getManufacturer();
    }

    public String getSystemVersion() {
        return rule == null ? null : rule.getSystemVersion();
    }

    public int[] getCodes() {
        return rule == null ? null : rule.getCodes();
    }

    public int getType() {
        return rule == null ? 1 : rule.getType();
    }

    public String getTitle() {
        return rule == null ? null : rule.getTitle();
    }

    public String getSubtitle() {
        return rule == null ? null : rule.getSubtitle();
    }

    public Map getMetaMap() {
        return rule == null ? null : rule.getMetaMap();
    }

    public String getAction() {
        return rule == null ? null : rule.getAction();
    }

    public String getCategory() {
        return rule == null ? null : rule.getCategory();
    }

    public int getRomId() {
        return romId;
    }

    public String getLabel() {
        return rule == null ? null : rule.getLabel();
    }

    public String getUrl() {
        return rule == null ? null : rule.getUrl();
    }

    /**
     * Each call overwrites rule, so a failed lookup clears the fields and the getters fall back to
     * their defaults.
     */
    public boolean loadRule() {
        rule = romKey.findRule();
        if (rule == null) {
            // A miss still returns true if an earlier call on this holder found a rule, since
            // ruleExists keeps that result.
            return ruleExists;
        } else {
            ruleExists = true;
            return true;
        }
    }

    public String getPath() {
        return rule == null ? null : rule.getPath();
    }

    public Map getOptionMap() {
        return rule == null ? null : rule.getOptionMap();
    }

    public String getHint() {
        return rule == null ? null : rule.getHint();
    }

    public String getSummary() {
        return rule == null ? null : rule.getSummary();
    }

    public int getLevel() {
        return rule == null ? 1 : rule.getLevel();
    }

    public String getName() {
        return rule == null ? null : rule.getName();
    }

    public String getExtra() {
        return rule == null ? null : rule.getExtra();
    }

    public String getCommand() {
        return rule == null ? null : rule.getCommand();
    }

    public Map getParamMap() {
        return rule == null ? null : rule.getParamMap();
    }
}
