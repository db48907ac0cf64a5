package com.calvotro.ibetter;

import com.calvotro.ibetter.ui.activity.EditActivity;

/**
 * Links the pattern screen's rows to the activity that returns the chosen pattern.
 */
public final class EditMonthListener implements EditActivity.EmptyMarker {

    public final EditActivity activity;

    public EditMonthListener(EditActivity activity) {
        this.activity = activity;
    }
}
