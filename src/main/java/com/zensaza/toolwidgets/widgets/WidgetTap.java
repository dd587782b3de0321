package com.zensaza.toolwidgets.widgets;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zensaza.toolwidgets.activity.WidgetTransplantActivity;

/**
 * A widget's face, whose tap opens WidgetTransplantActivity with the widget's zone: the extra
 * names that the activity reads (top, middle, bottom, cash) and the code of what to open.
 */
final class WidgetTap {

    private WidgetTap() {
    }

    static RemoteViews views(Context context, int layout, String zone, int code) {
        Intent tap = new Intent(context, WidgetTransplantActivity.class).putExtra(zone, code);
        RemoteViews views = new RemoteViews(context.getPackageName(), layout);
        views.setOnClickPendingIntent(com.xm.callshow128062.R.id.widget_root, PendingIntent.getActivity(context, code, tap,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }
}
