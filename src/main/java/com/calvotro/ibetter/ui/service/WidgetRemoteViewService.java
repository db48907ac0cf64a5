/*
 * Supplies rows to a home screen collection widget, each a card for one of today's schedules drawn
 * in the list, single or grid layout. The factory reads the widget id and a default style from the
 * intent, then onDataSetChanged reloads today's schedules from Realm and the saved style, and
 * getViewAt builds one RemoteViews per position from that list. Each card gets a fill-in intent
 * carrying the schedule id and whether a tap should add a record, which the platform merges with
 * the collection's click template.
 */
package com.calvotro.ibetter.ui.service;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.calvotro.ibetter.AppUtils;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.calvotro.ibetter.models.WidgetInfo;
import com.calvotro.ibetter.ui.activity.BaseWidgetConfigureActivity;
import com.kndfdxg.dfdgjg.R;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WidgetRemoteViewService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetRemoteViewsFactory(getApplicationContext(), intent);
    }

    /**
     * Colours a card's texts and check images for the theme and the item's state; the single
     * widget draws its card the same way.
     */
    public static void setCheckState(Context context, RemoteViews card, boolean checked, boolean unfinished) {
        // Dark theme gets grey and black text on white check backgrounds, light theme white text
        // on the plain backgrounds; a checked item shows the yes icon, an unchecked unfinished one
        // the no icon, and any other the transparent colour, which clears the check image.
        int textColorName;
        int textColorTitle;
        if (AppUtils.isDarkTheme(context)) {
            textColorName = context.getResources().getColor(R.color.text_grey);
            textColorTitle = context.getResources().getColor(R.color.text_black);

            if (checked) {
                card.setImageViewResource(R.id.image_check, R.drawable.ic_yes_green);
                card.setImageViewResource(R.id.bg_check, R.drawable.bg_card_home_check_white);
            } else {
                if (unfinished) {
                    card.setImageViewResource(R.id.image_check, R.drawable.ic_no_black);
                } else {
                    card.setImageViewResource(R.id.image_check, R.color.trans);
                }
                card.setImageViewResource(R.id.bg_check, R.drawable.bg_card_home_uncheck_white);
            }
        } else {
            textColorName = context.getResources().getColor(R.color.text_white);
            textColorTitle = context.getResources().getColor(R.color.text_white);

            if (!checked) {
                if (unfinished) {
                    card.setImageViewResource(R.id.image_check, R.drawable.ic_no_black);
                } else {
                    card.setImageViewResource(R.id.image_check, R.color.trans);
                }
                card.setImageViewResource(R.id.bg_check, R.drawable.bg_card_home_uncheck);
            } else {
                card.setImageViewResource(R.id.image_check, R.drawable.ic_yes_white);
                card.setImageViewResource(R.id.bg_check, R.drawable.bg_card_home_check);
            }
        }

        card.setTextColor(R.id.text_title, textColorTitle);
        card.setTextColor(R.id.text_name, textColorName);
    }

    /**
     * Non-static, so each factory holds a reference to the service that created it.
     */
    class WidgetRemoteViewsFactory implements RemoteViewsFactory {

        public Context context;
        public int appWidgetId;
        public int widgetStyle;

        public List<DataDisplayModel> items;

        public WidgetRemoteViewsFactory(Context context, Intent intent) {
            this.context = context;
            this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // Style 0 is the list card; a saved widget setting overrides this on each data change.
            this.widgetStyle = intent.getIntExtra("EXTRA_WIDGET_STYLE", 0);
        }

        @Override
        public void onCreate() {
        }

        @Override
        public void onDataSetChanged() {
            // The Realm instance is opened and closed within this call, which the widget host
            // makes on a binder thread rather than the main thread.
            Realm helper = Realm.getDefaultInstance();
            items = AppUtils.listScheduleModelsByDate(context, helper, Calendar.getInstance(), false);
            helper.close();

            // With no saved info for this widget the style from the intent stays in use.
            WidgetInfo info = BaseWidgetConfigureActivity.loadWidgetInfo(context, appWidgetId);
            if (info != null) {
                widgetStyle = info.getStyle();
            }

            // A null result is replaced by an empty list so getCount and getViewAt never see null
            // after the first reload.
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        @Override
        public void onDestroy() {
            if (items == null) {
                return;
            }

            items.clear();
        }

        @Override
        public int getCount() {
            // Before the first onDataSetChanged the widget reports no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews card;
            // Styles 0 and 2 pick the list and grid cards, 1 the single card, and any other value
            // falls back to the list card.
            switch (widgetStyle) {
                case 0:
                    card = new RemoteViews(context.getPackageName(), R.layout.widget_home_list_card);
                    break;
                case 1:
                    card = new RemoteViews(context.getPackageName(), R.layout.widget_single);
                    break;
                case 2:
                    card = new RemoteViews(context.getPackageName(), R.layout.widget_home_grid_card);
                    break;
                default:
                    card = new RemoteViews(context.getPackageName(), R.layout.widget_home_list_card);
                    break;
            }
            // A position beyond the current list, for instance after the data shrank between
            // getCount and this call, gets an empty card instead of an exception.
            if (position >= items.size()) {
                return card;
            }

            DataDisplayModel scheduleModel = items.get(position);
            card.setTextViewText(R.id.text_title, scheduleModel.getTitle());

            // The returned resource becomes the background of the card view through a remote
            // setBackgroundResource call.
            int color = AppUtils.getIconBgResource(context, scheduleModel.getIconName());
            card.setInt(R.id.card, "setBackgroundResource", color);

            String iconPath = AppUtils.getIconPathForDisplay(scheduleModel.getIconName());
            Bitmap bitmap = AppUtils.loadAssetBitmap(context, iconPath);
            card.setImageViewBitmap(R.id.image_icon, bitmap);

            scheduleModel.getIconName();
            setCheckState(context, card, scheduleModel.isChecked(), scheduleModel.isUnFinished());

            Intent clickIntent = new Intent();
            clickIntent.putExtra("EXTRA_SCHEDULE_ID", scheduleModel.getScheduleId());
            // True unless the item is checked and finished: checked=true, unfinished=false gives
            // false; checked=false, or checked and unfinished, gives true.
            clickIntent.putExtra("EXTRA_IS_ADD_RECORD",
                    !scheduleModel.isChecked() || scheduleModel.isUnFinished());
            card.setOnClickFillInIntent(R.id.card, clickIntent);

            return card;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null makes the host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // One view type per card layout: list, single and grid.
            return 3;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions and are not stable, so the host rebinds every row after a
            // data change.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }

}
