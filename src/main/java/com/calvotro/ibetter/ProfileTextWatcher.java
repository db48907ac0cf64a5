package com.calvotro.ibetter;

import android.text.Editable;
import android.text.TextWatcher;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * Writes an edited profile field into the adapter's user; Done sends it.
 */
public abstract class ProfileTextWatcher implements TextWatcher {
    public final SettingsAdapter2 owner;

    public ProfileTextWatcher(SettingsAdapter2 owner) {
        this.owner = owner;
    }

    public abstract void apply(CSUserEntity user, String text);

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (owner.user == null) return;
        if (owner.user.info == null) owner.user.info = new CSUserEntity.Info();
        apply(owner.user, editable.toString());
    }
}
