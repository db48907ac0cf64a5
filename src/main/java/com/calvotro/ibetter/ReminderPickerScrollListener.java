/*
 * Ties three scrolling wheels (repeat type, hour and minute) to a reminder. On any scroll-state
 * change it reads each wheel's first visible row as the chosen value and writes the repeat type
 * and minutes since midnight into the RealmReminder. For the date, month and year recyclers it
 * also refreshes a summary line and notifies a listener. During scrolling, the static
 * highlightSelected colours the current row. Each callback reads all three wheels, so the same
 * instance can serve whichever wheel scrolled.
 */
package com.calvotro.ibetter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.ibetter.models.RealmReminder;
import com.ibetter.app.R;

import java.util.Locale;

public final class ReminderPickerScrollListener extends RecyclerView.OnScrollListener {

    public ReminderPickerScrollListener(
            Context context,
            RecyclerView repeatTypeRecycler,
            RecyclerView hourRecycler,
            RecyclerView minuteRecycler,
            RealmReminder reminder,
            TextView summaryView,
            ReminderTimeListener listener) {
        this.context = context;
        this.repeatTypeRecycler = repeatTypeRecycler;
        this.hourRecycler = hourRecycler;
        this.minuteRecycler = minuteRecycler;
        this.reminder = reminder;
        this.summaryView = summaryView;
        this.listener = listener;
        // Labels indexed by repeat type, so the rows on the repeat wheel must follow this array's
        // order.
        this.repeatTypeNames = context.getResources().getStringArray(R.array.remind_repeat_type);
    }

    public final Context context;
    public final RecyclerView repeatTypeRecycler;
    public final RecyclerView hourRecycler;
    public final RecyclerView minuteRecycler;
    public final ReminderTimeListener listener;
    public final RealmReminder reminder;
    public final TextView summaryView;
    public String[] repeatTypeNames;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The first visible row is the selected value. Each layout manager must be a
        // LinearLayoutManager or the cast throws, and an empty wheel yields
        // RecyclerView.NO_POSITION (-1).
        int repeatType = ((LinearLayoutManager) repeatTypeRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        int hour = ((LinearLayoutManager) hourRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        int minutes = ((LinearLayoutManager) minuteRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        if (reminder != null) {
            reminder.setRepeatType(repeatType);
            // Stored as minutes since midnight, e.g. hour 7 and minute 30 give 7*60+30 = 450. This
            // runs on every state change, not only when idle.
            reminder.setTime(hour * 60 + minutes);
        }
        int id = recyclerView.getId();
        // Only scrolls of recyclers with these ids refresh the summary and notify the listener;
        // other recyclers still update the reminder above.
        if (id == R.id.recycler_date || id == R.id.recycler_month || id == R.id.recycler_year) {
            // The summary waits for the scroll to settle, while the listener below is called on
            // every state change of these recyclers.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && summaryView != null && reminder != null) {
                // Minutes are zero-padded with US digits and hours are not, so hour 7 and minute 5
                // show as "7:05" after the repeat label.
                String strMinute = String.format(Locale.US, "%02d", minutes);
                // Uses the repeat type just written to the reminder as the index, so it must lie
                // within repeatTypeNames.
                summaryView.setText(repeatTypeNames[reminder.getRepeatType()] + " " + hour + ":" + strMinute);
            }
            if (listener != null) listener.onTimeChanged(repeatType, hour, minutes);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Recolours on every scroll step so the highlight follows the wheel while it moves.
        highlightSelected(context, recyclerView);
    }

    /** Colours a wheel's selected (first visible) row blue and the others grey. */
    public static void highlightSelected(Context context, RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Same selection rule as onScrollStateChanged: the first visible adapter position.
        int recyclerSelectPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (!(child instanceof TextView)) continue;
            // The child index i is not the adapter position once rows have scrolled off, so
            // getPosition maps each child back before comparing.
            int position = layoutManager.getPosition(child);
            if ( position == recyclerSelectPosition)
                ((TextView) child).setTextColor(context.getResources().getColor(R.color.text_blue));
            else
                ((TextView) child).setTextColor(context.getResources().getColor(R.color.text_grey_light));
        }
    }

}
