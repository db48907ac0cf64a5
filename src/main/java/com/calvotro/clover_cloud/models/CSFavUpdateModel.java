/*
 * Builds a favorites update that maps an item ID to either an add marker or a delete marker. The
 * two-argument constructor makes a single-entry map, while the no-argument constructor leaves
 * favorites null for setFavorites to fill.
 */
package com.calvotro.clover_cloud.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CSFavUpdateModel implements Serializable {
    public Map<String, CSFavoritesEntity> favorites;

    public static class CSFavoritesEntity implements Serializable {
        public String _delete;
        public String fav;

        /**
         * Sets exactly one of the two fields to "1" and the other to null: true gives fav="1" and
         * _delete=null, while false gives fav=null and _delete="1".
         */
        public CSFavoritesEntity(boolean fav) {
            if (fav) {
                this.fav = "1";
                this._delete = null;
                return;
            }
            this.fav = null;
            this._delete = "1";
        }

        public String getFav() {
            return this.fav;
        }

        public String get_delete() {
            return this._delete;
        }

        public CSFavoritesEntity setFav(String mFav) {
            this.fav = mFav;
            return this;
        }

        public CSFavoritesEntity set_delete(String m_delete) {
            this._delete = m_delete;
            return this;
        }
    }

    public CSFavUpdateModel() {
    }

    /**
     * Creates a fresh map on each call, so an instance built this way updates exactly one ID.
     */
    public CSFavUpdateModel(String id, boolean faved) {
        Map map = new HashMap();
        map.put(id, new CSFavoritesEntity(faved));
        this.favorites = map;
    }

    public Map<String, CSFavoritesEntity> getFavorites() {
        return this.favorites;
    }

    public CSFavUpdateModel setFavorites(Map<String, CSFavoritesEntity> mFavorites) {
        this.favorites = mFavorites;
        return this;
    }
}
