package com.calvotro.clover_cloud.models;

/**
 * The relationship part ("r") of a sync commit's data: the ids of the models linked to the
 * committed one.
 */
public interface CSBaseSyncRelationship {
}
