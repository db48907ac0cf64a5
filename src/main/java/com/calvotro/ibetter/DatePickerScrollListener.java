/*
 * Keeps a three-wheel date picker of year, month and day RecyclerViews in step. On each scroll
 * state change, the first visible row of each wheel is read as its value and written into the
 * schedule's start time. When the year or month wheel settles, the day list is rebuilt, and an
 * optional text view and listener are updated. onScrolled only recolors rows so that the first
 * visible one stands out.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.RealmSchedule;
import com.kndfdxg.dfdgjg.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public final class DatePickerScrollListener extends RecyclerView.OnScrollListener {

    public final RecyclerView yearRecycler;
    public final RecyclerView monthRecycler;
    public final RecyclerView dayRecycler;
    public final Context context;
    public final RealmSchedule schedule;
    /**
     * Created on the first state change that has a schedule, then reused so each later change only
     * resets year, month and day.
     */
    public Calendar calendar;
    public final TextView dateText;
    public final OnDateSelectListener listener;
    /**
     * Holds the current day items; its list is replaced when the rebuilt day list for the settled
     * year and month has a different length.
     */
    public final WheelAdapter adapter;

    public DatePickerScrollListener(RecyclerView yearRecycler, RecyclerView monthRecycler, RecyclerView dayRecycler, RealmSchedule schedule, Context context, WheelAdapter adapter, TextView todayText, OnDateSelectListener listener) {
        super();
        this.yearRecycler = yearRecycler;
        this.monthRecycler = monthRecycler;
        this.dayRecycler = dayRecycler;
        this.schedule = schedule;
        this.context = context;
        this.adapter = adapter;
        this.dateText = todayText;
        this.listener = listener;

    }
    /**
     * Runs for every new state, not only idle, so the schedule follows a wheel even while it is
     * still moving.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Year row 0 is year 1000, so row 1024 reads as 2024. Month stays zero-based as Calendar
        // expects, and day row 0 is day 1.
        final int year = ((LinearLayoutManager) yearRecycler.getLayoutManager()).findFirstVisibleItemPosition()+1000;
        final int month = ((LinearLayoutManager) monthRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        final int day = ((LinearLayoutManager) dayRecycler.getLayoutManager()).findFirstVisibleItemPosition()+1;
        
        if (schedule != null){
            if (calendar == null){
                calendar = new GregorianCalendar(year,month,day);
            }else {
                calendar.set(year,month,day);
            }
            schedule.setStartTime(calendar);
        }
        switch (recyclerView.getId()){
            case R.id.recycler_year:
            case R.id.recycler_month:
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Built from the wheels' current positions. Only a change in the number of
                    // days triggers swapping the day list.
                    List<WheelAdapter.WheelItem> availableDays = AppUtils.buildDayItems(context, ((LinearLayoutManager) yearRecycler.getLayoutManager()).findFirstVisibleItemPosition() + 1000,
                            ((LinearLayoutManager) monthRecycler.getLayoutManager()).findFirstVisibleItemPosition());
                    final int daySize = adapter.items.size();
                    final int newDaySize = availableDays.size();
                    if (daySize != newDaySize){
                        final int focusedDayIndex = ((LinearLayoutManager) dayRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                        // Clamps the focused day to the new last index: row 30 (the 31st) against
                        // 28 new items scrolls to row 27.
                        final int newItemIndex = focusedDayIndex > newDaySize -1  ? newDaySize -1  : focusedDayIndex;
                        dayRecycler.smoothScrollToPosition(newItemIndex);
                        adapter.items = availableDays;
                        adapter.notifyDataSetChanged();
                    }
                }
                // falls through to refresh the date text
            case R.id.recycler_date:
                // Adds one to the schedule's month before joining year, month and day with dots,
                // so a month of 0 shows as 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && dateText != null && schedule != null){
                    final int month1 = schedule.getMonth()+1;
                    dateText.setText(schedule.getYear()+"."+month1+"."+schedule.getDay());
                }
                break;
            default:
                // Scrolls from any other RecyclerView end here without reaching the listener.
                return;
        }
        if (listener != null){
            // Passes the values read at the top of the method, before any clamping of the day,
            // with the month still zero-based.
            listener.onDateChanged(year,month,day);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The first visible row is the one highlighted. Each TextView child is colored by
        // comparing its adapter position with that row.
        final int centerPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View child = recyclerView.getChildAt(i);
            if (child instanceof TextView) {
                final int childCenterPosition = recyclerView.getLayoutManager().getPosition(child);
                if (childCenterPosition == centerPosition) {
                    ((TextView) child).setTextColor(context.getResources().getColor(R.color.text_blue));
                } else {
                    ((TextView) child).setTextColor(context.getResources().getColor(R.color.text_grey_light));
                }
            }
        }
    }
}
