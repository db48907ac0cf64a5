package com.calvotro.clover_cloud.models.message;

import com.calvotro.clover_cloud.models.CSInboxEntity;

/**
 * Posted with the inbox as last fetched from the server.
 */
public class CSMessageInbox {
    public CSInboxEntity mInboxEntity;

    public CSMessageInbox(CSInboxEntity inboxEntity) {
        mInboxEntity = inboxEntity;
    }

    public CSInboxEntity getInboxEntity() {
        return mInboxEntity;
    }
}
