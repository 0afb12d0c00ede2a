/*
 * Models the banner reply: a success flag, a message and a list of entries, where each entry is a
 * BannerInfoDetial through the empty DataBean subclass. An entry carries display fields, click
 * fields, sharing texts, show conditions and an optional Bulletin. A Bulletin keeps its button
 * definitions as raw text in ad_event, which callers decode into the nested AdEvent, whose three
 * lists describe buttons side by side. Every class here has plain getters and setters with no
 * checks.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Reply of the banner interface (op_type get_BannersList): the banners, pop-ups and floating
 * ads of one position, each a BannerInfoDetial.
 */
public class BannerInfo {

    /**
     * A primitive, so a reply without this field reads as false.
     */
    private boolean success;
    private String msg;
    /**
     * Null when the reply carries no list; callers must handle both null and empty.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data; the callers read it as a BannerInfoDetial.
     */
    public static class DataBean extends BannerInfoDetial {
    }

    /**
     * One banner: its image and title, what a click does (click_type "1" opens click_url in the web
     * page, others show the bulletin), sharing texts, and when to show it (show_rule, show_time,
     * visual_group 1 for members, 2 for the others).
     */
    public static class BannerInfoDetial {

        private String ad_image;
        private String title;
        private String click_type;
        private String click_url;
        private String is_share;
        private String share_title;
        private String share_desc;
        private String share_icon;
        private String show_rule;
        private String show_time;
        /**
         * An int, so an entry that never sets it reads as 0, which is neither of the two
         * documented groups.
         */
        private int visual_group;
        /**
         * Null for a banner that has no bulletin attached.
         */
        private Bulletin bulletin;

        public String getAd_image() {
            return ad_image;
        }

        public void setAd_image(String ad_image) {
            this.ad_image = ad_image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getClick_type() {
            return click_type;
        }

        public void setClick_type(String click_type) {
            this.click_type = click_type;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        /**
         * Returns the same field as getIs_share, so both names always give the same value; the
         * value is a String, not a boolean.
         */
        public String is_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }

        public String getIs_share() {
            return is_share;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        /**
         * Both show fields are kept as raw text; nothing in this class interprets the rule or the
         * time.
         */
        public String getShow_rule() {
            return show_rule;
        }

        public void setShow_rule(String show_rule) {
            this.show_rule = show_rule;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public int getVisual_group() {
            return visual_group;
        }

        public void setVisual_group(int visual_group) {
            this.visual_group = visual_group;
        }

        public Bulletin getBulletin() {
            return bulletin;
        }

        public void setBulletin(Bulletin bulletin) {
            this.bulletin = bulletin;
        }
    }

    /**
     * Bulletin shown in a dialog; ad_event holds the JSON of its buttons (an AdEvent).
     */
    public static class Bulletin {

        private String ad_title;
        private String ad_content;
        private String ad_image;
        /**
         * Raw text; no parsing happens here, so a malformed value only fails where a caller
         * decodes it.
         */
        private String ad_event;

        public String getAd_title() {
            return ad_title;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAd_content() {
            return ad_content;
        }

        public void setAd_content(String ad_content) {
            this.ad_content = ad_content;
        }

        public String getAd_image() {
            return ad_image;
        }

        public void setAd_image(String ad_image) {
            this.ad_image = ad_image;
        }

        public String getAd_event() {
            return ad_event;
        }

        public void setAd_event(String ad_event) {
            this.ad_event = ad_event;
        }
    }

    /**
     * Buttons of a bulletin dialog: names, click types and urls, one entry per button.
     */
    public static class AdEvent {

        /**
         * The three lists are read in parallel, with index i of each describing the same button,
         * and nothing here checks that their lengths match.
         */
        private List<String> click_name;
        private List<String> click_type;
        private List<String> click_url;

        public List<String> getClick_name() {
            return click_name;
        }

        public void setClick_name(List<String> click_name) {
            this.click_name = click_name;
        }

        public List<String> getClick_type() {
            return click_type;
        }

        public void setClick_type(List<String> click_type) {
            this.click_type = click_type;
        }

        public List<String> getClick_url() {
            return click_url;
        }

        public void setClick_url(List<String> click_url) {
            this.click_url = click_url;
        }
    }
}
