/*
 * Holds one sync reply as plain mutable state: a page of CSSyncCommitModel commits with paging
 * counters, the last commit id and sync time, restore and success flags, and two nested holders,
 * CSServerEntity and CSUEntity. Every field is public and also has a getter and a setter that read
 * or write it directly, so both routes see the same value. No method checks or derives anything;
 * callers fill the object and read it back.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.List;

public class CSSyncResponseModel implements Serializable {

    /**
     * Wraps a single has_commits flag, which stays false until set.
     */
    public static class CSUEntity {
        public boolean has_commits;

        public boolean isHas_commits() {
            return has_commits;
        }

        public void setHas_commits(boolean has_commits) {
            this.has_commits = has_commits;
        }
    }

    /**
     * Carries two integers that default to 0; setUpload_per_page returns the entity for chaining,
     * while setStatus returns void.
     */
    public static class CSServerEntity {
        public int status;
        public int upload_per_page;

        public int getStatus() {
            return status;
        }

        public int getUpload_per_page() {
            return upload_per_page;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public CSServerEntity setUpload_per_page(int upload_per_page) {
            this.upload_per_page = upload_per_page;
            return this;
        }
    }

    /**
     * Null until set; getCommits hands back this same list instance, so changes made through it
     * show up here.
     */
    public List<CSSyncCommitModel> commits;
    public String last_commit_id;
    /**
     * Paging counters are stored as given; nothing here keeps next_page within total_pages.
     */
    public int next_page;
    public int total_pages;
    /**
     * Kept apart from last_synced; setting one never updates the other.
     */
    public String lastSyncedString;
    public long last_synced;
    public CSServerEntity server;
    public CSUEntity u;
    public boolean restore;
    public boolean restore_from_local;
    public boolean success;

    public List<CSSyncCommitModel> getCommits() {
        return commits;
    }

    public String getLastSyncedString() {
        return lastSyncedString;
    }

    public String getLast_commit_id() {
        return last_commit_id;
    }

    public long getLast_synced() {
        return last_synced;
    }

    public int getNext_page() {
        return next_page;
    }

    public CSServerEntity getServer() {
        return server;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public CSUEntity getU() {
        return u;
    }

    public boolean isRestore() {
        return restore;
    }

    public boolean isRestore_from_local() {
        return restore_from_local;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Setters that return this can be chained; setServer and setU return void and end a chain.
     */
    public CSSyncResponseModel setCommits(List<CSSyncCommitModel> commits) {
        this.commits = commits;
        return this;
    }

    public CSSyncResponseModel setLastSyncedString(String lastSyncedString) {
        this.lastSyncedString = lastSyncedString;
        return this;
    }

    public CSSyncResponseModel setLast_commit_id(String last_commit_id) {
        this.last_commit_id = last_commit_id;
        return this;
    }

    public CSSyncResponseModel setLast_synced(long last_synced) {
        this.last_synced = last_synced;
        return this;
    }

    public CSSyncResponseModel setNext_page(int next_page) {
        this.next_page = next_page;
        return this;
    }

    public CSSyncResponseModel setRestore(boolean restore) {
        this.restore = restore;
        return this;
    }

    public CSSyncResponseModel setRestore_from_local(boolean restore_from_local) {
        this.restore_from_local = restore_from_local;
        return this;
    }

    public void setServer(CSServerEntity server) {
        this.server = server;
    }

    public CSSyncResponseModel setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public CSSyncResponseModel setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
        return this;
    }

    public void setU(CSUEntity u) {
        this.u = u;
    }
}
