/*
 * showGuide starts the guide with a permission code. onCreate looks up this ROM's rule for that
 * code in RomMatchManager and has GuideContentBuilder turn it into styled tips, shown one per
 * line. The title is the permission's name from getActionName, and the tip text size is scaled by
 * GuideSizeUtil.
 */
package com.test.rommatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenberen.ringshow.accessibilitysuper.guide.GuideContentBuilder;
import com.fenberen.ringshow.accessibilitysuper.guide.GuideSizeUtil;
import com.test.rommatch.R;
import com.test.rommatch.util.RomMatchManager;

import java.util.List;

import unnamed.CloneableItem;

/**
 * The guide shown over a settings page: which switch to turn on for the permission, in this ROM's
 * words.
 */
public class PermissionGuideActivity extends AppCompatActivity {
    private static final String EXTRA_PERMISSION_CODE = "permission_code";
    private static final int TIP_TEXT_SIZE_SP = 14;

    public static void showGuide(int permissionCode, Activity activity) {
        activity.startActivity(new Intent(activity, PermissionGuideActivity.class)
                .putExtra(EXTRA_PERMISSION_CODE, permissionCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_guide);
        // A missing extra gives code 0.
        int code = getIntent().getIntExtra(EXTRA_PERMISSION_CODE, 0);
        CloneableItem rule = RomMatchManager.getInstance().getRule(code);
        GuideContentBuilder builder = new GuideContentBuilder();
        List<Spanned> tips = builder.getSpannedTips(this, builder.getGuideType(rule), rule);
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Spanned tip : tips) {
            // A newline goes before a tip only once the text is non-empty, so tips A and B become
            // A, newline, B.
            text.append(text.length() == 0 ? "" : "\n").append(tip);
        }
        ((TextView) findViewById(R.id.guide_title)).setText(RomMatchManager.getActionName(code));
        TextView tipsView = findViewById(R.id.guide_tips);
        // The base of 14 sp is scaled and applied in sp units.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GuideSizeUtil.scaleSize(this, TIP_TEXT_SIZE_SP));
        tipsView.setText(text);
        findViewById(R.id.guide_close).setOnClickListener(v -> finish());
    }
}
