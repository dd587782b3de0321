/*
 * Renders action-bar buttons for a DWebView into a LinearLayout and runs the tapped button's
 * JavaScript in that web view. bindButtons either inflates one view per button, tagged with its
 * list position, or a single "more" view that opens an ActionBarButtonWindow filled with the same
 * list and using this controller as its listener. Both routes end in onButtonClick, which looks
 * the button up by position and hands its script to JsExecutor.loadJs. After release the web view
 * reference is null, so onButtonClick does nothing.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.web.JsExecutor;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonBean;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.obraren.step_obraren.StringHelper;

import wendu.dsbridge.DWebView;

public class ActionBarButtonController implements ButtonClickListener {

    /**
     * The list from the latest bindButtons; every click position indexes into it, so it has to be
     * bound before any click arrives.
     */
    public ActionBarButtonList buttonList;

    public Context context;
    private DWebView webView;
    private LinearLayout container;
    /**
     * Created on the first bind in more mode and reused by later binds.
     */
    private ActionBarButtonWindow moreWindow;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void release() {
        webView = null;
        container = null;

        if (moreWindow != null) {
            moreWindow.releaseListener();
            moreWindow = null;
        }
    }

    @Override
    public void onButtonClick(int position) {
        // position has to be a valid index into the bound list.
        if (webView != null && buttonList.getButtons().get(position) != null) {
            ActionBarButtonBean data = buttonList.getButtons().get(position);
            JsExecutor.loadJs(webView, StringHelper.decode("") + data.getJavascript());
            // In more mode the window clears an item's red point before calling here, so when the
            // last marked item is clicked hasRedpoint turns false and the badge on the single more
            // view, child 0 of the container, is hidden.
            if(buttonList.isMoreType() && !buttonList.hasRedpoint()){
                container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void bindButtons(ActionBarButtonList data, LinearLayout container, DWebView dWebView) {
        this.buttonList = data;
        this.webView = dWebView;
        this.container = container;
        // Rebinding replaces any earlier buttons.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);

        if (!data.isMoreType()) {
            int position = 0;
            for (ActionBarButtonBean button : data.getButtons()) {
                RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.scenesdk_webview_action_bar_button, null);
                container.addView(v);

                // Type 0 shows the icon only, type 1 the text only, and any other type the icon
                // plus a second text from getText.
                if (button.getType() == 0) {
                    ImageLoader.getInstance().displayImage(button.getSrc(), (ImageView) v.findViewById(R.id.icon));
                    v.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (button.getType() == 1) {
                    ((TextView) v.findViewById(R.id.text)).setText(button.getSrc());
                    v.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.getInstance().displayImage(button.getSrc(), (ImageView) v.findViewById(R.id.icon));
                    v.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ((TextView) v.findViewById(R.id.text2)).setText(button.getText());
                    v.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (button.hasRedPoint()) {
                    v.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }

                // The tag is the button's index, 0 for the first and 1 for the second, and the
                // listener reads it back rather than capturing the loop variable.
                v.setTag(position);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        int position = (Integer) v.getTag();
                        ActionBarButtonController.this.onButtonClick(position);
                        // Here the script runs before the red point is cleared, the reverse of the
                        // window's order.
                        ActionBarButtonBean button = buttonList.getButtons().get(position);
                        if (button.hasRedPoint()) {
                            button.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                position++;
            }
        } else {
            final RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.scenesdk_webview_action_bar_button_more, null);
            container.addView(v);
            if (data.hasRedpoint()) {
                v.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            if (moreWindow == null) {
                moreWindow = new ActionBarButtonWindow(context);
            }
            moreWindow.bindItems(data.getButtons(), this);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // dx puts the popup's left edge at the anchor's left minus the window width
                    // plus 30% of the anchor width; with a 300px window and a 100px anchor, dx is
                    // -270 and the popup's right edge ends 30px inside the anchor.
                    moreWindow.showAsDropDown(v, -moreWindow.getWidth() + (int) (v.getWidth() * 0.3f), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
