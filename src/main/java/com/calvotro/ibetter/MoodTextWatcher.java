package com.calvotro.ibetter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.calvotro.ibetter.ui.views.MoodView;

/**
 * Keeps the mood word in the view and shows how many of the 140 characters are left.
 */
public final class MoodTextWatcher implements TextWatcher {

    public final MoodView moodView;

    public final TextView textNum;

    public MoodTextWatcher(MoodView moodView, TextView textNum) {
        this.moodView = moodView;
        this.textNum = textNum;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        moodView.moodWord = s.toString();
        textNum.setText(String.valueOf(140 - s.length()));
    }
}
