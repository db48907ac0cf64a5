/*
 * Handles a tap on one day cell of a CalendarView. A tapped day is refused with a toast when
 * DateUtils.daysBetween from the stored reference calendar to it is negative. Otherwise the
 * listener moves the adapter's single selected view and stores the date in the adapter. It then
 * reports the date to the adapter's itemClickListener, and in mode 0 it also starts a short
 * ValueAnimator and highlights the matching week-header column.
 */
package com.calvotro.ibetter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvotro.ibetter.ui.views.CalendarView;
import com.kndfdxg.dfdgjg.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarDayClickListener implements View.OnClickListener {
    public final CalendarView.CalendarAdapter holder;
    public final CalendarView.CalendarDay date;
    /**
     * Reference date: a tapped day whose daysBetween from this calendar is negative is refused.
     */
    public final Calendar calendar;
    public final View view;
    /**
     * Mode 0 turns on the animation and the week-header highlight; any other value skips both.
     */
    public final int mode;
    public final int extra;

    public CalendarDayClickListener(CalendarView.CalendarAdapter holder,
                             CalendarView.CalendarDay date, Calendar calendar, View view, int mode, int extra) {
        this.holder = holder;
        this.date = date;
        this.calendar = calendar;
        this.view = view;
        this.mode = mode;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        CalendarView.CalendarAdapter calendarAdapter= holder;
        CalendarView.CalendarDay calendarDay = date;
        // This local calendar hides the field of the same name, so the field is reached as
        // this.calendar just below.
        Calendar calendar = new GregorianCalendar(calendarDay.year,calendarDay.month,calendarDay.day);

        if (DateUtils.daysBetween(this.calendar, calendar) < 0) {
            Toast.makeText(calendarAdapter.context, calendarAdapter.context.getString(R.string.cannot_record), Toast.LENGTH_SHORT).show();
            // Returning here leaves the previous selection and the adapter's stored date
            // unchanged.
            return;
        }
        // Only one cell stays selected: the previous one is cleared before the new one is
        // recorded.
        if (calendarAdapter.selectedView != null) {
            calendarAdapter.selectedView.setSelected(false);
        }
        view.setSelected(true);
        calendarAdapter.selectedView = this.view;
        calendarAdapter.todayYear = calendarDay.year;
        calendarAdapter.todayMonth = calendarDay.month;
        calendarAdapter.todayDay = calendarDay.day;
        // The animation is skipped while the CalendarView is shrunk or has a reload pending.
        if(mode ==0 && !calendarAdapter.calendarView.homeShrunk && !calendarAdapter.calendarView.pendingReload) {
            double recyclerViewHeight = calendarAdapter.calendarView.recyclerView.getMeasuredHeight();
            double parentTop = ((ViewGroup) this.view.getParent()).getTop();
            // The start value is 40% of the list height minus the row's top. For example, a height
            // of 1000 and a top of 150 give 250, which animates down to 0 over 300 ms. A row lower
            // than that point gives a negative start.
            double toPadding = recyclerViewHeight * 0.4d - parentTop;
            ValueAnimator animator = ValueAnimator.ofInt((int)toPadding, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new DayClickAnimationListener(this));
            animator.start();
        }
        if(mode == 0) {
            Calendar gregorianCalendar = new GregorianCalendar(date.year, date.month, date.day);
            int day = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            // shift the weekday to its column in the header, which starts at the configured first day of the week
            day = day + (calendarAdapter.calendarView.firstDayOfWeek == Calendar.SUNDAY ? 0 : 8 - calendarAdapter.calendarView.firstDayOfWeek);
            // With Monday (2) as the first day, the shift is 6. Wednesday (4) becomes 10, wraps to
            // 3 and lights column index 2, while Sunday (1) becomes 7, the last column.
            if(day > 7) {
                day -= 7;
            }
            for (int i = 0; i < calendarAdapter.calendarView.weekHeader.getChildCount(); i++) {
                if(i == day - 1) {
                    ((TextView) calendarAdapter.calendarView.weekHeader.getChildAt(i)).setTextColor(calendarAdapter.context.getResources()
                            .getColor(R.color.text_blue));
                } else {
                    ((TextView) calendarAdapter.calendarView.weekHeader.getChildAt(i)).setTextColor(
                            calendarAdapter.context.getResources().getColor(R.color.text_grey_light));
                }
            }
        }
        // This runs in every mode, once the date has passed the check above.
        if (calendarAdapter.itemClickListener != null) {
            calendarAdapter.itemClickListener.onDateSelected(calendarDay.year, calendarDay.month, calendarDay.day);
        }
    }
}
