package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * The profile editor's bio field.
 */
public class BioTextWatcher extends ProfileTextWatcher {

    public BioTextWatcher(SettingsAdapter2 owner) {
        super(owner);
    }

    @Override
    public void apply(CSUserEntity user, String text) {
        user.info.bio = text;
    }
}
