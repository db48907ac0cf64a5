package com.calvotro.ibetter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The quote field: shows how many of its 40 characters are left and keeps the schedule's quote,
 * which is the shown hint while the field is empty.
 */
public final class QuoteTextWatcher implements TextWatcher {

    public final ScheduleCardAdapter adapter;

    public final EditText editText;

    public final TextView numberView;

    public QuoteTextWatcher(ScheduleCardAdapter adapter, EditText editText, TextView numberView) {
        this.adapter = adapter;
        this.editText = editText;
        this.numberView = numberView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        numberView.setText(String.valueOf(40 - s.length()));
        adapter.schedule.setQuote(s.length() > 0 ? s.toString() : String.valueOf(editText.getHint()));
    }
}
