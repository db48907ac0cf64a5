package com.calvotro.ibetter;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.calvotro.ibetter.ui.activity.RefreshInfoActivity;
import com.calvotro.ibetter.ui.widget.WidgetList;
import com.calvotro.ibetter.ui.widget.WidgetSingle;

import java.util.ArrayList;
import java.util.List;

/**
 * The home-screen widget helper: lists the placed widgets and redraws them all when the data
 * or a display setting changes.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static int[] getIds(Context context, Class<?> provider) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
    }

    /** The ids of every placed one-schedule and list widget. */
    public static List<Integer> getWidgetIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        for (int id : getIds(context, WidgetSingle.class)) ids.add(id);
        for (int id : getIds(context, WidgetList.class)) ids.add(id);
        return ids;
    }

    /** Redraws every placed widget from the database. */
    public static void update(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int id : getIds(context, WidgetSingle.class)) WidgetSingle.updateWidget(context, manager, id);
        for (int id : getIds(context, WidgetList.class)) WidgetList.updateWidget(context, manager, id);
    }

    /** After a restore or a change of what widgets may show. */
    public static void refresh(Context context) {
        update(context);
    }

    /** At start: the widgets show the current data. */
    public static void init(Context context) {
        update(context);
    }

    /** Once the first schedule is saved, the widget tips show (once). */
    public static void onFirstSchedule(Context context) {
        RefreshInfoActivity.start(context);
    }
}
