/*
 * A home-screen widget provider whose only behavior is making each widget instance open
 * EWMainActivity when its appwidget_service_ll view is tapped. onUpdate builds a fresh RemoteViews
 * for each id and pushes it through AppWidgetManager; the other overrides add nothing to the base
 * class.
 */
package com.altevik.weather;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.juzhang.exactly.weather.R;
import com.altevik.weather.view.EWMainActivity;

/**
 * Implementation of App Widget functionality.
 */
public class NewAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        //为每个小部件设置点击打开主界面
        for (int appWidgetId : appWidgetIds) {
            RemoteViews mRemoteView = new RemoteViews(context.getPackageName(), R.layout.new_app_widget);
            Intent intent = new Intent(context, EWMainActivity.class);
            // Request code 0 and an identical intent give every widget the same PendingIntent;
            // FLAG_UPDATE_CURRENT reuses it instead of creating another.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteView.setOnClickPendingIntent(R.id.appwidget_service_ll, pendingIntent);
            // Replaces the widget's whole view set with this RemoteViews.
            appWidgetManager.updateAppWidget(appWidgetId, mRemoteView);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
