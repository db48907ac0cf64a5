package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.modules.CSCommitWarpperModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Builds the config once per holder. Every getRealm call then asks Realm for an instance
 * under that same config.
 */
public class CSRealmHolder {
    public final RealmConfiguration mRealmConfig;

    public CSRealmHolder() {
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        // The commit wrappers live in their own file, kept apart from other stores.
        builder.name("library.commit_wrapper.realm");
        CSCommitWarpperModule module = new CSCommitWarpperModule();
        Object[] additionalModules = new Object[0];
        // Replace any previously set modules with the commit wrapper module
        builder.modules(module, additionalModules);
        mRealmConfig = builder.build();
    }

    public Realm getRealm() {
        return Realm.getInstance(this.mRealmConfig);
    }
}
