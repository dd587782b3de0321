/*
 * Shows a tip text as the whole screen and asks the system for one permission as soon as it is
 * created. The answer is split into granted and denied lists and handed to the callback that
 * start() kept in a static field, after which the activity finishes. A second start() before the
 * first answer replaces the stored callback, so only the latest caller hears back.
 */
package com.obraren.tool.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells why a permission is needed, asks for it, and hands the answer back.
 */
public class PermissionGuideActivity extends AppCompatActivity {

    private static final String EXTRA_TIPS = "tips";
    private static final String EXTRA_PERMISSION = "permission";

    /**
     * Static because an Intent cannot carry a callback object; cleared once the answer is
     * delivered.
     */
    private static Callback pendingCallback;

    public interface Callback {
        void onResult(boolean isOk, List<String> grantedList, List<String> deniedList);
    }

    public static void start(Activity activity, String tips, Callback callback, String permission) {
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, PermissionGuideActivity.class)
                .putExtra(EXTRA_TIPS, tips).putExtra(EXTRA_PERMISSION, permission));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra(EXTRA_TIPS));
        setContentView(tips);
        requestPermissions(new String[]{getIntent().getStringExtra(EXTRA_PERMISSION)}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Example: permissions {CAMERA} with results {DENIED} gives granted [] and denied
        // [CAMERA], so isOk is false.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        Callback callback = pendingCallback;
        // Cleared before the call, so a callback that starts another request keeps its newly
        // stored callback.
        pendingCallback = null;
        finish();
        if (callback != null) {
            callback.onResult(denied.isEmpty(), granted, denied);
        }
    }
}
