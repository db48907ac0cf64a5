/*
 * Container for icon and background colour settings. The maps and lists are keyed by strings, and
 * nested entities hold per-language title and subtitle lists for en_US, zh_CN and zh_TW. Most
 * setters return this for chaining. setIco_set_localization and every setter in the nested classes
 * return void, so those calls cannot be chained.
 */
package com.calvotro.ibetter.models;

import java.util.List;
import java.util.Map;

public class IconColorModel {

    /**
     * The int and string forms of this default id must be kept equal by hand, because neither is
     * derived from the other and both are mutable statics.
     */
    public static int DEFAULT_ICON_ID_INT = 5;
    public static String DEFAULT_ICON_ID = "5";

    /**
     * Maps a string key to a string value; no format is checked here.
     */
    public Map<String, String> bg_color;

    public Map<String, String> ico_bg;

    /**
     * Ordered list of strings that stays null until set.
     */
    public List<String> ico_set;

    public IcoSetLocalizationEntity ico_set_localization;

    public List<String> ico_white_bg;

    public Map<String, String> getBg_color() {
        return bg_color;
    }

    public IconColorModel setBg_color(Map<String, String> bg_color) {
        this.bg_color = bg_color;
        return this;
    }

    public Map<String, String> getIco_bg() {
        return ico_bg;
    }

    public IconColorModel setIco_bg(Map<String, String> ico_bg) {
        this.ico_bg = ico_bg;
        return this;
    }

    /**
     * The getter is spelled getIco_Set with a capital S, unlike the field and its setter.
     */
    public List<String> getIco_Set() {
        return ico_set;
    }

    public IconColorModel setIco_set(List<String> ico_set) {
        this.ico_set = ico_set;
        return this;
    }

    public IcoSetLocalizationEntity getIco_set_localization() {
        return ico_set_localization;
    }

    /**
     * Returns void rather than this, so this call ends a setter chain.
     */
    public void setIco_set_localization(IcoSetLocalizationEntity ico_set_localization) {
        this.ico_set_localization = ico_set_localization;
    }

    public List<String> getIco_white_bg() {
        return ico_white_bg;
    }

    public IconColorModel setIco_white_bg(List<String> ico_white_bg) {
        this.ico_white_bg = ico_white_bg;
        return this;
    }

    /**
     * Holds two TitleEntity values, one for the title and one for the subtitle, each split by
     * language.
     */
    public static class IcoSetLocalizationEntity {

        public TitleEntity subtitle;
        public TitleEntity title;

        public TitleEntity getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(TitleEntity subtitle) {
            this.subtitle = subtitle;
        }

        public TitleEntity getTitle() {
            return title;
        }

        public void setTitle(TitleEntity title) {
            this.title = title;
        }

        /**
         * Holds one list of strings per language. Lists for different languages are not required
         * to have the same length.
         */
        public static class TitleEntity {
            public List<String> en_US;
            public List<String> zh_CN;
            public List<String> zh_TW;

            public List<String> getEn_US() {
                return en_US;
            }

            public void setEn_US(List<String> en_US) {
                this.en_US = en_US;
            }

            public List<String> getZh_CN() {
                return zh_CN;
            }

            public void setZh_CN(List<String> zh_CN) {
                this.zh_CN = zh_CN;
            }

            public List<String> getZh_TW() {
                return zh_TW;
            }

            public void setZh_TW(List<String> zh_TW) {
                this.zh_TW = zh_TW;
            }
        }
    }
}
