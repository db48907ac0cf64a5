/*
 * Closes the given IndexActivity by calling finish whenever the view this listener is attached to
 * is clicked.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.IndexActivity;

public class FinishClickListener2 implements View.OnClickListener {

    public final IndexActivity activity;

    public FinishClickListener2(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
