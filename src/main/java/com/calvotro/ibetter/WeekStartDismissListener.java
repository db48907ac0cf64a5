package com.calvotro.ibetter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;

import com.calvotro.ibetter.models.messages.MessageRefresh;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Saves the first day of the week picked on the wheel when its popup closes; the calendars
 * rebuild their weeks on the refresh.
 */
public class WeekStartDismissListener implements PopupWindow.OnDismissListener {
    public final View contentView;
    public final Context context;
    public final List<WheelAdapter.WheelItem> items;

    public WeekStartDismissListener(View contentView, Context context, List<WheelAdapter.WheelItem> items) {
        this.contentView = contentView;
        this.context = context;
        this.items = items;
    }

    @Override
    public void onDismiss() {
        int index = ListColorDismissListener.selectedIndex(contentView);
        if (index < 0 || items.get(index).value == AppPreferences.getFirstDayOfWeek(context)) {
            return;
        }
        AppPreferences.firstDayOfWeek = items.get(index).value;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("first_day_of_week", AppPreferences.firstDayOfWeek).apply();
        EventBus.getDefault().post(new MessageRefresh());
    }
}
