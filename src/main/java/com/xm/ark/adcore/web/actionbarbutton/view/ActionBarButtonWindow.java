/*
 * A popup that lists action-bar buttons as rows and reports which one was tapped. Its width comes
 * from a dimension resource and its height wraps the rows; the constructor inflates the row
 * container once and bindItems rebuilds the rows from a list, tagging each with its index. A row
 * click clears that row's red point, passes the index to the listener and dismisses the popup.
 * Showing and dismissing catch and print any exception instead of throwing it, and releaseListener
 * stops further click reports.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

public class ActionBarButtonWindow extends PopupWindow {

    private final Context context;
    private ButtonClickListener clickListener;
    private List<ActionBarButtonBean> items;
    private ViewGroup container;
    /**
     * Shared by every row: full width and a fixed height from a dimension resource.
     */
    private ViewGroup.LayoutParams itemLayoutParams;

    public ActionBarButtonWindow(Context context) {
        super(context.getResources().getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;

        // Focusable lets the popup take key input such as back while it is shown.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        initContentView();
    }

    private void initContentView() {
        Resources res = context.getResources();
        itemLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.scenesdk_pop_setting_item_height));

        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.scenesdk_web_view_action_bar_setting_layout, null);
        setContentView(container);


    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int dx, int dy) {
        try {
            super.showAsDropDown(anchor, dx, dy);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseListener() {
        clickListener = null;
    }

    public void bindItems(List<ActionBarButtonBean> buttons, final ButtonClickListener listener) {
        // Rows are cleared first, so a null list leaves the popup empty while the previous items
        // and listener stay set.
        container.removeAllViews();
        if (buttons == null || itemLayoutParams == null) {
            return;
        }
        this.items = buttons;
        this.clickListener = listener;
        LayoutInflater inflater = LayoutInflater.from(context);

        int index = 0;
        for (ActionBarButtonBean item : buttons) {
            RelativeLayout v = (RelativeLayout) inflater.inflate(R.layout.scenesdk_webview_action_bar_button_more_item, null);

            container.addView(v, itemLayoutParams);
            ((TextView) v.findViewById(R.id.text)).setText(item.getSrc());
            // The first row hides its divider line so no line sits above it.
            if (index == 0) {
                v.findViewById(R.id.line).setVisibility(View.INVISIBLE);
            }

            if (item.hasRedPoint()) {
                v.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            v.setTag(index);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Any exception in the handler, such as an index outside items, is swallowed
                    // so the click is still tracked.
                    try {
                        int position = (Integer) v.getTag();
                        ActionBarButtonBean button = items.get(position);
                        if (button.hasRedPoint()) {
                            button.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }

                        // After releaseListener the row still clears its red point and dismisses,
                        // but reports nothing.
                        if (clickListener != null) {
                            clickListener.onButtonClick(position);
                        }

                        dismiss();
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            index++;
        }
    }
}
