package com.xm.ark.adcore.web.actionbarbutton.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's action-bar buttons, shown in the bar or behind a "more" button.
 */
public class ActionBarButtonList {

    private List<ActionBarButtonBean> buttons = new ArrayList<>();
    private boolean moreType;

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        this.buttons = buttons;
    }

    public boolean isMoreType() {
        return moreType;
    }

    public void setMoreType(boolean moreType) {
        this.moreType = moreType;
    }

    /** Whether a button still shows a red dot. */
    public boolean hasRedpoint() {
        for (ActionBarButtonBean button : buttons) {
            if (button.hasRedPoint()) {
                return true;
            }
        }
        return false;
    }
}
