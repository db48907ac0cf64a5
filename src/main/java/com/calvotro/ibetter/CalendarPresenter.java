package com.calvotro.ibetter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.clover_common.ViewHelper;
import com.calvotro.ibetter.models.DataDisplayModel;
import com.kndfdxg.dfdgjg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pattern screen's four options (every day, given weekdays, N a week, N a month): the tapped
 * one is selected, its type goes to the row model and the activity's result, and its details
 * open under it: weekday toggles (AchievementClickListener2) for weekdays, a count wheel for
 * N a week (WeekScrollListener) and N a month (MonthScrollListener). Other details close.
 */
public final class CalendarPresenter implements View.OnClickListener {

    public final ScheduleCardAdapter adapter;

    public final List<View> views;

    public final DataDisplayModel model;

    /** The pattern type and value the screen opened with. */
    public final int initialType, initialValue;

    public CalendarPresenter(ScheduleCardAdapter adapter, List<View> views, DataDisplayModel model) {
        this.adapter = adapter;
        this.views = views;
        this.model = model;
        this.initialType = model.getAchievementValue();
        this.initialValue = model.getAchievementNum();
    }

    @Override
    public void onClick(View v) {
        int type = views.indexOf(v);
        for (View option : views) {
            option.setSelected(option == v);
            ViewGroup content = option.findViewById(R.id.view_content);
            if (content != null) content.removeAllViews();
        }
        // A newly picked count pattern starts at the count its wheel shows first: once.
        int value = type == initialType ? initialValue : type >= 2 ? 1 : 0;
        model.setAchievementValue(type);
        model.setAchievementNum(value);
        if (adapter.editListener != null) {
            ((EditMonthListener) adapter.editListener).activity.mPatternType = type;
            ((EditMonthListener) adapter.editListener).activity.mPatternValue = value;
        }
        ViewGroup content = v.findViewById(R.id.view_content);
        if (type == 1) {
            content.addView(buildWeekdays(value));
        } else if (type >= 2) {
            TextView title = v.findViewById(R.id.text_title);
            content.addView(buildCountWheel(type == 2 ? 7 : 31, value,
                    type == 2 ? new WeekScrollListener(this, title) : new MonthScrollListener(this, title)));
        }
    }

    /** Two rows of four toggles: the seven weekdays (bit i + 1) and, last, every working day (1). */
    public View buildWeekdays(int value) {
        TableLayout table = new TableLayout(adapter.context);
        TableRow firstRow = new TableRow(adapter.context);
        TableRow secondRow = new TableRow(adapter.context);
        AchievementClickListener2 listener = new AchievementClickListener2(this, firstRow, secondRow);
        for (int i = 0; i < 8; i++) {
            TextView toggle = new TextView(adapter.context);
            toggle.setText(i < 7 ? DateUtils.getShortWeekdays2()[i + 1] : adapter.context.getString(R.string.pattern_des_week_day));
            toggle.setGravity(Gravity.CENTER);
            toggle.setBackgroundResource(R.drawable.bg_pattern_day);
            toggle.setTag(i);
            toggle.setSelected(i < 7 ? (value & (1 << (i + 1))) != 0 : value == 1);
            toggle.setOnClickListener(listener);
            (i < 4 ? firstRow : secondRow).addView(toggle, new TableRow.LayoutParams(0, ViewHelper.dp2px(40), 1));
        }
        table.addView(firstRow);
        table.addView(secondRow);
        return table;
    }

    /**
     * A wheel of counts 1..max, three rows high, starting at the given count. Like the app's other
     * wheels it is padded so that its first visible row is the middle one: the scroll listener
     * reads that position plus one as the count and highlights that row.
     */
    public View buildCountWheel(int max, int value, MonthScrollListener scrollListener) {
        RecyclerView wheel = new RecyclerView(adapter.context);
        WheelAdapter wheelAdapter = new WheelAdapter(adapter.context, ViewHelper.dp2px(40));
        List<WheelAdapter.WheelItem> items = new ArrayList<>();
        for (int i = 1; i <= max; i++) items.add(new WheelAdapter.WheelItem(i, i));
        wheelAdapter.items = items;
        wheel.setLayoutManager(new LinearLayoutManager(adapter.context));
        wheel.setAdapter(wheelAdapter);
        wheel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(120)));
        wheel.setPadding(0, ViewHelper.dp2px(40), 0, ViewHelper.dp2px(40));
        wheel.setClipToPadding(false);
        new LinearSnapHelper().attachToRecyclerView(wheel);
        wheel.addOnScrollListener(scrollListener);
        wheel.scrollToPosition(Math.max(value - 1, 0));
        return wheel;
    }
}
