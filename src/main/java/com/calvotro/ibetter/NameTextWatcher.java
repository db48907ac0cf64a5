/*
 * Keeps the owning adapter's schedule name equal to an edited field's text, and enables the save
 * button only while that text is not empty.
 */
package com.calvotro.ibetter;

import android.text.Editable;
import android.text.TextWatcher;

public class NameTextWatcher implements TextWatcher {

    public final ScheduleCardAdapter owner;

    public NameTextWatcher(ScheduleCardAdapter cardAdapter){
        this.owner=cardAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit with the whole current text, so an empty field also sets an empty
        // name.
        owner.schedule.setName(editable.toString());
        // With no save button, only the name changes.
        if (owner.saveButton != null) {
            owner.saveButton.setEnabled(editable.length() > 0);
        }
    }

}
