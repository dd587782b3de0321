/*
 * Guides the user through the permissions shown in a RecyclerView, one at a time. Opening a
 * permission sends the user to a ROM-specific settings screen, shows a guide on top, and records
 * that permission in pendingPermission. confirmPermissions then checks it again and, if it is
 * still not granted, asks the user through a dialog. Confirming, denying or a successful recheck
 * each report the outcome and clear pendingPermission. countUngrantedPermissions refreshes every
 * entry's status and runs onComplete once none are left ungranted.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.fenberen.ringshow.accessibilitysuper.permissionfix.PermissionHelper;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.base.utils.AnalyticsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RomMatchManager;

import java.util.ArrayList;

/**
 * 辅助类：封装权限跳转与检测的核心方法
 * 仅需传入 adapter、fragment 和完成后的回调
 */
public class AutoPermissionGuide {
    /**
     * Notified after any entry's status changes so the list redraws; entries with status 1 are
     * shown as granted.
     */
    private RecyclerView.Adapter adapter;
    private Fragment fragment;
    /**
     * Taken once from the fragment in the constructor, so the fragment must already be attached to
     * an activity when this helper is built.
     */
    private Activity activity;
    /**
     * Run by countUngrantedPermissions only when its count of ungranted permissions is zero.
     */
    private Runnable onComplete;
    /**
     * The permission whose settings screen was opened last; null when nothing is waiting for
     * confirmation. Both dialog buttons and a successful recheck set it back to null.
     */
    private AutoPermission pendingPermission;

    public AutoPermissionGuide(RecyclerView.Adapter adapter,
                               Fragment fragment,
                               Runnable onComplete) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.onComplete = onComplete;
        this.activity = fragment.getActivity();
    }



    /**
     * 跳转到权限设置页（已开启的权限不跳转）
     */
    public void openPermissionSettings(AutoPermission permission) {
        // Runs before any rule intent is looked up, on every call, even when the permission is
        // already granted.
        RomMatchManager.setEnabled(true);

        // Status 1 means already granted, so nothing opens and pendingPermission keeps its
        // previous value.
        if (permission.getStatus() != 1){
            pendingPermission = permission;
            // A null rule intent means there is no rule for this code, and control moves to the
            // Huawei or generic-settings branch.
            Intent whiteApplicationDetailsIntent = RomMatchManager.getInstance().getRuleIntent(permission.getPermissionCode());
            if (whiteApplicationDetailsIntent != null){
                try {
                    fragment.startActivity(whiteApplicationDetailsIntent);
                } catch (Exception e) {
                    // If the rule's screen can't be started, the generic settings intent is used
                    // instead.
                    fragment.startActivity(RomMatchManager.getInstance().buildSettingsIntent());
                }
            } else {
                if (RomUtils.isHuawei()) {
                    openHuaweiPermissionManager();
                } else {
                    fragment.startActivity(RomMatchManager.getInstance().buildSettingsIntent());
                }
            }
            // The guide is shown for this permission code whichever settings screen was launched
            // above.
            PermissionGuideActivity.showGuide(permission.getPermissionCode(), this.fragment.getActivity());
        }
    }

    /**
     * 检测当前待确认的权限，未授权时弹出确认框
     */
    public void confirmPermissions(ArrayList<AutoPermission> permissions, Runnable runnable) {
        // Without a pending permission the call does nothing, and runnable is not run.
        if (pendingPermission != null) {
            // 先确认一次是否真的没有授权，如果没有再弹框
            int autoStartStatus = PermissionHelper.checkPermission(this.activity, pendingPermission.getPermissionCode(), 2);
            // 3 means granted, as in countUngrantedPermissions: the entry shows granted, the
            // pending permission is cleared and the follow-up runs, as after "已经开启".
            if (autoStartStatus == 3){
                for (AutoPermission p : permissions) {
                    if (p.getPermissionCode() == pendingPermission.getPermissionCode()) {
                        p.setStatus(1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                // If pendingPermission is the same object as the list entry just updated, its
                // status is now 1 and the report carries true.
                AnalyticsTracker.reportMappedCode(pendingPermission.getPermissionCode(), (pendingPermission.getStatus() == 1));
                pendingPermission = null;
                runnable.run();
            } else {
                // pendingPermission stays set until one of the dialog buttons handles it.
                showConfirmDialog(permissions, runnable);
            }
        }
    }

    /**
     * 批量引导控制
     */
    public boolean guideFirstPermission(ArrayList<AutoPermission> permissions) {
        // A null list opens nothing and reports false; an empty list also ends with false.
        if (permissions == null) {
            return false;
        }
        boolean isUnCompleted = false;
        for (AutoPermission permission : permissions) {
            // A one-entry list is opened without checking its status, so even a granted permission
            // still opens its screen. A longer list opens only the first entry whose status is not
            // 1. For example, statuses [1, 3, 1] open the second entry and return true, and [1, 1]
            // return false.
            if (permissions.size() == 1){
                jumpToPermissionSettings(permission);
                isUnCompleted = true;
                break;
            } else {
                if (permission.getStatus() == 1) {
                    continue;
                }
                openPermissionSettings(permission);
                isUnCompleted = true;
                break;
            }
        }
        return isUnCompleted;
    }

    /**
     * Works like openPermissionSettings but skips the status check, so an already granted
     * permission still opens its settings and becomes pending.
     */
    public void jumpToPermissionSettings(AutoPermission permission) {
        RomMatchManager.setEnabled(true);
        {
            this.pendingPermission = permission;
            Intent whiteApplicationDetailsIntent = RomMatchManager.getInstance().getRuleIntent(permission.getPermissionCode());
            if (whiteApplicationDetailsIntent != null) {
                try {
                    this.fragment.startActivity(whiteApplicationDetailsIntent);
                } catch (Exception e) {
                    fragment.startActivity(RomMatchManager.getInstance().buildSettingsIntent());
                }
            } else {
                if (RomUtils.isHuawei()) {
                    openHuaweiPermissionManager();
                } else {
                    fragment.startActivity(RomMatchManager.getInstance().buildSettingsIntent());
                }
            }
            PermissionGuideActivity.showGuide(permission.getPermissionCode(), this.fragment.getActivity());
        }
    }

    /**
     * Checks every entry with mode 1. A result of 3 marks the entry granted (status 1); anything
     * else increments the count and marks the entry ungranted (status 3). For example, three
     * entries with one not granted return 1 and leave onComplete unrun. An empty list returns 0
     * and runs onComplete.
     */
    public int countUngrantedPermissions(ArrayList<AutoPermission> permissions) {
        int count = 0;
        for (AutoPermission permission : permissions) {
            int status = PermissionHelper.checkPermission(activity, permission.getPermissionCode(), 1);
            if (status == 3) {
                permission.setStatus(1);
            } else {
                count++;
                permission.setStatus(3);
            }
        }
        if (count == 0) {
            this.onComplete.run();
        }
        // The adapter is notified even when onComplete has already run.
        adapter.notifyDataSetChanged();
        return count;
    }

    /**
     * The message names the pending permission's action. "已经开启" leads to onPositiveClicked, and
     * "未开启" leads to onNegativeClicked.
     */
    private void showConfirmDialog(final ArrayList<AutoPermission> permissions, final Runnable runnable) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
        String message = "是否已开启【" + RomMatchManager.getActionName(pendingPermission.getPermissionCode()) + "】权限？";
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("已经开启", (dialogInterface, which) -> {
            AutoPermissionGuide.this.onPositiveClicked(permissions, runnable, dialogInterface, which);
        });
        alertDialog.setNegativeButton("未开启", (dialogInterface, which) -> {
            AutoPermissionGuide.this.onNegativeClicked(dialogInterface, which);
        });
        alertDialog.show();
    }

    /**
     * Starts the Huawei system manager's permission screen directly, passing this app's package
     * name as "packageName". If it can't start, the generic settings intent is used.
     */
    private void openHuaweiPermissionManager() {
        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(cn);
            intent.putExtra("packageName", RomMatchManager.getInstance().getAppContext().getPackageName());
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.startActivity(RomMatchManager.getInstance().buildSettingsIntent());
        }
    }

    /**
     * Saves a granted/denied flag under a preference key for each of the five known codes; any
     * other code stores nothing.
     */
    public static void setPermissionFlag(int permissionCode, boolean status){
        switch (permissionCode){
            case 1:
                PrefsUtils.putBoolean("float_window_permission", status);
                break;
            case 3:
                PrefsUtils.putBoolean("cm_permission_auto_start", status);
                break;
            case 31:
                PrefsUtils.putBoolean("write_system_setting", status);
                break;
            case 32:
                PrefsUtils.putBoolean("screen_lock_display", status);
                break;
            case 100:
                PrefsUtils.putBoolean("start_bg_activity", status);
                break;
        }
    }

    /**
     * Denial saves a false flag, reports, clears the pending permission and dismisses the dialog,
     * but does not run the follow-up runnable. The dialog click is tracked on every path,
     * including the early return.
     */
    @SensorsDataInstrumented
    private void onNegativeClicked(DialogInterface dialogInterface, int which) {
        if (pendingPermission == null) {
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            return;
        }
        setPermissionFlag(pendingPermission.getPermissionCode(), false);
        // 上报
        AnalyticsTracker.reportMappedCode(pendingPermission.getPermissionCode(), pendingPermission.getStatus() == 1);
        pendingPermission = null;
        dialogInterface.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }

    /**
     * Saves a true flag and, for the five known codes, marks the matching list entry granted
     * whatever the system reports. Then it reports, clears pendingPermission and runs the
     * follow-up runnable. A code outside the five leaves the list untouched.
     */
    @SensorsDataInstrumented
    private void onPositiveClicked(final ArrayList<AutoPermission> permissions, final Runnable runnable, DialogInterface dialogInterface, int which) {
        if (pendingPermission == null) {
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
            return;
        }
        setPermissionFlag(pendingPermission.getPermissionCode(), true);
        switch (pendingPermission.getPermissionCode()) {
            case 1: {
                //保证界面显示为授权
                for (AutoPermission p : permissions){
                    if (p.getPermissionCode() == 1){
                        p.setStatus(1);
                        this.adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
            case 100: {
                //保证界面显示为授权
                for (AutoPermission p : permissions){
                    if (p.getPermissionCode() == 100){
                        p.setStatus(1);
                        this.adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
            case 32: {
                //保证界面显示为授权
                for (AutoPermission p : permissions){
                    if (p.getPermissionCode() == 32){
                        p.setStatus(1);
                        this.adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
            case 3: {
                //保证界面显示为授权
                for (AutoPermission p : permissions){
                    if (p.getPermissionCode() == 3){
                        p.setStatus(1);
                        this.adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
            case 31: {
                //保证界面显示为授权
                for (AutoPermission p : permissions){
                    if (p.getPermissionCode() == 31){
                        p.setStatus(1);
                        this.adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            }
        }
        // 上报
        AnalyticsTracker.reportMappedCode(pendingPermission.getPermissionCode(), pendingPermission.getStatus() == 1);
        // Cleared before runnable runs, so a confirmPermissions call made from inside runnable
        // finds nothing pending.
        pendingPermission = null;
        runnable.run();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which);
    }
}
