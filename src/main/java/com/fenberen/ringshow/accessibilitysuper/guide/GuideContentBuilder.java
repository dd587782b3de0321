/*
 * Turns a permission rule into guide tips and a numeric guide type. getSpannedTips parses the
 * rule's own HTML tips when it has any. Otherwise it defers to PermissionGuideTips.getTips with
 * the given guide type and the rule's OS type. getGuideType picks a type from the rule's fixed
 * value, or from its OS type combined with ROM and SDK checks, and returns codes that
 * PermissionGuideTips switches on.
 */
package com.fenberen.ringshow.accessibilitysuper.guide;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloneableItem;
import unnamed.FlymeUtils;
import unnamed.RomTypeChecker;
import unnamed.RomVersionChecker;

public class GuideContentBuilder {
    public List<Spanned> getSpannedTips(Context context, int guideType, CloneableItem rule) {
        // A null rule passes OS type 1, which buildPermissionTips handles in its vivo-check case
        // unless the guide type is 1001, 1002 or 1004.
        if (rule == null || rule.getHtmlTips() == null) {
            return PermissionGuideTips.getTips(context, guideType, rule != null ? rule.getOsType() : 1);
        }
        List<Spanned> tips = new ArrayList<>();
        // Null entries are skipped; every other entry is cast to String, so a non-String entry
        // throws ClassCastException.
        for (Object html : rule.getHtmlTips()) {
            if (html == null) {
                continue;
            }
            tips.add(Html.fromHtml((String) html));
        }
        return tips;
    }

    public int getGuideType(CloneableItem rule) {
        if (rule == null) {
            return 1;
        }

        // A non-zero fixed type wins over every detection below, so a fixed 2003 is returned as
        // is.
        if (rule.getFixedGuideType() != 0) {
            return rule.getFixedGuideType();
        }

        switch (rule.getOsType()) {
            case 1:
                if (RomTypeChecker.isMiui() || RomTypeChecker.isEmui()) {
                    // MIUI is tested first, so a ROM matching both MIUI and EMUI gets 2006.
                    if (RomTypeChecker.isMiui()) {
                        return 2006;
                    } else {
                        return 2007;
                    }
                } else if (RomTypeChecker.isSamsung()) {
                    return 2010;
                } else if (RomTypeChecker.isOppoBrand() || RomTypeChecker.isVivoBrand()) {
                    // OPPO and vivo phones give 2000 unless their newer ROM also matches.
                    if (!RomTypeChecker.isNewOppoOrVivoRom())
                        return 2000;
                    return 2001;
                } else if (RomTypeChecker.isOppoRom() || RomTypeChecker.isVivoRom()) {
                    return 2001;
                } else {
                    if (FlymeUtils.isFlymeVersionAtLeast(45)) {
                        return 2011;
                    } else if (RomVersionChecker.isSmartisan()) {
                        return 2012;
                    }
                }
                // Reached when no check matches, such as a ROM that is neither Flyme at the tested
                // level nor Smartisan; it falls through to the default of 1.
                break;

            case 2:
                // On API 18 this returns 1001, and on API 17 or lower 1002.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return 1;
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return 1001;
                } else {
                    return 1002;
                }

            case 4:
                return 1004;

        }

        return 1;
    }


}
