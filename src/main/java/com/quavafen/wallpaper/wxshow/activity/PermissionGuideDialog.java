/*
 * Shows a guide screen whose HTML text embeds the app name, and closes it when the confirm view is
 * tapped. Other activities open it through the static start method; LazyWxShowPermissionActivity
 * does so while requesting the float window permission. onCreate sets the layout, then calls
 * initView and the empty initData.
 */
package com.quavafen.wallpaper.wxshow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.wallpaper.R;
import com.obraren.step_obraren.StringHelper;

public class PermissionGuideDialog extends AppCompatActivity {

    private void initView() {
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(view ->
                onConfirmClicked(view));

        TextView tvContent = findViewById(R.id.tv_content);
        String fullContent = StringHelper.decode("") + getString(R.string.app_name)
                + StringHelper.decode("");
        // The first setText is overwritten right away by the version-specific branch, so the
        // branch decides what is shown.
        tvContent.setText(Html.fromHtml(fullContent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(fullContent, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvContent.setText(Html.fromHtml(fullContent));
        }
    }

    /**
     * Confirm only finishes this activity, which returns the user to whatever screen is
     * underneath.
     */
    @SensorsDataInstrumented
    private void onConfirmClicked(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Uses an explicit intent with no extras, so the screen shows the same content on every
     * launch.
     */
    public static void start(Activity activity) {
        Intent startIntent = new Intent(activity, PermissionGuideDialog.class);
        activity.startActivity(startIntent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_guide_dialog);
        initView();
        initData();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Empty; onCreate calls it after initView.
     */
    private void initData() {

    }
}
