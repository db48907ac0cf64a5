package com.calvotro.clover_cloud.models.modules;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;

import io.realm.annotations.RealmModule;

/**
 * The Realm module of the sync commit queue's own file (CSRealmHolder).
 */
@RealmModule(library = true, classes = {CSRealmSyncCommitWrapperModel.class})
public class CSCommitWarpperModule {
}
