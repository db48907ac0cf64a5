package com.calvotro.clover_app.models;

import java.util.List;

/**
 * A list of file names and a list of item entries; both are null until set and are returned
 * without copying.
 */
public class IntroModel {
    public List<String> files;
    public List<ItemsEntity> items;

    public List<String> getFiles() {
        return files;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }

    public void setItems(List<ItemsEntity> items) {
        this.items = items;
    }

    /**
     * Static nested, so it can be created on its own. start_date and end_date stay raw strings; no
     * parsing or ordering check happens here.
     */
    public static class ItemsEntity {
        public String file;
        public String website;
        /**
         * An int here, while AnimationEntity.delay is a float; the two are never converted into
         * each other.
         */
        public int delay;
        public String end_date;
        public String start_date;
        /**
         * animation and webview share AnimationEntity, so both lists carry the same fields.
         */
        public List<AnimationEntity> animation;
        public List<AnimationEntity> webview;

        public List<AnimationEntity> getAnimation() {
            return animation;
        }

        public int getDelay() {
            return delay;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getFile() {
            return file;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getWebsite() {
            return website;
        }

        public List<AnimationEntity> getWebview() {
            return webview;
        }

        public void setAnimation(List<AnimationEntity> animation) {
            this.animation = animation;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        /**
         * Returns this for chaining, like setWebview; the other setters return void.
         */
        public ItemsEntity setWebsite(String website) {
            this.website = website;
            return this;
        }

        public ItemsEntity setWebview(List<AnimationEntity> webview) {
            this.webview = webview;
            return this;
        }

        /**
         * One animation entry with per-layout image names and rectangles. The 568h and 812h
         * variants sit beside the base fields, and nothing here falls back from one to another.
         */
        public static class AnimationEntity {
            /**
             * Start and end values are floats with no range enforced.
             */
            public float transition_end_value;
            public float transition_start_value;
            public String landscape;
            public String landscape_2x;
            public float duration;
            public String portrait_2x;
            public float delay;
            public String portrait;
            /**
             * A plain int with no uniqueness check.
             */
            public int animationID;
            /**
             * Rectangles are plain Integer lists; their length and element order are not checked
             * here.
             */
            public List<Integer> CGRectPortrait;
            public List<Integer> CGRectLandscape;
            public List<Integer> CGRectPortrait_568h;
            public String portrait_812h;
            public List<Integer> CGRectPortrait_812h;
            public String portrait_2x_568h;

            public int getAnimationID() {
                return animationID;
            }

            public List<Integer> getCGRectLandscape() {
                return CGRectLandscape;
            }

            public List<Integer> getCGRectPortrait() {
                return CGRectPortrait;
            }

            public List<Integer> getCGRectPortrait_568h() {
                return CGRectPortrait_568h;
            }

            public List<Integer> getCGRectPortrait_812h() {
                return CGRectPortrait_812h;
            }

            public float getDelay() {
                return delay;
            }

            public float getDuration() {
                return duration;
            }

            public String getLandscape() {
                return landscape;
            }

            public String getLandscape_2x() {
                return landscape_2x;
            }

            public String getPortrait() {
                return portrait;
            }

            public String getPortrait_2x() {
                return portrait_2x;
            }

            public String getPortrait_2x_568h() {
                return portrait_2x_568h;
            }

            public String getPortrait_812h() {
                return portrait_812h;
            }

            public float getTransition_end_value() {
                return transition_end_value;
            }

            public float getTransition_start_value() {
                return transition_start_value;
            }

            public void setAnimationID(int animationID) {
                this.animationID = animationID;
            }

            public void setCGRectLandscape(List<Integer> CGRectLandscape) {
                this.CGRectLandscape = CGRectLandscape;
            }

            public void setCGRectPortrait(List<Integer> CGRectPortrait) {
                this.CGRectPortrait = CGRectPortrait;
            }

            public void setCGRectPortrait_568h(List<Integer> CGRectPortrait_568h) {
                this.CGRectPortrait_568h = CGRectPortrait_568h;
            }

            public void setCGRectPortrait_812h(List<Integer> CGRectPortrait_812h) {
                this.CGRectPortrait_812h = CGRectPortrait_812h;
            }

            /**
             * Setters for delay, duration and the transition values return this for chaining; the
             * others return void.
             */
            public AnimationEntity setDelay(float delay) {
                this.delay = delay;
                return this;
            }

            public AnimationEntity setDuration(float duration) {
                this.duration = duration;
                return this;
            }

            public void setLandscape(String landscape) {
                this.landscape = landscape;
            }

            public void setLandscape_2x(String landscape_2x) {
                this.landscape_2x = landscape_2x;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }

            public void setPortrait_2x(String portrait_2x) {
                this.portrait_2x = portrait_2x;
            }

            public void setPortrait_2x_568h(String portrait_2x_568h) {
                this.portrait_2x_568h = portrait_2x_568h;
            }

            public void setPortrait_812h(String portrait_812h) {
                this.portrait_812h = portrait_812h;
            }

            public AnimationEntity setTransition_end_value(float transition_end_value) {
                this.transition_end_value = transition_end_value;
                return this;
            }

            public AnimationEntity setTransition_start_value(float transition_start_value) {
                this.transition_start_value = transition_start_value;
                return this;
            }

        }
    }
}
