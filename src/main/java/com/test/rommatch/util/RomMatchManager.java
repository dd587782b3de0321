package com.test.rommatch.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseArray;

import com.blankj.utilcode.util.Utils;

import java.util.List;

import unnamed.CloneableItem;
import unnamed.ClonedItemList;

/**
 * Matches the app's permissions to this ROM's settings pages: keeps the ROM's rules, as
 * PermissionRuleModel loads them, and builds the page that grants each permission.
 */
public class RomMatchManager {
    private static final RomMatchManager INSTANCE = new RomMatchManager();
    private static final SparseArray<String> ACTION_NAMES = new SparseArray<>();
    private static boolean enabled;

    static {
        ACTION_NAMES.put(1, "悬浮窗");
        ACTION_NAMES.put(2, "通知栏");
        ACTION_NAMES.put(3, "自启动");
        ACTION_NAMES.put(10, "通知使用权");
        ACTION_NAMES.put(31, "修改系统设置");
        ACTION_NAMES.put(32, "锁屏显示");
        ACTION_NAMES.put(100, "后台弹出界面");
    }

    private ClonedItemList rules;
    private String pendingTag;

    public static RomMatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Rule pages are opened only while the matching is on.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
    }

    /**
     * The permission's name as the user sees it in settings, or "" for an unknown code.
     */
    public static String getActionName(int permissionCode) {
        return ACTION_NAMES.get(permissionCode, "");
    }

    public Context getAppContext() {
        return Utils.getApp();
    }

    public void setRules(ClonedItemList rules) {
        this.rules = rules;
    }

    /**
     * The name of the downloaded rule file in use.
     */
    public void setPendingTag(String tag) {
        pendingTag = tag;
    }

    /**
     * This ROM's rule for the permission, or null when the rules have none.
     */
    public CloneableItem getRule(int permissionCode) {
        List<CloneableItem> items = rules == null ? null : rules.getItems();
        if (items != null) {
            for (CloneableItem item : items) {
                if (item.getType() == permissionCode) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * The ROM's own page that grants the permission, or null when matching is off or no rule
     * names a page.
     */
    public Intent getRuleIntent(int permissionCode) {
        CloneableItem rule = enabled ? getRule(permissionCode) : null;
        return rule == null || rule.getIntent() == null ? null : rule.getIntent().buildIntent();
    }

    /**
     * The app's page in the system settings, which every ROM has.
     */
    public Intent buildSettingsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getAppContext().getPackageName(), null));
    }
}
