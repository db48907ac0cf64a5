package com.calvotro.clover_app.models;

import java.util.List;

/**
 * Plain data holder: every field is public and null until set, and list getters return the stored
 * list itself, so callers share it.
 */
public class HonoredModel {
    public BadgeEntity badge;
    public List<ThemesEntity> themes;
    public List<ThemesEntity> unlock;
    public List<Banner_calcEntity> banner_calc;
    public List<GridsEntity> grids;
    public List<AppsEntity> apps;
    public List<BannerRatesTopEntity> banner_rates_top;
    public List<BannerAlertEntity> banner_alert;
    /**
     * Named lock kinds 0 to 2. ThemesEntity.lock is a plain int, and nothing here restricts it to
     * these values.
     */
    public static final int LOCK_TYPE_UNLOCK = 0;
    public static final int LOCK_TYPE_SHARE = 1;
    public static final int LOCK_TYPE_DOWNLOAD = 2;


    public List<AppsEntity> getApps() {
        return apps;
    }

    public BadgeEntity getBadge() {
        return badge;
    }

    public List<BannerAlertEntity> getBanner_alert() {
        return banner_alert;
    }

    public List<Banner_calcEntity> getBanner_calc() {
        return banner_calc;
    }

    public List<BannerRatesTopEntity> getBanner_rates_top() {
        return banner_rates_top;
    }

    public List<GridsEntity> getGrids() {
        return grids;
    }

    public List<ThemesEntity> getThemes() {
        return themes;
    }

    public List<ThemesEntity> getUnlock() {
        return unlock;
    }


    /**
     * Returns this for chaining; most other setters here return void, so a chain cannot run
     * through them.
     */
    public HonoredModel setApps(List<AppsEntity> apps) {
        this.apps = apps;
        return this;
    }

    public void setBadge(BadgeEntity badge) {
        this.badge = badge;
    }

    public void setBanner_alert(List<BannerAlertEntity> banner_alert) {
        this.banner_alert = banner_alert;
    }

    public void setBanner_calc(List<Banner_calcEntity> banner_calc) {
        this.banner_calc = banner_calc;
    }

    public void setBanner_rates_top(List<BannerRatesTopEntity> banner_rates_top) {
        this.banner_rates_top = banner_rates_top;
    }

    public void setGrids(List<GridsEntity> grids) {
        this.grids = grids;
    }

    public void setThemes(List<ThemesEntity> themes) {
        this.themes = themes;
    }

    /**
     * Same chaining form as setApps.
     */
    public HonoredModel setUnlock(List<ThemesEntity> unlock) {
        this.unlock = unlock;
        return this;
    }

    /**
     * Static nested, so it can be created without a HonoredModel; themes and unlock both hold this
     * type.
     */
    public static class ThemesEntity {
        public String bundle_name;
        public String url;
        public String name;
        public String bundle_id;
        public int lock;

        public String getBundle_id() {
            return bundle_id;
        }

        public String getBundle_name() {
            return bundle_name;
        }

        public int getLock() {
            return lock;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        public ThemesEntity setBundle_name(String bundle_name) {
            this.bundle_name = bundle_name;
            return this;
        }

        public void setLock(int lock) {
            this.lock = lock;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Non-static inner class: every instance keeps a reference to an enclosing HonoredModel and
     * can only be created through one, as in model.new Banner_calcEntity().
     */
    public class Banner_calcEntity {
        public String name;
        public String url;
        public String pic;
        public String schemes;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getSchemes() {
            return schemes;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSchemes(String schemes) {
            this.schemes = schemes;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Inner class, so it also needs an enclosing HonoredModel. apps holds plain Integer values,
     * not AppsEntity objects.
     */
    public class GridsEntity {
        public int type;
        public String title;
        public int height;
        public int is_shuffle;
        public List<GoodiesEntity> goodies;
        public List<Integer> apps;

        public List<Integer> getApps() {
            return apps;
        }

        public List<GoodiesEntity> getGoodies() {
            return goodies;
        }

        public int getHeight() {
            return height;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the raw int flag despite the is-prefix; testing it for nonzero is left to the
         * caller.
         */
        public int isIs_shuffle() {
            return is_shuffle;
        }

        public void setApps(List<Integer> apps) {
            this.apps = apps;
        }

        public void setGoodies(List<GoodiesEntity> goodies) {
            this.goodies = goodies;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setIs_shuffle(int is_shuffle) {
            this.is_shuffle = is_shuffle;
        }

        /**
         * Returns this for chaining; the other setters in this class return void.
         */
        public GridsEntity setTitle(String title) {
            this.title = title;
            return this;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Nested two levels deep: creating one needs a GridsEntity, which itself needs a
         * HonoredModel.
         */
        public class GoodiesEntity {
            public String url;
            public String pic_2x;
            public String pic;
            public String name;
            public boolean clip;
            public String schemes;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getPic_2x() {
                return pic_2x;
            }

            public String getSchemes() {
                return schemes;
            }

            public String getUrl() {
                return url;
            }

            public boolean isClip() {
                return clip;
            }

            public void setClip(boolean clip) {
                this.clip = clip;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPic_2x(String pic_2x) {
                this.pic_2x = pic_2x;
            }

            /**
             * The only chaining setter in this class.
             */
            public GoodiesEntity setSchemes(String schemes) {
                this.schemes = schemes;
                return this;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Inner class. Flags such as is_promote, is_new and is_limit_free are ints, not booleans, and
     * price is kept as text.
     */
    public class AppsEntity {
        public String name;
        public String name_grid;
        public String schemes;
        public String url;
        /**
         * hnd_id and id are separate fields; neither is validated or tied to the other here.
         */
        public int hnd_id;
        public int is_promote;
        public String icon_grid;
        public String icon;
        public String icon_2x;
        public String icon_grid_2x;
        public int is_new;
        public String price;
        public String desc;
        public int is_limit_free;
        public String desc_grid;
        public int id;

        public String getDesc() {
            return desc;
        }

        public String getDesc_grid() {
            return desc_grid;
        }

        public int getHnd_id() {
            return hnd_id;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_2x() {
            return icon_2x;
        }

        public String getIcon_grid() {
            return icon_grid;
        }

        public String getIcon_grid_2x() {
            return icon_grid_2x;
        }

        public int getId() {
            return id;
        }

        public int getIs_limit_free() {
            return is_limit_free;
        }

        public int getIs_new() {
            return is_new;
        }

        public int getIs_promote() {
            return is_promote;
        }

        public String getName() {
            return name;
        }

        public String getName_grid() {
            return name_grid;
        }

        public String getPrice() {
            return price;
        }

        public String getSchemes() {
            return schemes;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setDesc_grid(String desc_grid) {
            this.desc_grid = desc_grid;
        }

        public void setHnd_id(int hnd_id) {
            this.hnd_id = hnd_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIcon_2x(String icon_2x) {
            this.icon_2x = icon_2x;
        }

        public void setIcon_grid(String icon_grid) {
            this.icon_grid = icon_grid;
        }

        public void setIcon_grid_2x(String icon_grid_2x) {
            this.icon_grid_2x = icon_grid_2x;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Chaining setters here are setIs_limit_free, setIs_promote and setPrice; the rest return
         * void.
         */
        public AppsEntity setIs_limit_free(int is_limit_free) {
            this.is_limit_free = is_limit_free;
            return this;
        }

        public void setIs_new(int is_new) {
            this.is_new = is_new;
        }

        public AppsEntity setIs_promote(int is_promote) {
            this.is_promote = is_promote;
            return this;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_grid(String name_grid) {
            this.name_grid = name_grid;
        }

        public AppsEntity setPrice(String price) {
            this.price = price;
            return this;
        }

        public void setSchemes(String schemes) {
            this.schemes = schemes;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Static nested; height is a plain int with no range enforced here.
     */
    public static class BannerRatesTopEntity {
        public String name;
        public String url;
        public String pic;
        public String pic_2x;
        public int height;
        public String bundle_id;

        public String getBundle_id() {
            return bundle_id;
        }

        public int getHeight() {
            return height;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPic_2x() {
            return pic_2x;
        }

        public String getUrl() {
            return url;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPic_2x(String pic_2x) {
            this.pic_2x = pic_2x;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    /**
     * Static nested. alert_delay is the only long field here, and this class fixes no unit for it.
     */
    public static class BannerAlertEntity {
        public String name;
        public String bundle_id;
        public int style;
        public String card_pic;
        public String card_confirm;
        /**
         * A raw count; nothing here decrements or checks it.
         */
        public int alert_times;
        public String card_desc;
        public String url;
        public String desc;
        public String icon;
        public String icon_2x;
        public String icon_3x;
        public String card_url;
        public String card_title;
        public String alert_confirm;
        public String alert_id;
        public long alert_delay;

        public String getAlert_confirm() {
            return alert_confirm;
        }

        public long getAlert_delay() {
            return alert_delay;
        }

        public String getAlert_id() {
            return alert_id;
        }

        public int getAlert_times() {
            return alert_times;
        }

        public String getBundle_id() {
            return bundle_id;
        }

        public String getCard_confirm() {
            return card_confirm;
        }

        public String getCard_desc() {
            return card_desc;
        }

        public String getCard_pic() {
            return card_pic;
        }

        public String getCard_title() {
            return card_title;
        }

        public String getCard_url() {
            return card_url;
        }

        public String getDesc() {
            return desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getIcon_2x() {
            return icon_2x;
        }

        public String getIcon_3x() {
            return icon_3x;
        }

        public String getName() {
            return name;
        }

        public int getStyle() {
            return style;
        }

        public String getUrl() {
            return url;
        }

        public void setAlert_confirm(String alert_confirm) {
            this.alert_confirm = alert_confirm;
        }

        public void setAlert_delay(long alert_delay) {
            this.alert_delay = alert_delay;
        }

        public void setAlert_id(String alert_id) {
            this.alert_id = alert_id;
        }

        public void setAlert_times(int alert_times) {
            this.alert_times = alert_times;
        }

        public void setBundle_id(String bundle_id) {
            this.bundle_id = bundle_id;
        }

        /**
         * The card setters and setStyle return this for chaining; the remaining setters return
         * void.
         */
        public BannerAlertEntity setCard_confirm(String card_confirm) {
            this.card_confirm = card_confirm;
            return this;
        }

        public BannerAlertEntity setCard_desc(String card_desc) {
            this.card_desc = card_desc;
            return this;
        }

        public BannerAlertEntity setCard_pic(String card_pic) {
            this.card_pic = card_pic;
            return this;
        }

        public BannerAlertEntity setCard_title(String card_title) {
            this.card_title = card_title;
            return this;
        }

        public BannerAlertEntity setCard_url(String card_url) {
            this.card_url = card_url;
            return this;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIcon_2x(String icon_2x) {
            this.icon_2x = icon_2x;
        }

        public void setIcon_3x(String icon_3x) {
            this.icon_3x = icon_3x;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BannerAlertEntity setStyle(int style) {
            this.style = style;
            return this;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Inner class, so it needs an enclosing HonoredModel.
     */
    public class BadgeEntity {
        public int num;
        public long timestamp;

        public int getNum() {
            return num;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setNum(int num) {
            this.num = num;
        }

        /**
         * Takes an int and widens it into the long field, so values outside int range can only be
         * set by assigning timestamp directly.
         */
        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
    }

}
