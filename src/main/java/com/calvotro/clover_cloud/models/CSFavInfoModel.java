/*
 * Describes the favorite state of one item: whether it is faved, when it was faved, and a favorite
 * count that comes as a display string plus a suffix string.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;

public class CSFavInfoModel implements Serializable {
    public String favs_count_str;
    public String favs_count_str_suf;
    public boolean faved;
    /**
     * Primitive long, so an unset time reads as 0.
     */
    public long faved_at;

    public long getFaved_at() {
        return this.faved_at;
    }

    public String getFavs_count_str() {
        return this.favs_count_str;
    }

    public String getFavs_count_str_suf() {
        return this.favs_count_str_suf;
    }

    public boolean isFaved() {
        return this.faved;
    }

    public void setFaved(boolean mFaved) {
        this.faved = mFaved;
    }

    /**
     * Only this setter returns the instance for chaining; the other three setters return void.
     */
    public CSFavInfoModel setFaved_at(long mFaved_at) {
        this.faved_at = mFaved_at;
        return this;
    }

    public void setFavs_count_str(String mFavs_count_str) {
        this.favs_count_str = mFavs_count_str;
    }

    public void setFavs_count_str_suf(String mFavs_count_str_suf) {
        this.favs_count_str_suf = mFavs_count_str_suf;
    }
}
