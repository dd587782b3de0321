/*
 * Applies charge modes to the device. Sleep sets brightness to 0 and turns Bluetooth off; fast
 * turns Bluetooth off; standard and resume put back the brightness and Bluetooth state saved in
 * ChargeSettings. The static flags are shared across calls: hasWritePermission remembers a seen
 * grant, modeApplied limits the snapshot to once per restore cycle, and modifyCount caps
 * permission prompts. Battery capacity is read by reflection on the internal PowerProfile class.
 */
package com.brivano.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.base.utils.ToastHelper;

public class PowerSaveHelper {
    private static final int CHARGE_MODE_STANDARD = 0;
    private static final int CHARGE_MODE_FAST_CHARGE = 1;
    private static final int CHARGE_MODE_SLEEP = 2;
    private static final int CHARGE_MODE_RESUME = 3;

    private static boolean hasWritePermission = false;

    private static boolean modeApplied = false;
    private static int modifyCount = 0;

    /**
     * Returns 0 when the class, constructor or method cannot be reached or invoked; otherwise the
     * double is truncated, so 3000.7 becomes 3000.
     */
    public static int getBatteryCapacity(Context context) {
        Object powerProfile;
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) batteryCapacity;
    }

    private static void disableBluetooth() {
        setBluetoothEnabled(false);
    }

    public static void applyMode(Context context, int mode) {
        BrightnessSettings brightnessSettings = new BrightnessSettings();
        // Set on every call, whatever the mode.
        ChargeSettings.getInstance().setAutoBrightness(true);


        // Once seen, the grant is remembered for the rest of the process; it is only set to true,
        // never back to false.
        if (brightnessSettings.canWriteSettings(context)) {
            hasWritePermission = true;
        } else if (mode == CHARGE_MODE_SLEEP) {
            // 最多请求两次权限，之后不再处理睡眠模式
            if (modifyCount >= 2) {
                // The third sleep request without a grant returns here, before any snapshot or
                // change. The context must be an Activity, because it is cast for the prompt.
                // After a prompt the call continues with no grant yet, so sleep shows the toast
                // and still turns Bluetooth off.
                return;
            }
            modifyCount++;
            brightnessSettings.requestWritePermission((Activity) context);
        }

        // The snapshot is taken on the first call after the last restore, so STANDARD and RESUME
        // restore the values seen before the mode that they end.
        if (!modeApplied) {
            // The snapshot also takes the Wi-Fi state, but no branch below changes or restores
            // Wi-Fi.
            ChargeSettings.getInstance().updateState(brightnessSettings.getBrightness(context), NetworkUtils.getWifiEnabled(), isBluetoothEnabled());
            modeApplied = true;
        }
        // Example: with brightness 120, sleep saves 120, sets brightness to 0 and turns Bluetooth
        // off. A following fast call takes no new snapshot. Standard then sets brightness back to
        // 120, restores Bluetooth and clears modeApplied. An unknown mode still takes the snapshot
        // and leaves modeApplied set.
        switch (mode) {
            case CHARGE_MODE_SLEEP:
                if (hasWritePermission) {
                    brightnessSettings.setBrightness(context, 0);
                } else {
                    ToastHelper.showToast(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                disableBluetooth();
                break;
            case CHARGE_MODE_FAST_CHARGE:
                disableBluetooth();
                break;
            case CHARGE_MODE_STANDARD:
                if (hasWritePermission) {
                    brightnessSettings.setBrightness(context, ChargeSettings.getInstance().getBrightness());
                } else {
                    ToastHelper.showToast(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                setBluetoothEnabled(ChargeSettings.getInstance().isBluetoothEnabled());
                // Clearing the flag lets the next non-restoring mode take a fresh snapshot.
                modeApplied = false;
                break;
            case CHARGE_MODE_RESUME:
                if (hasWritePermission) {
                    brightnessSettings.setBrightness(context, ChargeSettings.getInstance().getBrightness());
                }
                setBluetoothEnabled(ChargeSettings.getInstance().isBluetoothEnabled());
                modeApplied = false;
                // Unlike standard, resume shows no toast when the grant is missing, and it resets
                // the stored mode to standard itself.
                ChargeSettings.getInstance().setChargeMode(CHARGE_MODE_STANDARD);
                break;
            default:
                break;
        }
    }
    public static boolean isBluetoothEnabled() {
        // Uses the application context from Utils.getApp, so callers need no context of their own.
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Asks the device's adapter to turn Bluetooth on or off.
     */
    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter();
        if (enabled) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }
}
