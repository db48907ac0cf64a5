package com.calvotro.ibetter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calvotro.ibetter.ui.fragment.HomeFragment;

/**
 * The vertical list of Home's schedule cards.
 */
public class ScheduleLayoutManager extends LinearLayoutManager {

    public final HomeFragment fragment;

    public ScheduleLayoutManager(HomeFragment fragment, Context context) {
        super(context, VERTICAL, false);
        this.fragment = fragment;
    }
}
