package com.calvotro.clover_cloud.models.message;

import com.calvotro.clover_cloud.models.user_entities.CSUserEntity;

/**
 * Posted when the signed-in user's data changed; the entity is null when only a refresh is asked.
 */
public class CSMessageUserRefresh {
    public CSUserEntity mUserEntity;

    public CSMessageUserRefresh() {
    }

    public CSMessageUserRefresh(CSUserEntity userEntity) {
        mUserEntity = userEntity;
    }

    public CSUserEntity getUserEntity() {
        return mUserEntity;
    }
}
