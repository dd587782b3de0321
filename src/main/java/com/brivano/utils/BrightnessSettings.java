/*
 * Reads and writes the system screen brightness through Settings.System. It can also report
 * whether this app may write system settings and prompt the user to grant that. From Android M
 * onward, writes depend on the WRITE_SETTINGS grant that canWriteSettings checks and
 * requestWritePermission asks for. setBrightness switches to manual mode before writing, so the
 * new value takes effect.
 */
package com.brivano.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BrightnessSettings {
    /**
     * 自动亮度模式
     */
    public boolean setBrightnessMode(Context context, boolean auto) {
        // Returns the result of Settings.System.putInt.
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Below Android M there is no runtime grant for system settings, so the answer is always true.
     */
    public boolean canWriteSettings(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    /**
     * Does nothing below M or when the grant already exists. The dialog cannot be cancelled, so
     * the user must press one of its two buttons. The positive button opens this package's system
     * settings page with request code 1000, and its result goes to the activity's
     * onActivityResult. The negative button only shows a toast.
     */
    public void requestWritePermission(final Activity activity) {
        // 请求修改系统设置权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setTitle("请开启修改屏幕亮度权限");
            builder.setMessage("请点击允许开启");
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(activity, "您已拒绝修系统Setting的屏幕亮度权限", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivityForResult(intent, 1000);
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Reads the raw "screen_brightness" key and returns 125 when the key is not set.
     */
    public int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                                      "screen_brightness",
                                      125);
    }

    /**
     * 设置亮度
     */
    public void setBrightness(Context context, int brightness) {
        //先设置为手动模式，才能是亮度调节生效
        setBrightnessMode(context, false);

        // notifyChange tells observers of the brightness URI that the value was rewritten.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
        android.provider.Settings.System.putInt(resolver, "screen_brightness", brightness);
        resolver.notifyChange(uri, null);
    }
}
