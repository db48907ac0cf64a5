/*
 * Gson-exposed envelope for pushing a batch of sync commits along with paging and sync metadata: a
 * page number and page size, a pagination ID and finish flag, the last_synced value, a migration
 * policy and a unique flag. Every setter returns the instance for chaining.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class CSSyncPushModel implements Serializable {

    @Expose
    public List<CSSyncCommitModel> commits;

    @Expose
    public String last_synced;

    @Expose
    public String migration_policy;

    /**
     * Boxed Integer, unlike per_page, so it can be null, and Gson leaves it out when unset.
     */
    @Expose
    public Integer page;

    /**
     * Defaults to false; Gson writes it even when it was never set, because it is primitive.
     */
    @Expose
    public boolean pagination_finish;

    @Expose
    public String pagination_id;

    /**
     * Primitive, so it serializes as 0 when never set.
     */
    @Expose
    public int per_page;

    @Expose
    public boolean unique;

    public List<CSSyncCommitModel> getCommits() {
        return this.commits;
    }

    public String getLast_synced() {
        return this.last_synced;
    }

    public String getMigration_policy() {
        return this.migration_policy;
    }

    /**
     * Unboxes page, so calling this while page is null throws NullPointerException; call setPage
     * first.
     */
    public int getPage() {
        return this.page.intValue();
    }

    public String getPagination_id() {
        return this.pagination_id;
    }

    public int getPer_page() {
        return this.per_page;
    }

    public boolean isPagination_finish() {
        return this.pagination_finish;
    }

    public boolean isUnique() {
        return this.unique;
    }

    public CSSyncPushModel setCommits(List<CSSyncCommitModel> commits) {
        this.commits = commits;
        return this;
    }

    public CSSyncPushModel setLast_synced(String mLast_synced) {
        this.last_synced = mLast_synced;
        return this;
    }

    public CSSyncPushModel setMigration_policy(String mMigration_policy) {
        this.migration_policy = mMigration_policy;
        return this;
    }

    public CSSyncPushModel setPage(Integer page) {
        this.page = page;
        return this;
    }

    public CSSyncPushModel setPagination_finish(boolean pagination_finish) {
        this.pagination_finish = pagination_finish;
        return this;
    }

    public CSSyncPushModel setPagination_id(String pagination_id) {
        this.pagination_id = pagination_id;
        return this;
    }

    public CSSyncPushModel setPer_page(int per_page) {
        this.per_page = per_page;
        return this;
    }

    public CSSyncPushModel setUnique(boolean unique) {
        this.unique = unique;
        return this;
    }
}
