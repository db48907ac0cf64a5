package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * The profile editor's nickname field.
 */
public class NameTextWatcher2 extends ProfileTextWatcher {

    public NameTextWatcher2(SettingsAdapter2 owner) {
        super(owner);
    }

    @Override
    public void apply(CSUserEntity user, String text) {
        user.nickname = text;
    }
}
