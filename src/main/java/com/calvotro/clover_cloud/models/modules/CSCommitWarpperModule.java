package com.calvotro.clover_cloud.models.modules;

import com.calvotro.clover_cloud.models.CSRealmSyncCommitWrapperModel;

import io.realm.annotations.RealmModule;

/**
 * The library's own realm module: the commit wrappers are its only class.
 */
@RealmModule(library = true, classes = {CSRealmSyncCommitWrapperModel.class})
public class CSCommitWarpperModule {
}
