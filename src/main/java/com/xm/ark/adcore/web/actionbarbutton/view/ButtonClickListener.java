/*
 * Receives the list index of a tapped action-bar button.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

public interface ButtonClickListener {
    public void onButtonClick(int position);
}
