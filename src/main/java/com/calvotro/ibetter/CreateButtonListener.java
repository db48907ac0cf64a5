package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.fragment.HomeFragment;

/**
 * Home's empty-state create button: a new schedule starting on the day Home shows.
 */
public final class CreateButtonListener implements View.OnClickListener {

    public final HomeFragment fragment;

    public CreateButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditActivity.startWithDate(fragment.getContext(), fragment.calendar.getTimeInMillis());
    }
}
