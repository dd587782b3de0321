package com.zensaza.toolwidgets.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.xm.callshow128062.R;

import unnamed.StepWidgetHelper;

/**
 * The app's home-screen widget: a tap opens the app's launch page (zone "middle", code 40). Once
 * placed, StepWidgetHelper keeps it refreshed.
 */
public class NewsStepWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        manager.updateAppWidget(appWidgetIds, WidgetTap.views(context, R.layout.widget_news_step, "middle", 40));
        StepWidgetHelper.start(context);
    }

    /**
     * Besides the system's widget broadcasts, StepWidgetHelper's own (an action of the app's)
     * refreshes every placed widget.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null || !action.startsWith("android.appwidget.action.")) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, NewsStepWidget.class)));
        }
    }
}
