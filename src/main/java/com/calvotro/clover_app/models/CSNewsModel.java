/*
 * Holds one news item as a flat set of public, mutable fields with matching getters and setters,
 * plus nested types for tags and for a tree of element and settings records. Nothing here computes
 * or validates: each accessor reads or writes exactly one field, so direct field access and
 * accessor calls share the same storage and may be mixed freely. Some setters return the model so
 * calls can be chained, while the rest return void. The outer class and its tag type are
 * Serializable; the EiSetsEntity tree is not, and every leaf value in it is a String or a list of
 * Strings.
 */
package com.calvotro.clover_app.models;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so only the implicit no-arg one exists and every field starts at its
 * Java default: 0 for int and long, 0.0 for float and double, null for references. No
 * serialVersionUID is declared either, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes that value, and bytes written before the change then fail
 * to deserialize with InvalidClassException.
 */
public class CSNewsModel implements Serializable{

    /**
     * Every field is public, so any code can write it directly and skip the setter; since no
     * setter checks anything, both routes behave the same.
     */
    public String bigTitle;
    /**
     * A count held as a plain int with no range check, so negative values are stored as given and
     * a fresh instance reports 0.
     */
    public int album_count;
    /**
     * Setters for this field and several others return void rather than the model, so they cannot
     * appear inside a chained call such as new CSNewsModel().setBigTitle(t).setType(1).
     */
    public int type;
    /**
     * Held as a 32-bit int, so any source value above 2147483647 cannot be stored here without
     * overflow. The default of 0 cannot be told apart from an explicit 0.
     */
    public int guid;
    /**
     * A long with no unit fixed in this class; the value is stored and returned unchanged, so any
     * conversion is left to the caller.
     */
    public long archive_timestamp;
    /**
     * A double stored without bounds; NaN and infinities are accepted like any other value.
     */
    public double geo_span;
    public int location_limit;
    /**
     * The publication date is kept twice, as free text here and as a long in pubdate_timestamp.
     * Nothing keeps the two in step, so setting one leaves the other unchanged.
     */
    public String pubdate;
    public long pubdate_timestamp;
    /**
     * Stored as a double with no range check. The default 0.0 is indistinguishable from an
     * explicit 0.0, so "never set" cannot be detected from this field alone.
     */
    public double longitude;
    public String cover_thumb_hd;
    public String website_title;
    /**
     * This and the other has_ and is_ fields are ints, not booleans, so any int is accepted and no
     * mapping to true or false is defined in this class.
     */
    public int has_caption;
    public long lastupdate_timestamp;
    public String cover_sq;
    public String cover_sq_hd;
    public String cat;
    public String cover_landscape_hd;
    public String cover_landscape_hd_568h;
    public String link_share;
    public int has_store;
    public String link_website_inside;
    /**
     * Each link string is paired with an int type field, but the two are set independently, so a
     * link can be present with type 0 or a type can be set with a null link.
     */
    public int link_website_inside_type;
    public String link_website;
    public int link_website_type;
    public int has_interactive;
    public String link_wechat;
    public int has_news;
    public String content;
    public String title_wechat_tml;
    public double latitude;
    public String source;
    /**
     * A reference to a separate class. When a CSNewsModel is serialized, a non-null value here is
     * serialized with it, which succeeds only if that object is itself serializable at runtime;
     * otherwise writeObject throws NotSerializableException.
     */
    public CSUiSetsEntity ui_sets;
    /**
     * The list is kept by reference and may be null or empty, which are distinct states. Default
     * serialization writes each TagsEntity in it.
     */
    public List<TagsEntity> tags;
    public int is_focus;
    public int is_aa;
    public int enable_wechat;
    public int news_count;
    public String cover_thumb;
    public String cover_landscape;
    public String title;
    public String cover_landscape_568h;
    public int is_banner;
    /**
     * A float, unlike latitude and longitude, which are doubles. A float carries a 24-bit
     * mantissa, so whole numbers above 16777216 lose precision: 16777217f is stored as 16777216.
     */
    public float distance;
    public String website_title_inside;
    public String summary;
    /**
     * Both string lists are stored as given. The model is serializable only when the concrete List
     * object set here is serializable too.
     */
    public List<String> entry_imgs;
    public List<String> track_urls;
    public String author;

    public String getBigTitle() {
        return bigTitle;
    }

    /**
     * Returns this so setters can be chained, for example new
     * CSNewsModel().setBigTitle(t).setAlbum_count(3). Because the return type is not void,
     * java.beans.Introspector does not treat this method as a property write method.
     */
    public CSNewsModel setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
        return this;
    }

    public int getAlbum_count() {
        return album_count;
    }

    /**
     * Chainable like setBigTitle; the count is stored with no check, so setAlbum_count(-1) keeps
     * -1.
     */
    public CSNewsModel setAlbum_count(int album_count) {
        this.album_count = album_count;
        return this;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns void, so this call ends any chain it follows; it must go on its own statement.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getGuid() {
        return guid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public long getArchive_timestamp() {
        return archive_timestamp;
    }

    /**
     * Chainable; stores the long unchanged with no conversion.
     */
    public CSNewsModel setArchive_timestamp(long archive_timestamp) {
        this.archive_timestamp = archive_timestamp;
        return this;
    }

    public double getGeo_span() {
        return geo_span;
    }

    /**
     * Chainable; the double is stored as is, and no link is made to latitude or longitude.
     */
    public CSNewsModel setGeo_span(double geo_span) {
        this.geo_span = geo_span;
        return this;
    }

    public int getLocation_limit() {
        return location_limit;
    }

    public void setLocation_limit(int location_limit) {
        this.location_limit = location_limit;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public long getPubdate_timestamp() {
        return pubdate_timestamp;
    }

    /**
     * Chainable. It does not touch pubdate, so the text and numeric forms can drift apart.
     */
    public CSNewsModel setPubdate_timestamp(long pubdate_timestamp) {
        this.pubdate_timestamp = pubdate_timestamp;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Chainable. A typical pair is setLatitude(a).setLongitude(b), which works because both return
     * the same instance.
     */
    public CSNewsModel setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public String getCover_thumb_hd() {
        return cover_thumb_hd;
    }

    public void setCover_thumb_hd(String cover_thumb_hd) {
        this.cover_thumb_hd = cover_thumb_hd;
    }

    public String getWebsite_title() {
        return website_title;
    }

    public void setWebsite_title(String website_title) {
        this.website_title = website_title;
    }

    public int getHas_caption() {
        return has_caption;
    }

    public void setHas_caption(int has_caption) {
        this.has_caption = has_caption;
    }

    public long getLastupdate_timestamp() {
        return lastupdate_timestamp;
    }

    /**
     * Chainable; stores the value without comparing it to pubdate_timestamp or archive_timestamp.
     */
    public CSNewsModel setLastupdate_timestamp(long lastupdate_timestamp) {
        this.lastupdate_timestamp = lastupdate_timestamp;
        return this;
    }

    public String getCover_sq() {
        return cover_sq;
    }

    public void setCover_sq(String cover_sq) {
        this.cover_sq = cover_sq;
    }

    public String getCover_sq_hd() {
        return cover_sq_hd;
    }

    public void setCover_sq_hd(String cover_sq_hd) {
        this.cover_sq_hd = cover_sq_hd;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getCover_landscape_hd() {
        return cover_landscape_hd;
    }

    public void setCover_landscape_hd(String cover_landscape_hd) {
        this.cover_landscape_hd = cover_landscape_hd;
    }

    public String getCover_landscape_hd_568h() {
        return cover_landscape_hd_568h;
    }

    public void setCover_landscape_hd_568h(String cover_landscape_hd_568h) {
        this.cover_landscape_hd_568h = cover_landscape_hd_568h;
    }

    public String getLink_share() {
        return link_share;
    }

    public void setLink_share(String link_share) {
        this.link_share = link_share;
    }

    public int getHas_store() {
        return has_store;
    }

    public void setHas_store(int has_store) {
        this.has_store = has_store;
    }

    public String getLink_website_inside() {
        return link_website_inside;
    }

    public void setLink_website_inside(String link_website_inside) {
        this.link_website_inside = link_website_inside;
    }

    public int getLink_website_inside_type() {
        return link_website_inside_type;
    }

    public void setLink_website_inside_type(int link_website_inside_type) {
        this.link_website_inside_type = link_website_inside_type;
    }

    public String getLink_website() {
        return link_website;
    }

    public void setLink_website(String link_website) {
        this.link_website = link_website;
    }

    public int getLink_website_type() {
        return link_website_type;
    }

    public void setLink_website_type(int link_website_type) {
        this.link_website_type = link_website_type;
    }

    public int getHas_interactive() {
        return has_interactive;
    }

    public void setHas_interactive(int has_interactive) {
        this.has_interactive = has_interactive;
    }

    public String getLink_wechat() {
        return link_wechat;
    }

    public void setLink_wechat(String link_wechat) {
        this.link_wechat = link_wechat;
    }

    public int getHas_news() {
        return has_news;
    }

    public void setHas_news(int has_news) {
        this.has_news = has_news;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle_wechat_tml() {
        return title_wechat_tml;
    }

    public void setTitle_wechat_tml(String title_wechat_tml) {
        this.title_wechat_tml = title_wechat_tml;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Chainable, like setLongitude. No range is checked, so values outside the usual coordinate
     * bounds are kept.
     */
    public CSNewsModel setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the held instance itself, so changes made through the returned object are seen by
     * this model.
     */
    public CSUiSetsEntity getUi_sets() {
        return ui_sets;
    }

    public void setUi_sets(CSUiSetsEntity ui_sets) {
        this.ui_sets = ui_sets;
    }

    /**
     * Returns the stored list reference, not a copy: adding to or clearing the returned list
     * changes this model. The result is null until setTags is called or the field is assigned.
     */
    public List<TagsEntity> getTags() {
        return tags;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list show up
     * here. Passing null clears the tags.
     */
    public void setTags(List<TagsEntity> tags) {
        this.tags = tags;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }

    public int getIs_aa() {
        return is_aa;
    }

    public void setIs_aa(int is_aa) {
        this.is_aa = is_aa;
    }

    public int getEnable_wechat() {
        return enable_wechat;
    }

    public void setEnable_wechat(int enable_wechat) {
        this.enable_wechat = enable_wechat;
    }

    public int getNews_count() {
        return news_count;
    }

    public void setNews_count(int news_count) {
        this.news_count = news_count;
    }

    public String getCover_thumb() {
        return cover_thumb;
    }

    public void setCover_thumb(String cover_thumb) {
        this.cover_thumb = cover_thumb;
    }

    public String getCover_landscape() {
        return cover_landscape;
    }

    public void setCover_landscape(String cover_landscape) {
        this.cover_landscape = cover_landscape;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_landscape_568h() {
        return cover_landscape_568h;
    }

    public void setCover_landscape_568h(String cover_landscape_568h) {
        this.cover_landscape_568h = cover_landscape_568h;
    }

    public int getIs_banner() {
        return is_banner;
    }

    public void setIs_banner(int is_banner) {
        this.is_banner = is_banner;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Chainable. The float parameter means a double argument needs an explicit cast, and that cast
     * may round it.
     */
    public CSNewsModel setDistance(float distance) {
        this.distance = distance;
        return this;
    }

    public String getWebsite_title_inside() {
        return website_title_inside;
    }

    public void setWebsite_title_inside(String website_title_inside) {
        this.website_title_inside = website_title_inside;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getEntry_imgs() {
        return entry_imgs;
    }

    /**
     * Chainable, and stores the list by reference; a caller that keeps the list can change this
     * model's images without calling another setter.
     */
    public CSNewsModel setEntry_imgs(List<String> entry_imgs) {
        this.entry_imgs = entry_imgs;
        return this;
    }

    public List<String> getTrack_urls() {
        return track_urls;
    }

    /**
     * Same reference semantics as setEntry_imgs: no copy is taken, and null is accepted.
     */
    public CSNewsModel setTrack_urls(List<String> track_urls) {
        this.track_urls = track_urls;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Static, so an instance holds no hidden reference to an enclosing CSNewsModel and can be
     * created or serialized on its own. Like the outer class, it declares no serialVersionUID, so
     * changes to its fields break reading of earlier serialized data.
     */
    public static class TagsEntity implements Serializable{

        /**
         * An int rather than a boolean; any value is stored, and a new tag reports 0.
         */
        public int focus;
        /**
         * The id is a String here even though the outer model's guid is an int, so comparing the
         * two requires a conversion by the caller.
         */
        public String id;
        public String name;

        public int getFocus() {
            return focus;
        }

        public void setFocus(int focus) {
            this.focus = focus;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Does not implement Serializable, so an instance passed to ObjectOutputStream.writeObject
     * fails with NotSerializableException. It groups three element lists and one settings record,
     * and each of the four is its own nested type.
     */
    public static class EiSetsEntity {

        /**
         * The simple name resolves to EiSetsEntity.LandscapeEntity, the element-list type, and not
         * to the settings type of the same simple name declared inside SettingsEntity.
         */
        public LandscapeEntity landscape;
        public SquareEntity square;
        public Landscape568hEntity landscape_568h;
        /**
         * Holds SettingsEntity, whose nested types reuse the names LandscapeEntity,
         * Landscape568hEntity and SquareEntity but have different fields from the element-list
         * types above.
         */
        public SettingsEntity settings;

        public LandscapeEntity getLandscape() {
            return landscape;
        }

        public void setLandscape(LandscapeEntity landscape) {
            this.landscape = landscape;
        }

        public SquareEntity getSquare() {
            return square;
        }

        public void setSquare(SquareEntity square) {
            this.square = square;
        }

        public Landscape568hEntity getLandscape_568h() {
            return landscape_568h;
        }

        public void setLandscape_568h(Landscape568hEntity landscape_568h) {
            this.landscape_568h = landscape_568h;
        }

        public SettingsEntity getSettings() {
            return settings;
        }

        public void setSettings(SettingsEntity settings) {
            this.settings = settings;
        }

        /**
         * Wraps only a list of elements. Null and an empty list are separate states, and the
         * getter returns whichever was stored, without copying.
         */
        public static class LandscapeEntity {
            public List<ElementsEntity> elements;

            public List<ElementsEntity> getElements() {
                return elements;
            }

            public void setElements(List<ElementsEntity> elements) {
                this.elements = elements;
            }

            /**
             * Each element keeps all its values as text or nested text records. Nothing here
             * parses them, so numeric or boolean use depends entirely on the reader.
             */
            public static class ElementsEntity {

                /**
                 * A String rather than a boolean, so values such as "1", "true" or null are all
                 * stored as given and interpreted elsewhere, if at all.
                 */
                public String EIItemAutoFadeIn;
                /**
                 * Refers to the position type nested in this same ElementsEntity; the identically
                 * named types under SquareEntity and Landscape568hEntity are different classes and
                 * cannot be assigned here.
                 */
                public EIItemWebViewLoadingIndicatorPositionEntity EIItemWebViewLoadingIndicatorPosition;
                public String EIItemOrientation;
                public String EIItemWebViewIsAutoLoad;
                public EIItemFrameEntity EIItemFrame;
                /**
                 * Kept as a plain String; no URL parsing or validation takes place, so malformed
                 * text is stored unchanged.
                 */
                public String EIItemRequestURL;
                public String EIItemType;
                /**
                 * A list of strings kept by reference, with no copy taken on get or set, and null
                 * is allowed.
                 */
                public List<String> EIItemTrackerURLs;

                public String getEIItemAutoFadeIn() {
                    return EIItemAutoFadeIn;
                }

                public void setEIItemAutoFadeIn(String EIItemAutoFadeIn) {
                    this.EIItemAutoFadeIn = EIItemAutoFadeIn;
                }

                public EIItemWebViewLoadingIndicatorPositionEntity getEIItemWebViewLoadingIndicatorPosition() {
                    return EIItemWebViewLoadingIndicatorPosition;
                }

                public void setEIItemWebViewLoadingIndicatorPosition(EIItemWebViewLoadingIndicatorPositionEntity EIItemWebViewLoadingIndicatorPosition) {
                    this.EIItemWebViewLoadingIndicatorPosition = EIItemWebViewLoadingIndicatorPosition;
                }

                public String getEIItemOrientation() {
                    return EIItemOrientation;
                }

                public void setEIItemOrientation(String EIItemOrientation) {
                    this.EIItemOrientation = EIItemOrientation;
                }

                public String getEIItemWebViewIsAutoLoad() {
                    return EIItemWebViewIsAutoLoad;
                }

                public void setEIItemWebViewIsAutoLoad(String EIItemWebViewIsAutoLoad) {
                    this.EIItemWebViewIsAutoLoad = EIItemWebViewIsAutoLoad;
                }

                public EIItemFrameEntity getEIItemFrame() {
                    return EIItemFrame;
                }

                public void setEIItemFrame(EIItemFrameEntity EIItemFrame) {
                    this.EIItemFrame = EIItemFrame;
                }

                public String getEIItemRequestURL() {
                    return EIItemRequestURL;
                }

                public void setEIItemRequestURL(String EIItemRequestURL) {
                    this.EIItemRequestURL = EIItemRequestURL;
                }

                public String getEIItemType() {
                    return EIItemType;
                }

                public void setEIItemType(String EIItemType) {
                    this.EIItemType = EIItemType;
                }

                public List<String> getEIItemTrackerURLs() {
                    return EIItemTrackerURLs;
                }

                public void setEIItemTrackerURLs(List<String> EIItemTrackerURLs) {
                    this.EIItemTrackerURLs = EIItemTrackerURLs;
                }

                /**
                 * Both coordinates are Strings. A reader that needs numbers must parse them, for
                 * example Float.parseFloat("12.5") gives 12.5f, while a null value makes
                 * Float.parseFloat throw NullPointerException.
                 */
                public static class EIItemWebViewLoadingIndicatorPositionEntity {

                    public String x;
                    public String y;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }
                }

                /**
                 * Position and size are all Strings. Integer.parseInt("10.5") throws
                 * NumberFormatException, so a reader that expects fractional values needs
                 * Float.parseFloat or Double.parseDouble instead.
                 */
                public static class EIItemFrameEntity {

                    public String x;
                    public String y;
                    public String height;
                    public String width;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }
        }

        /**
         * Same shape as LandscapeEntity, but a separate type: its ElementsEntity cannot be placed
         * into LandscapeEntity.elements without copying field by field. A field added to one copy
         * must be added to the other copies by hand to keep them aligned.
         */
        public static class SquareEntity {
            public List<ElementsEntity> elements;

            public List<ElementsEntity> getElements() {
                return elements;
            }

            public void setElements(List<ElementsEntity> elements) {
                this.elements = elements;
            }

            /**
             * Field for field the same as LandscapeEntity.ElementsEntity. Only the enclosing type
             * differs, which is enough to make the two incompatible in assignments and in generic
             * lists.
             */
            public static class ElementsEntity {

                /**
                 * Stored as text with no interpretation, as in the landscape copy.
                 */
                public String EIItemAutoFadeIn;
                public EIItemWebViewLoadingIndicatorPositionEntity EIItemWebViewLoadingIndicatorPosition;
                public String EIItemOrientation;
                public String EIItemWebViewIsAutoLoad;
                public EIItemFrameEntity EIItemFrame;
                public String EIItemRequestURL;
                public String EIItemType;
                /**
                 * Held by reference and not copied; callers that keep the list can change it after
                 * setting.
                 */
                public List<String> EIItemTrackerURLs;

                public String getEIItemAutoFadeIn() {
                    return EIItemAutoFadeIn;
                }

                public void setEIItemAutoFadeIn(String EIItemAutoFadeIn) {
                    this.EIItemAutoFadeIn = EIItemAutoFadeIn;
                }

                public EIItemWebViewLoadingIndicatorPositionEntity getEIItemWebViewLoadingIndicatorPosition() {
                    return EIItemWebViewLoadingIndicatorPosition;
                }

                public void setEIItemWebViewLoadingIndicatorPosition(EIItemWebViewLoadingIndicatorPositionEntity EIItemWebViewLoadingIndicatorPosition) {
                    this.EIItemWebViewLoadingIndicatorPosition = EIItemWebViewLoadingIndicatorPosition;
                }

                public String getEIItemOrientation() {
                    return EIItemOrientation;
                }

                public void setEIItemOrientation(String EIItemOrientation) {
                    this.EIItemOrientation = EIItemOrientation;
                }

                public String getEIItemWebViewIsAutoLoad() {
                    return EIItemWebViewIsAutoLoad;
                }

                public void setEIItemWebViewIsAutoLoad(String EIItemWebViewIsAutoLoad) {
                    this.EIItemWebViewIsAutoLoad = EIItemWebViewIsAutoLoad;
                }

                public EIItemFrameEntity getEIItemFrame() {
                    return EIItemFrame;
                }

                public void setEIItemFrame(EIItemFrameEntity EIItemFrame) {
                    this.EIItemFrame = EIItemFrame;
                }

                public String getEIItemRequestURL() {
                    return EIItemRequestURL;
                }

                public void setEIItemRequestURL(String EIItemRequestURL) {
                    this.EIItemRequestURL = EIItemRequestURL;
                }

                public String getEIItemType() {
                    return EIItemType;
                }

                public void setEIItemType(String EIItemType) {
                    this.EIItemType = EIItemType;
                }

                public List<String> getEIItemTrackerURLs() {
                    return EIItemTrackerURLs;
                }

                public void setEIItemTrackerURLs(List<String> EIItemTrackerURLs) {
                    this.EIItemTrackerURLs = EIItemTrackerURLs;
                }

                /**
                 * Same two String coordinates as the landscape version, and the same parsing
                 * caveats apply when reading them as numbers.
                 */
                public static class EIItemWebViewLoadingIndicatorPositionEntity {

                    public String x;
                    public String y;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }
                }

                /**
                 * Four String values with no numeric checks. An empty string passed to
                 * Float.parseFloat throws NumberFormatException just as non-numeric text does.
                 */
                public static class EIItemFrameEntity {

                    public String x;
                    public String y;
                    public String height;
                    public String width;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }
        }

        /**
         * A third structurally identical element-list type. Because it is distinct from
         * LandscapeEntity, code that handles both must either repeat its logic or copy between the
         * types.
         */
        public static class Landscape568hEntity {
            public List<ElementsEntity> elements;

            public List<ElementsEntity> getElements() {
                return elements;
            }

            public void setElements(List<ElementsEntity> elements) {
                this.elements = elements;
            }

            /**
             * Same eight fields as the other ElementsEntity copies. A change here has to be
             * mirrored in the other two to keep the three shapes equal.
             */
            public static class ElementsEntity {

                public String EIItemAutoFadeIn;
                public EIItemWebViewLoadingIndicatorPositionEntity EIItemWebViewLoadingIndicatorPosition;
                public String EIItemOrientation;
                public String EIItemWebViewIsAutoLoad;
                public EIItemFrameEntity EIItemFrame;
                /**
                 * No URL parsing, so the string is returned exactly as it was stored, including
                 * null.
                 */
                public String EIItemRequestURL;
                public String EIItemType;
                public List<String> EIItemTrackerURLs;

                public String getEIItemAutoFadeIn() {
                    return EIItemAutoFadeIn;
                }

                public void setEIItemAutoFadeIn(String EIItemAutoFadeIn) {
                    this.EIItemAutoFadeIn = EIItemAutoFadeIn;
                }

                public EIItemWebViewLoadingIndicatorPositionEntity getEIItemWebViewLoadingIndicatorPosition() {
                    return EIItemWebViewLoadingIndicatorPosition;
                }

                public void setEIItemWebViewLoadingIndicatorPosition(EIItemWebViewLoadingIndicatorPositionEntity EIItemWebViewLoadingIndicatorPosition) {
                    this.EIItemWebViewLoadingIndicatorPosition = EIItemWebViewLoadingIndicatorPosition;
                }

                public String getEIItemOrientation() {
                    return EIItemOrientation;
                }

                public void setEIItemOrientation(String EIItemOrientation) {
                    this.EIItemOrientation = EIItemOrientation;
                }

                public String getEIItemWebViewIsAutoLoad() {
                    return EIItemWebViewIsAutoLoad;
                }

                public void setEIItemWebViewIsAutoLoad(String EIItemWebViewIsAutoLoad) {
                    this.EIItemWebViewIsAutoLoad = EIItemWebViewIsAutoLoad;
                }

                public EIItemFrameEntity getEIItemFrame() {
                    return EIItemFrame;
                }

                public void setEIItemFrame(EIItemFrameEntity EIItemFrame) {
                    this.EIItemFrame = EIItemFrame;
                }

                public String getEIItemRequestURL() {
                    return EIItemRequestURL;
                }

                public void setEIItemRequestURL(String EIItemRequestURL) {
                    this.EIItemRequestURL = EIItemRequestURL;
                }

                public String getEIItemType() {
                    return EIItemType;
                }

                public void setEIItemType(String EIItemType) {
                    this.EIItemType = EIItemType;
                }

                public List<String> getEIItemTrackerURLs() {
                    return EIItemTrackerURLs;
                }

                public void setEIItemTrackerURLs(List<String> EIItemTrackerURLs) {
                    this.EIItemTrackerURLs = EIItemTrackerURLs;
                }

                /**
                 * Two String coordinates, parsed by no code in this class.
                 */
                public static class EIItemWebViewLoadingIndicatorPositionEntity {

                    public String x;
                    public String y;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }
                }

                /**
                 * Same four String values as the other frame types, and likewise unvalidated.
                 */
                public static class EIItemFrameEntity {

                    public String x;
                    public String y;
                    public String height;
                    public String width;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }
        }

        /**
         * Inside this class, the simple names LandscapeEntity, Landscape568hEntity and
         * SquareEntity resolve to the nested settings types declared below, which shadow the same
         * names in EiSetsEntity. Code here that needs the element-list types must qualify them,
         * for example EiSetsEntity.LandscapeEntity.
         */
        public static class SettingsEntity {

            /**
             * Resolves to SettingsEntity.LandscapeEntity, which holds an enable string and a raw
             * frame, not a list of elements.
             */
            public LandscapeEntity landscape;
            public Landscape568hEntity landscape_568h;
            /**
             * Of the five slots, only the two portrait ones use types with an inherit string in
             * place of an enable string.
             */
            public PortraitEntity portrait;
            public Portrait568hEntity portrait_568h;
            /**
             * Resolves to SettingsEntity.SquareEntity, not EiSetsEntity.SquareEntity, because of
             * the shadowing described on this class.
             */
            public SquareEntity square;

            public LandscapeEntity getLandscape() {
                return landscape;
            }

            public void setLandscape(LandscapeEntity landscape) {
                this.landscape = landscape;
            }

            public Landscape568hEntity getLandscape_568h() {
                return landscape_568h;
            }

            public void setLandscape_568h(Landscape568hEntity landscape_568h) {
                this.landscape_568h = landscape_568h;
            }

            public PortraitEntity getPortrait() {
                return portrait;
            }

            public void setPortrait(PortraitEntity portrait) {
                this.portrait = portrait;
            }

            public Portrait568hEntity getPortrait_568h() {
                return portrait_568h;
            }

            public void setPortrait_568h(Portrait568hEntity portrait_568h) {
                this.portrait_568h = portrait_568h;
            }

            public SquareEntity getSquare() {
                return square;
            }

            public void setSquare(SquareEntity square) {
                this.square = square;
            }

            /**
             * Pairs a textual enable value with a raw frame. Either may be null, and nothing links
             * them, so a frame can be present while the enable text is missing or the reverse.
             */
            public static class LandscapeEntity {

                /**
                 * A String rather than a boolean, so no conversion or default is applied; a fresh
                 * instance returns null.
                 */
                public String EISettingsEnable;
                public EISettingsRawFrameEntity EISettingsRawFrame;

                public String getEISettingsEnable() {
                    return EISettingsEnable;
                }

                public void setEISettingsEnable(String EISettingsEnable) {
                    this.EISettingsEnable = EISettingsEnable;
                }

                public EISettingsRawFrameEntity getEISettingsRawFrame() {
                    return EISettingsRawFrame;
                }

                public void setEISettingsRawFrame(EISettingsRawFrameEntity EISettingsRawFrame) {
                    this.EISettingsRawFrame = EISettingsRawFrame;
                }

                /**
                 * A separate frame type per settings slot, so frames cannot be shared between
                 * slots by assignment even though their fields match.
                 */
                public static class EISettingsRawFrameEntity {

                    public String x;
                    public String y;
                    public String height;
                    public String width;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }

            /**
             * Same shape as the landscape settings type above, and it inherits nothing from it.
             */
            public static class Landscape568hEntity {

                /**
                 * Text only; it is read and written exactly as given.
                 */
                public String EISettingsEnable;
                public EISettingsRawFrameEntity EISettingsRawFrame;

                public String getEISettingsEnable() {
                    return EISettingsEnable;
                }

                public void setEISettingsEnable(String EISettingsEnable) {
                    this.EISettingsEnable = EISettingsEnable;
                }

                public EISettingsRawFrameEntity getEISettingsRawFrame() {
                    return EISettingsRawFrame;
                }

                public void setEISettingsRawFrame(EISettingsRawFrameEntity EISettingsRawFrame) {
                    this.EISettingsRawFrame = EISettingsRawFrame;
                }

                /**
                 * Four String values, none parsed or range-checked here.
                 */
                public static class EISettingsRawFrameEntity {

                    public String x;
                    public String y;
                    public String height;
                    public String width;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }

            /**
             * Holds an inherit string where the landscape and square settings hold an enable
             * string. Nothing in this class acts on that value; it is only stored and returned.
             */
            public static class PortraitEntity {

                /**
                 * Kept as text with no boolean conversion, so "0", "false" and null are all
                 * distinct stored values.
                 */
                public String EISettingsInheritLandscape;
                public EISettingsRawFrameEntity EISettingsRawFrame;

                public String getEISettingsInheritLandscape() {
                    return EISettingsInheritLandscape;
                }

                public void setEISettingsInheritLandscape(String EISettingsInheritLandscape) {
                    this.EISettingsInheritLandscape = EISettingsInheritLandscape;
                }

                public EISettingsRawFrameEntity getEISettingsRawFrame() {
                    return EISettingsRawFrame;
                }

                public void setEISettingsRawFrame(EISettingsRawFrameEntity EISettingsRawFrame) {
                    this.EISettingsRawFrame = EISettingsRawFrame;
                }

                /**
                 * Same four String values as the other raw-frame types, and again a distinct
                 * class.
                 */
                public static class EISettingsRawFrameEntity {

                    public String x;
                    public String y;
                    public String height;
                    public String width;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }

            /**
             * Same two fields as PortraitEntity, but a distinct type, so one cannot be assigned
             * where the other is expected.
             */
            public static class Portrait568hEntity {

                /**
                 * Unparsed text, like the PortraitEntity field of the same name.
                 */
                public String EISettingsInheritLandscape;
                public EISettingsRawFrameEntity EISettingsRawFrame;

                public String getEISettingsInheritLandscape() {
                    return EISettingsInheritLandscape;
                }

                public void setEISettingsInheritLandscape(String EISettingsInheritLandscape) {
                    this.EISettingsInheritLandscape = EISettingsInheritLandscape;
                }

                public EISettingsRawFrameEntity getEISettingsRawFrame() {
                    return EISettingsRawFrame;
                }

                public void setEISettingsRawFrame(EISettingsRawFrameEntity EISettingsRawFrame) {
                    this.EISettingsRawFrame = EISettingsRawFrame;
                }

                /**
                 * Its fields are declared with y before x. Access is by name, so the order has no
                 * effect on get, set or direct field use.
                 */
                public static class EISettingsRawFrameEntity {

                    public String y;
                    public String x;
                    public String height;
                    public String width;

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }

            /**
             * Mirrors the landscape settings shape: an enable string plus its own raw-frame type.
             */
            public static class SquareEntity {

                /**
                 * Stored and returned unchanged; any meaning given to particular strings is
                 * defined outside this class.
                 */
                public String EISettingsEnable;
                public EISettingsRawFrameEntity EISettingsRawFrame;

                public String getEISettingsEnable() {
                    return EISettingsEnable;
                }

                public void setEISettingsEnable(String EISettingsEnable) {
                    this.EISettingsEnable = EISettingsEnable;
                }

                public EISettingsRawFrameEntity getEISettingsRawFrame() {
                    return EISettingsRawFrame;
                }

                public void setEISettingsRawFrame(EISettingsRawFrameEntity EISettingsRawFrame) {
                    this.EISettingsRawFrame = EISettingsRawFrame;
                }

                /**
                 * The last of five structurally equal raw-frame types, each nested in its own
                 * settings slot; a field added here must also be added to the other four to keep
                 * them matched.
                 */
                public static class EISettingsRawFrameEntity {

                    public String x;
                    public String y;
                    public String height;
                    public String width;

                    public String getX() {
                        return x;
                    }

                    public void setX(String x) {
                        this.x = x;
                    }

                    public String getY() {
                        return y;
                    }

                    public void setY(String y) {
                        this.y = y;
                    }

                    public String getHeight() {
                        return height;
                    }

                    public void setHeight(String height) {
                        this.height = height;
                    }

                    public String getWidth() {
                        return width;
                    }

                    public void setWidth(String width) {
                        this.width = width;
                    }
                }
            }
        }
    }
}
