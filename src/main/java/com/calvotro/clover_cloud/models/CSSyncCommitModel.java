/*
 * One sync commit laid out for Gson: commit and parent IDs, a commit type, the target model's ID
 * and type, a schema version, a timestamp and the data payload. Every field carries @Expose, so a
 * Gson built with excludeFieldsWithoutExposeAnnotation still includes all of them. All setters
 * return the instance for chaining.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CSSyncCommitModel implements Serializable {

    @Expose
    public String commit_id;

    @Expose
    public String commit_type;

    /**
     * Primitive long, so Gson writes 0 when it is unset and a missing value reads back as 0.
     */
    @Expose
    public long committed_at;

    /**
     * Nested CSSyncDataModel, serialized as an object whose attribute and relationship appear
     * under the keys "a" and "r".
     */
    @Expose
    public CSSyncDataModel data;

    @Expose
    public String model_id;

    @Expose
    public String model_type;

    /**
     * Stays null unless set; by default Gson leaves null fields out of the output.
     */
    @Expose
    public String parent_id;

    @Expose
    public String schema_version;

    public String getCommit_id() {
        return this.commit_id;
    }

    public String getCommit_type() {
        return this.commit_type;
    }

    public long getCommitted_at() {
        return this.committed_at;
    }

    public CSSyncDataModel getData() {
        return this.data;
    }

    public String getModel_id() {
        return this.model_id;
    }

    public String getModel_type() {
        return this.model_type;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public String getSchema_version() {
        return this.schema_version;
    }

    public CSSyncCommitModel setCommit_id(String mCommit_id) {
        this.commit_id = mCommit_id;
        return this;
    }

    public CSSyncCommitModel setCommit_type(String mCommit_type) {
        this.commit_type = mCommit_type;
        return this;
    }

    public CSSyncCommitModel setCommitted_at(long mCommitted_at) {
        this.committed_at = mCommitted_at;
        return this;
    }

    public CSSyncCommitModel setData(CSSyncDataModel data) {
        this.data = data;
        return this;
    }

    public CSSyncCommitModel setModel_id(String mModel_id) {
        this.model_id = mModel_id;
        return this;
    }

    public CSSyncCommitModel setModel_type(String mModel_type) {
        this.model_type = mModel_type;
        return this;
    }

    public CSSyncCommitModel setParent_id(String mParent_id) {
        this.parent_id = mParent_id;
        return this;
    }

    public CSSyncCommitModel setSchema_version(String mSchema_version) {
        this.schema_version = mSchema_version;
        return this;
    }
}
