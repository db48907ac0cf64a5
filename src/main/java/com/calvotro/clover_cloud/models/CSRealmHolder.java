package com.calvotro.clover_cloud.models;

import com.calvotro.clover_cloud.models.modules.CSCommitWarpperModule;
import com.calvotro.ibetter.BaseRealm;
import com.calvotro.ibetter.CrashConfig;
import com.calvotro.ibetter.RealmHelper;

/**
 * Builds the config once per holder. Every getRealm call then asks RealmHelper for an instance
 * under that same config.
 */
public class CSRealmHolder {
    public final CrashConfig mRealmConfig;

    public CSRealmHolder() {
        CrashConfig.ConfigBuilder builder = new CrashConfig.ConfigBuilder(BaseRealm.a);
        // The commit wrappers live in their own file, kept apart from other stores.
        builder.fileName = "library.commit_wrapper.realm";
        CSCommitWarpperModule module = new CSCommitWarpperModule();
        Object[] additionalModules = new Object[0];
        // Replace any previously set modules with the commit wrapper module
        builder.modules.clear();
        builder.addModule(module);
        // additionalModules is empty, so this loop adds nothing. The commit wrapper module stays
        // the only one.
        for (int i = 0; i < additionalModules.length; i++) {
            builder.addModule(additionalModules[i]);
        }
        mRealmConfig = builder.build();
    }

    public RealmHelper getRealm() {
        return RealmHelper.getInstance(this.mRealmConfig);
    }
}
