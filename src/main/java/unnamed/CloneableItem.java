package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One permission of a ROM's rules: its code, the ROM family and guide layout its tips are for,
 * its own tip lines, and the settings page that grants it. Filled from the rule file.
 */
public class CloneableItem implements Cloneable {
    /** The permission code (1 float window, 3 auto start, 31 system settings, 32 lock screen, ...). */
    public int type;
    public int osType;
    public int fixedGuideType;
    public List<String> htmlTips;
    public ShortcutIntentBuilder intent;

    public int getType() {
        return type;
    }

    public int getOsType() {
        return osType;
    }

    public int getFixedGuideType() {
        return fixedGuideType;
    }

    public List<String> getHtmlTips() {
        return htmlTips;
    }

    public ShortcutIntentBuilder getIntent() {
        return intent;
    }

    @Override
    public Object clone() {
        try {
            CloneableItem copy = (CloneableItem) super.clone();
            copy.htmlTips = htmlTips == null ? null : new ArrayList<>(htmlTips);
            copy.intent = intent == null ? null : (ShortcutIntentBuilder) intent.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
