package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;
import com.calvotro.ibetter.ui.fragment.ListFragment;

/**
 * The schedule list's empty-state create button: a new schedule with the default start day.
 */
public final class EmptyCreateListener implements View.OnClickListener {

    public final ListFragment fragment;

    public EmptyCreateListener(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EditActivity.startWithDate(fragment.getContext(), 0);
    }
}
