package com.calvotro.clover_cloud.models;

/**
 * Marks a model that travels as the attribute part ("a") of a sync commit.
 */
public interface CSBaseSyncAttribute {
}
