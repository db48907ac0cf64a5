/*
 * Click listener that ends the given EditActivity by calling its finish method, and holds that
 * activity for as long as the listener lives.
 */
package com.calvotro.ibetter;

import android.view.View;

import com.calvotro.ibetter.ui.activity.EditActivity;

public class FinishClickListener implements View.OnClickListener {

    public final EditActivity activity;

    public FinishClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
