package com.calvotro.ibetter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvotro.ibetter.ui.activity.EditActivity;

/**
 * The vertical list of the schedule's show and edit cards.
 */
public class ScheduleLayoutManager2 extends LinearLayoutManager {

    public final EditActivity activity;

    public ScheduleLayoutManager2(EditActivity activity, Context context) {
        super(context, VERTICAL, false);
        this.activity = activity;
    }
}
