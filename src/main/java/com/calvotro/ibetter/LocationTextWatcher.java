package com.calvotro.ibetter;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * The profile editor's location field.
 */
public class LocationTextWatcher extends ProfileTextWatcher {

    public LocationTextWatcher(SettingsAdapter2 owner) {
        super(owner);
    }

    @Override
    public void apply(CSUserEntity user, String text) {
        user.info.location = text;
    }
}
