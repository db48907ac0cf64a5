/*
 * Models a set of inbox messages: a list of message entries, two integer counters named current
 * and total, and an inbox summary with total and unread counts. The static nested EntriesEntity
 * and InboxEntity classes hold the per-message and summary data, and either can be created without
 * an enclosing CSInboxEntity.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.List;

public class CSInboxEntity implements Serializable {
    /**
     * Both counters are primitive ints, so they default to 0 when unset and an absent value cannot
     * be told apart from zero.
     */
    public int current;
    /**
     * Null until set; getEntries returns the stored list itself, so a caller that changes it
     * changes this object's list.
     */
    public List<EntriesEntity> entries;
    public InboxEntity inbox;
    public int total;

    public int getCurrent() {
        return current;
    }

    public List<EntriesEntity> getEntries() {
        return entries;
    }

    public InboxEntity getInbox() {
        return inbox;
    }

    public int getTotal() {
        return total;
    }

    public void setCurrent(int mCurrent) {
        this.current = mCurrent;
    }

    public void setEntries(List<EntriesEntity> mEntries) {
        this.entries = mEntries;
    }

    public void setInbox(InboxEntity mInbox) {
        this.inbox = mInbox;
    }

    public void setTotal(int mTotal) {
        this.total = mTotal;
    }

    /**
     * One inbox message: title, summary, URL, a token string, publication time, read flag, and the
     * sender's avatar URL, nickname and username.
     */
    public static class EntriesEntity {
        /**
         * Primitive long, so a missing timestamp reads as 0.
         */
        public long published_at;
        public boolean read;
        public String summary;
        public String title;
        public String token;
        public String url;
        public String user_avatar_url;
        public String user_nickname;
        public String user_username;

        public long getPublished_at() {
            return this.published_at;
        }

        public String getSummary() {
            return this.summary;
        }

        public String getTitle() {
            return this.title;
        }

        public String getToken() {
            return this.token;
        }

        public String getUrl() {
            return this.url;
        }

        public String getUser_avatar_url() {
            return this.user_avatar_url;
        }

        public String getUser_nickname() {
            return this.user_nickname;
        }

        public String getUser_username() {
            return this.user_username;
        }

        public boolean isRead() {
            return this.read;
        }

        /**
         * The only setter in this class that returns the instance for chaining; the others return
         * void.
         */
        public EntriesEntity setPublished_at(long mPublished_at) {
            this.published_at = mPublished_at;
            return this;
        }

        public void setRead(boolean mRead) {
            this.read = mRead;
        }

        public void setSummary(String mSummary) {
            this.summary = mSummary;
        }

        public void setTitle(String mTitle) {
            this.title = mTitle;
        }

        public void setToken(String mToken) {
            this.token = mToken;
        }

        public void setUrl(String mUrl) {
            this.url = mUrl;
        }

        public void setUser_avatar_url(String mUser_avatar_url) {
            this.user_avatar_url = mUser_avatar_url;
        }

        public void setUser_nickname(String mUser_nickname) {
            this.user_nickname = mUser_nickname;
        }

        public void setUser_username(String mUser_username) {
            this.user_username = mUser_username;
        }
    }

    /**
     * Inbox-wide total and unread counts, kept apart from the outer class's current and total
     * fields.
     */
    public static class InboxEntity {
        public int total_count;
        public int unread_count;

        public int getTotal_count() {
            return this.total_count;
        }

        public int getUnread_count() {
            return this.unread_count;
        }

        public void setTotal_count(int mTotal_count) {
            this.total_count = mTotal_count;
        }

        public void setUnread_count(int mUnread_count) {
            this.unread_count = mUnread_count;
        }
    }
}
