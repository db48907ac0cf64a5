package com.calvotro.clover_cloud.models.user_entities;

/**
 * Answer to a profile or avatar update: the user as saved.
 */
public class CSUpdateUserEntity extends CSBaseUserEntity {
    public CSUserEntity user;

    public CSUserEntity getUser() {
        return user;
    }
}
