/*
 * Holds process-wide charge state in memory through a lazily created singleton: the current charge
 * mode, battery temperature, a threshold value, an auto-brightness flag and other settings values.
 * Brightness, Wi-Fi and Bluetooth form a snapshot that PowerSaveHelper takes before changing
 * device settings and reads back when restoring. Nothing is persisted, so every value returns to
 * its default in a new process.
 */
package com.brivano.utils;

public class ChargeSettings {
    /**
     * Defaults used until the matching setters run: 30.0 for temperature and 4.5 for the
     * threshold.
     */
    private static final float NORMAL_TEMPERATURE = 30.0F;
    private static final float DISTANCE_TO_SHOW_BOTTOM_TIP_THRESHOLD = 4.5F;

    private static ChargeSettings instance;
    private float batteryTemperature = NORMAL_TEMPERATURE;
    private float thresholdValue = DISTANCE_TO_SHOW_BOTTOM_TIP_THRESHOLD;
    /**
     * Starts at 0, which is the standard mode code in the dialogs and in PowerSaveHelper.
     */
    private int chargeMode;
    private int powerLimit;
    private int brightness;
    private boolean wifiEnabled;
    private boolean bluetoothEnabled;
    private boolean autoBrightness;
    private boolean restoreBluetooth;

    /**
     * Created on first use; all callers share this one object.
     */
    public static ChargeSettings getInstance() {
        if (instance == null) {
            instance = new ChargeSettings();
        }
        return instance;
    }

    private ChargeSettings() {

    }

    public void setRestoreBluetooth(boolean restoreBluetooth) {
        this.restoreBluetooth = restoreBluetooth;
    }

    /**
     * Stores any int without a range check; ChargeModeDialog draws a checked icon only for 0 to 2.
     */
    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * The screen brightness that updateState received.
     */
    public int getBrightness() {
        return brightness;
    }

    public void setThresholdValue(float thresholdValue) {
        this.thresholdValue = thresholdValue;
    }

    public void setAutoBrightness(boolean autoBrightness) {
        this.autoBrightness = autoBrightness;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public float getThresholdValue() {
        return thresholdValue;
    }

    /**
     * Overwrites all three values together. PowerSaveHelper calls this once after each restore.
     */
    public void updateState(int brightness, boolean wifiEnabled, boolean bluetoothEnabled) {
        // PowerSaveHelper.applyMode calls this while its modeApplied flag is false, so a snapshot
        // is kept until a standard or resume call clears that flag.
        this.brightness = brightness;
        this.wifiEnabled = wifiEnabled;
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setPowerLimit(int powerLimit) {
        this.powerLimit = powerLimit;
    }

    public int getChargeMode() {
        return chargeMode;
    }

    public void setBatteryTemperature(float batteryTemperature) {
        this.batteryTemperature = batteryTemperature;
    }

    public boolean isAutoBrightness() {
        return autoBrightness;
    }

    public float getBatteryTemperature() {
        return batteryTemperature;
    }
}
