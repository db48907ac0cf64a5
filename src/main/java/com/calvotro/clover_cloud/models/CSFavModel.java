/*
 * Wraps a batch of favorite states keyed by string ID, together with a success flag. The
 * LinkedHashMap keeps insertion order, so iterating the entries follows the order in which the map
 * was filled.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class CSFavModel implements Serializable {
    public LinkedHashMap<String, CSFavInfoModel> entries;
    public boolean success;

    public LinkedHashMap<String, CSFavInfoModel> getEntries() {
        return this.entries;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public CSFavModel setEntries(LinkedHashMap<String, CSFavInfoModel> mEntries) {
        this.entries = mEntries;
        return this;
    }

    public CSFavModel setSuccess(boolean mSuccess) {
        this.success = mSuccess;
        return this;
    }
}
