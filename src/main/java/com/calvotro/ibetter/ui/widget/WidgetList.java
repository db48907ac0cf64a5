package com.calvotro.ibetter.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;
import com.calvotro.ibetter.ui.service.WidgetRemoteViewService;
import com.kndfdxg.dfdgjg.R;

/**
 * The today-list widget: today's schedules as a list (style 0) or a grid of big or small cards
 * (styles 1, 2), filled by WidgetRemoteViewService; a tapped row checks its schedule in or out.
 */
public class WidgetList extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int id : appWidgetIds) updateWidget(context, appWidgetManager, id);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        BaseWidgetConfigureActivity.clearWidgetPrefs(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ((WidgetList.class.getName() + ".CLICK").equals(intent.getAction())) WidgetSingle.handleClick(context, intent);
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_list);
        WidgetInfo info = BaseWidgetConfigureActivity.loadWidgetInfo(context, appWidgetId);
        int style = info != null ? info.getStyle() : WidgetInfo.STYLE_LIST;
        int collection = style == WidgetInfo.STYLE_LIST ? R.id.list_items : R.id.grid_items;
        if (info != null) {
            // An image, so that the saved transparency (a percentage) can reach the background.
            views.setImageViewResource(R.id.image_background, WidgetInfo.getBackgroundResByType(info.getBackgroundColor()));
            views.setInt(R.id.image_background, "setImageAlpha", (int) (info.getBackgroundAlpha() * 2.55d));
        }
        // A host reapplies these views on the ones it shows, whose rows stay: hidden content
        // hides them.
        boolean hidden = WidgetSingle.isContentHidden(context);
        views.setViewVisibility(R.id.list_items, !hidden && collection == R.id.list_items ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.grid_items, !hidden && collection == R.id.grid_items ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.view_empty, hidden ? View.GONE : View.VISIBLE);
        if (!hidden) {
            Intent service = new Intent(context, WidgetRemoteViewService.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra("EXTRA_WIDGET_STYLE", style);
            // One factory per widget: the extras alone would not tell the intents apart.
            service.setData(Uri.parse(service.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(collection, service);
            views.setEmptyView(collection, R.id.view_empty);
            // Mutable, so each row's fill-in intent can add its schedule id.
            views.setPendingIntentTemplate(collection, PendingIntent.getBroadcast(context, appWidgetId,
                    WidgetSingle.clickIntent(context, WidgetList.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, collection);
    }
}
