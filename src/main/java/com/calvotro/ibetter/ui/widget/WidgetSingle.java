package com.calvotro.ibetter.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.calvotro.ibetter.AnalyticsTracker;
import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.models.RealmRecord;
import com.calvotro.ibetter.models.RealmSchedule;
import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.models.messages.MessageRefresh;
import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;
import com.calvotro.ibetter.ui.service.WidgetRemoteViewService;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The one-schedule widget: the chosen schedule's card with today's state; a tap checks it in
 * for today, or takes today's check-in back.
 */
public class WidgetSingle extends AppWidgetProvider {

    public static final String ACTION_CLICK = WidgetSingle.class.getName() + ".CLICK";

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
        if (ACTION_CLICK.equals(intent.getAction())) handleClick(context, intent);
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_single);
        WidgetInfo info = BaseWidgetConfigureActivity.loadWidgetInfo(context, appWidgetId);
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmSchedule schedule = info != null ? RealmSchedule.getModelById(realm, info.getScheduleId()) : null;
            // A host reapplies these views on the ones it shows: a card with nothing to show is
            // hidden, not left as it was.
            views.setViewVisibility(R.id.card, schedule != null && !isContentHidden(context) ? View.VISIBLE : View.GONE);
            if (schedule != null && !isContentHidden(context)) {
                RealmRecord record = RealmRecord.getModelByScheduleIdAndDate(realm, schedule.getUniqueID(), Calendar.getInstance());
                boolean unfinished = record != null && record.isUnfinished();
                boolean checked = record != null && !unfinished;
                views.setTextViewText(R.id.text_title, schedule.getName());
                views.setImageViewBitmap(R.id.image_icon, AppUtils.loadAssetBitmap(context, AppUtils.getIconPathForDisplay(schedule.getIcon())));
                views.setInt(R.id.card, "setBackgroundResource", AppUtils.getIconBgResource(context, schedule.getIcon()));
                views.setInt(R.id.view_content, "setBackgroundResource", WidgetInfo.getBackgroundResByType(info.getBackgroundColor()));
                WidgetRemoteViewService.setCheckState(context, views, checked, unfinished);
                Intent click = clickIntent(context, WidgetSingle.class)
                        .putExtra("EXTRA_SCHEDULE_ID", schedule.getUniqueID())
                        .putExtra("EXTRA_IS_ADD_RECORD", !checked || unfinished);
                views.setOnClickPendingIntent(R.id.card, PendingIntent.getBroadcast(context, appWidgetId, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        } finally {
            realm.close();
        }
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /** The setting that hides the app's content while a passcode is set. */
    public static boolean isContentHidden(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("affgerwgrlwe", false);
    }

    public static Intent clickIntent(Context context, Class<?> provider) {
        return new Intent(context, provider).setAction(provider.getName() + ".CLICK");
    }

    /**
     * A tap on a widget's schedule: with EXTRA_IS_ADD_RECORD today's finished record is stored,
     * otherwise today's record is deleted; then every widget and the open screens redraw.
     */
    public static void handleClick(Context context, Intent intent) {
        final String scheduleId = intent.getStringExtra("EXTRA_SCHEDULE_ID");
        if (scheduleId == null) return;
        Calendar now = Calendar.getInstance();
        final Calendar today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        Realm realm = Realm.getDefaultInstance();
        try {
            if (intent.getBooleanExtra("EXTRA_IS_ADD_RECORD", true)) {
                realm.executeTransaction(r -> AppUtils.saveModel(context, r, new RealmRecord(scheduleId, today).setUnfinished(false), true));
            } else {
                RealmRecord.deleteModelByScheduleAndDateIdSync(context, realm, scheduleId, today);
            }
        } finally {
            realm.close();
        }
        AnalyticsTracker.update(context);
        EventBus.getDefault().post(new MessageRefresh());
    }
}
