/*
 * Builds the list of Spanned tip lines for a guide type, passed as version, and a ROM type.
 * buildTips sends type 1, every 2000-series code and any unknown code to buildPermissionTips,
 * which picks brand-specific step strings from resources. Codes 1001, 1002 and 1004 instead build
 * lines from UiLauncher's tip text plus an optional ROM tip. getTips is the only public entry and
 * adds nothing to buildTips.
 */
package com.fenberen.ringshow.accessibilitysuper.guide;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.fenberen.ringshow.accessibilitysuper.ui.UiLauncher;
import com.test.rommatch.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceRomUtils;
import unnamed.FlymeUtils;

public class PermissionGuideTips {
    private static List buildTips(Context context, int version, int type){
        if (version == 1){
            return buildPermissionTips(context, type);
        }

        // Filled only for 1001, 1002 and 1004; every other code returns from inside the switch.
        List tips = new ArrayList();
        switch (version){
            case 1001:
            case 1004:
                break;
            // 1002 adds a title built from the tip text and then the tip text itself, and the
            // shared lines below add the tip text again, giving title, tip, tip and an optional
            // ROM tip.
            case 1002:
                tips.add(Html.fromHtml(context.getString(R.string.accessibility_tip_title, UiLauncher.getInstance(context).getTipText())));
                tips.add(Html.fromHtml(UiLauncher.getInstance(context).getTipText()));
                break;
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
                return buildPermissionTips(context, type);
            default:
                return buildPermissionTips(context, type);
        }
        // For 1001 and 1004 the list starts here, with the tip text first and the ROM tip after
        // it.
        tips.add(Html.fromHtml(UiLauncher.getInstance(context).getTipText()));
        String romTip = UiLauncher.getInstance(context).getTipForRom(type);
        // An empty or null ROM tip adds no line, so the list may end with the tip text alone.
        if (!TextUtils.isEmpty(romTip)) {
            tips.add(Html.fromHtml(romTip));
        }
        return tips;
    }
    public static List getTips(Context context, int version, int type){
        return buildTips(context, version, type);
    }
    /**
     * Returns one generic line, or two step lines for some brands; every path adds at least one
     * string, so the list is never empty.
     */
    private static List buildPermissionTips(Context context,int type){
        int rom_level = type;
        List permission_tips = new ArrayList();
        switch (rom_level) {
            // Type 2 gives the same single generic line as the default branch.
            case 2:
                permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.permission_guide_tips)));
                break;
            case 12:
                // Type 12 gives two steps only on Flyme OS 4, and the generic line otherwise.
                if (FlymeUtils.isFlymeOs4()){
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.meizu_permission_guide_tips_step_one)));
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.common_permission_guide_tips_step_two)));
                }else {
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.permission_guide_tips)));
                }
                break;
            case 1:
                if (DeviceRomUtils.isVivoRomSupported()){
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.vivo__detail_permission_guide_tips_step_one)));
                }
                else {
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.permission_guide_tips)));
                }
                break;
            case 3:
                // Samsung is tested before vivo and also needs API 23 or later; a Samsung device
                // below M falls to the vivo check, then to the generic line.
                if (DeviceRomUtils.isSamsung()&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.samsung_permission_guide_tips_step_one)));
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.common_permission_guide_tips_step_two)));
                }
                else if (DeviceRomUtils.isVivoRomSupported()){
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.vivo_permission_guide_tips_step_one)));
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.common_permission_guide_tips_step_two)));
                }
                else {
                    permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.permission_guide_tips)));
                }
                break;
            default:
                permission_tips.add(Html.fromHtml(context.getResources().getString(R.string.permission_guide_tips)));
                break;

        }
        return permission_tips;
    }
}
