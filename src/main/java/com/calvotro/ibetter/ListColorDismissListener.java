package com.calvotro.ibetter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.messages.MessageCardStyle;
import com.kndfdxg.dfdgjg.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Saves the card colour picked on the wheel when its popup closes; Home and the widgets redraw
 * their cards.
 */
public class ListColorDismissListener implements PopupWindow.OnDismissListener {
    public final View contentView;
    public final Context context;
    public final List<WheelAdapter.WheelItem> items;

    public ListColorDismissListener(View contentView, Context context, List<WheelAdapter.WheelItem> items) {
        this.contentView = contentView;
        this.context = context;
        this.items = items;
    }

    /** The entry the picker's wheel rests on, or -1. */
    public static int selectedIndex(View contentView) {
        RecyclerView wheel = (RecyclerView) ((ViewGroup) contentView.findViewById(R.id.container)).getChildAt(0);
        View center = new LinearSnapHelper().findSnapView(wheel.getLayoutManager());
        return center == null ? -1 : wheel.getChildAdapterPosition(center);
    }

    @Override
    public void onDismiss() {
        int index = selectedIndex(contentView);
        if (index < 0 || items.get(index).value == AppPreferences.getCounter(context)) {
            return;
        }
        AppPreferences.counter = items.get(index).value;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("card_color", AppPreferences.counter).apply();
        EventBus.getDefault().post(new MessageCardStyle(AppPreferences.counter));
        AnalyticsTracker.refresh(context);
    }
}
