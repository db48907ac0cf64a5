package com.calvotro.clover_app.models;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the runtime derives one from the class
 * shape; adding or renaming fields breaks reading older serialized instances.
 */
public class CSUiSetsEntity implements Serializable {
    public int is_caption_title;
    public String caption_subtitle;
    public int photo_grid_auto_play;
    public int is_store_compact;

    public String getCaption_subtitle() {
        return caption_subtitle;
    }

    public int getIs_caption_title() {
        return is_caption_title;
    }

    public int getIs_store_compact() {
        return is_store_compact;
    }

    public int getPhoto_grid_auto_play() {
        return photo_grid_auto_play;
    }

    public CSUiSetsEntity setCaption_subtitle(String caption_subtitle) {
        this.caption_subtitle = caption_subtitle;
        return this;
    }

    public CSUiSetsEntity setIs_caption_title(int is_caption_title) {
        this.is_caption_title = is_caption_title;
        return this;
    }

    public void setIs_store_compact(int is_store_compact) {
        this.is_store_compact = is_store_compact;
    }

    public CSUiSetsEntity setPhoto_grid_auto_play(int photo_grid_auto_play) {
        this.photo_grid_auto_play = photo_grid_auto_play;
        return this;
    }

}
