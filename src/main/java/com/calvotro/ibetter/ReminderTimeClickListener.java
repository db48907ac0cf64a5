/*
 * Opens a bottom popup with three snapping wheels: repeat type (0–8), hour (0–23) and minute
 * (0–59). The wheels start at the reminder's values, or at 0 when there is no reminder. One
 * ReminderPickerScrollListener is attached to all three wheels and is given the wheels, the
 * reminder and the card's edit_title view. After the popup is shown, a ScrollToPositionRunnable is
 * posted to the card's RecyclerView with the card's adapter position and an offset equal to minus
 * the clicked view's top.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.RealmReminder;
import com.kndfdxg.dfdgjg.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ReminderTimeClickListener implements View.OnClickListener {
    public final ScheduleCardAdapter adapter;
    /**
     * Card root view; edit_title is looked up in it when the click happens.
     */
    public final View view;
    public final RealmReminder reminder;
    /**
     * Card holder, used for its adapter position and its parent list.
     */
    public final ScheduleCardAdapter.CardViewHolder holder;

    public ReminderTimeClickListener(ScheduleCardAdapter adapter, View view, RealmReminder reminder, ScheduleCardAdapter.CardViewHolder holder) {
        this.adapter = adapter;
        this.view = view;
        this.reminder = reminder;
        this.holder = holder;
    }

    /**
     * Builds the picker from scratch on every click, so the wheel contents and start positions
     * match the reminder as it is at that moment.
     */
    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        TextView tv = view.findViewById(R.id.edit_title);
        String title = adapter.context.getString(R.string.title_choose_alarm_time);
        RealmReminder remind = reminder;
        // This local shadows the view field, so from here on view means the popup layout;
        // edit_title was already taken from the card above.
        View view = LayoutInflater.from(context).inflate(R.layout.include_window_date, null);
        TextView titleView = view.findViewById(R.id.text_title);
        titleView.setText(title);
        final RecyclerView recycler_type = view.findViewById(R.id.recycler_year);
        final RecyclerView recycler_hour = view.findViewById(R.id.recycler_month);
        final RecyclerView recycler_minute = view.findViewById(R.id.recycler_date);
        // Each wheel gets its own adapter so that each keeps its own item list.
        WheelAdapter adapterType = new WheelAdapter(context, ViewHelper.dp2px(40));
        WheelAdapter adapterHour = new WheelAdapter(context, ViewHelper.dp2px(40));
        WheelAdapter adapterMinute = new WheelAdapter(context, ViewHelper.dp2px(40));
        List<WheelAdapter.WheelItem> itemsType = new ArrayList<>();
        String[] remind_name = context.getResources().getStringArray(R.array.remind_repeat_type);
        // Reads the first 9 entries of remind_repeat_type, so that array needs at least 9 items.
        // Wheel values run 0 to 8, the repeat types scheduleAlarm understands.
        for (int i = 0; i < 9; i++) {
            itemsType.add(new WheelAdapter.WheelItem(remind_name[i], i));
        }
        adapterType.items = itemsType;
        List<WheelAdapter.WheelItem> itemsHour = new ArrayList<>();
        // Labels come from plan_hour and plan_minute formatted with the number, and item i always
        // holds value i, so scrollToPosition can take the hour or minute directly.
        for (int i = 0; i < 24; i++) {
            itemsHour.add(new WheelAdapter.WheelItem(MessageFormat.format(context.getString(R.string.plan_hour), i), i));
        }
        adapterHour.items = itemsHour;
        List<WheelAdapter.WheelItem> itemsMinute = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            itemsMinute.add(new WheelAdapter.WheelItem(MessageFormat.format(context.getString(R.string.plan_minute), i), i));
        }
        adapterMinute.items = itemsMinute;
        recycler_type.setAdapter(adapterType);
        recycler_type.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycler_hour.setAdapter(adapterHour);
        recycler_hour.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycler_minute.setAdapter(adapterMinute);
        recycler_minute.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // With no reminder, the wheels start at repeat type 0, hour 0 and minute 0.
        int hour = 0, minute = 0, repeatType = 0;
        if (remind != null) {
            // time is split by 60: 570 gives hour 9 (570/60) and minute 30 (570%60). time must
            // stay below 1440 for the hour to land within the 24 hour rows.
            int time = remind.getTime();
            repeatType = remind.getRepeatType();
            hour = (time / 60);
            minute = (time % 60);
        }
        // The positions equal the values because every wheel's item i holds value i.
        recycler_type.scrollToPosition(repeatType);
        recycler_hour.scrollToPosition(hour);
        recycler_minute.scrollToPosition(minute);
        ReminderPickerScrollListener listener = new ReminderPickerScrollListener(context, recycler_type, recycler_hour, recycler_minute, remind, tv, null);
        recycler_type.addOnScrollListener(listener);
        recycler_hour.addOnScrollListener(listener);
        recycler_minute.addOnScrollListener(listener);
        // Each wheel needs its own LinearSnapHelper, because attaching one helper to another
        // RecyclerView detaches it from the first.
        LinearSnapHelper snapHelperType = new LinearSnapHelper();
        snapHelperType.attachToRecyclerView(recycler_type);
        LinearSnapHelper snapHelperHour = new LinearSnapHelper();
        snapHelperHour.attachToRecyclerView(recycler_hour);
        LinearSnapHelper snapHelperMinute = new LinearSnapHelper();
        snapHelperMinute.attachToRecyclerView(recycler_minute);
        AppUtils.showBottomPopup(context, view, v);
        View anchor = v;
        // Only a card inside a RecyclerView is scrolled, and post makes the scroll run later on
        // the UI thread, after the popup call returns.
        ViewGroup parent = (ViewGroup) holder.itemView.getParent();
        if (parent instanceof RecyclerView) {
            int top = anchor.getTop();
            // getAdapterPosition can be NO_POSITION (-1) while the adapter has pending updates,
            // and that value is passed on as it is.
            final int position = holder.getAdapterPosition();
            // offset is the clicked view's top negated; a top of 240 gives -240.
            final int offset = -top;
            String message = "offset: " + offset;
            parent.post(new ScrollToPositionRunnable(this, position, offset, parent));
        }
    }
}
