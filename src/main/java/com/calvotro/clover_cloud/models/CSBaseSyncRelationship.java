package com.calvotro.clover_cloud.models;

/**
 * Marks a model that travels as the relationship part ("r") of a sync commit.
 */
public interface CSBaseSyncRelationship {
}
