/*
 * Keeps a SignUpView's checkBox in step with its inputs by recomputing the state after every edit
 * of a watched field.
 */
package com.calvotro.ibetter;

import android.text.Editable;
import android.text.TextWatcher;

public class CheckableTextWatcher implements TextWatcher {
    public final SignUpView owner;

    public CheckableTextWatcher(SignUpView owner) {
        this.owner = owner;
    }

    /**
     * Left empty; the state only depends on the finished text.
     */
    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Checked while the owner's inputs are non-empty. Only afterTextChanged updates it.
        owner.checkBox.setChecked(!SignUpView.isInputEmpty(owner));
    }
}
