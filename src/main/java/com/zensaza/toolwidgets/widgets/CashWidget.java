package com.zensaza.toolwidgets.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.xm.callshow128062.R;

/**
 * The app's reward widget: a tap opens the launch page and marks the time of day (zone "cash",
 * code 90).
 */
public class CashWidget extends AppWidgetProvider {

    /** The widget's name, as the statistics name it. */
    public static String getWidgetName() {
        return Utils.getApp().getString(R.string.widget_cash_label);
    }

    /** Redraws every placed reward widget. */
    public static void updateWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, CashWidget.class));
        new CashWidget().onUpdate(context, manager, ids);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        manager.updateAppWidget(appWidgetIds, WidgetTap.views(context, R.layout.widget_cash, "cash", 90));
    }
}
