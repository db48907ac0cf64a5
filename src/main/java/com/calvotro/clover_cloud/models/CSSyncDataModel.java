/*
 * Payload of a sync commit, holding one attribute object and one relationship object.
 * @SerializedName sets their JSON keys to "a" and "r", so renaming the Java fields does not change
 * the JSON; @Expose keeps both when Gson filters on that annotation.
 */
package com.calvotro.clover_cloud.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CSSyncDataModel implements Serializable {

    @Expose
    @SerializedName(value="a")
    public CSBaseSyncAttribute mAttribute;

    @Expose
    @SerializedName(value="r")
    public CSBaseSyncRelationship mRelationship;

    public CSBaseSyncAttribute getAttribute() {
        return this.mAttribute;
    }

    public CSBaseSyncRelationship getRelationship() {
        return this.mRelationship;
    }

    public CSSyncDataModel setAttribute(CSBaseSyncAttribute mAttribute) {
        this.mAttribute = mAttribute;
        return this;
    }

    public CSSyncDataModel setRelationship(CSBaseSyncRelationship mRelationship) {
        this.mRelationship = mRelationship;
        return this;
    }
}
