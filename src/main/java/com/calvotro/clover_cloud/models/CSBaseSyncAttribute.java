package com.calvotro.clover_cloud.models;

/**
 * A model that travels in sync commits as the attribute part ("a") of the commit data. The
 * attribute type is the commit's model type: 3001 schedule, 3002 record, 3003 reminder,
 * 3004 achievement.
 */
public interface CSBaseSyncAttribute {
    int getAttributeType();
}
