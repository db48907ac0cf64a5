package com.calvotro.ibetter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kndfdxg.dfdgjg.R;

import java.text.MessageFormat;

/** The "N a week" count wheel: MonthScrollListener's count, titled as a count a week. */
public class WeekScrollListener extends MonthScrollListener {

    public WeekScrollListener(CalendarPresenter owner, TextView titleView) {
        super(owner, titleView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        titleView.setText(MessageFormat.format(owner.adapter.context.getString(R.string.pattern_des_per_week),
                owner.model.getAchievementNum()));
    }
}
