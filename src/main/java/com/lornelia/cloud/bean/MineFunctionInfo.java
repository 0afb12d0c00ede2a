/*
 * Describes one function entry with names, icon images, channel strings, per-platform jump links,
 * sort and type numbers, and int times. It only holds values: no sorting, channel matching or link
 * selection happens here. Each accessor reads or writes its field directly.
 */
package com.lornelia.cloud.bean;

public class  MineFunctionInfo {

    private int id;
    private String name;
    private String second_name;
    private String icon_image;
    private String icon_tag_image;
    /**
     * show_channel and hide_channel are raw strings, and this class never parses or compares them.
     */
    private String show_channel;
    private String hide_channel;
    /**
     * sort is only stored; the class is not Comparable, so any ordering by it must be done by
     * callers.
     */
    private int sort;
    private int is_open;
    private int type;
    private int icon_type;
    /**
     * platform_id is a String here, unlike ComputerDeviceBean's int platform.
     */
    private String platform_id;
    /**
     * android_jump_link, ios_jump_link and h5_jump_link are independent strings, each null when
     * absent. Picking one is left to the caller.
     */
    private String android_jump_link;
    private String ios_jump_link;
    private int is_default;
    /**
     * created_at, updated_at, start_time and end_time are 32-bit ints, unlike the long timestamps
     * in ComputerDeviceBean. A value above 2147483647 cannot be held in them.
     */
    private int created_at;
    private int updated_at;
    private int icon_rule;
    private int show_group;//友盟分组
    /**
     * Nothing checks that start_time is below end_time, and 0 stands both for an absent key and
     * for an explicit 0.
     */
    private int start_time;
    private int end_time ;
    private String h5_jump_link;
    /**
     * ab_mark, like icon_rule, icon_type and is_open, is an int with no values defined in this
     * class; absent keys read as 0.
     */
    private int ab_mark;

    /**
     * Accessors are listed alphabetically, not in field order.
     */
    public int getAb_mark() {
        return ab_mark;
    }

    public String getAndroid_jump_link() {
        return android_jump_link;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getEnd_time() {
        return end_time;
    }

    public String getH5_jump_link() {
        return h5_jump_link;
    }

    public String getHide_channel() {
        return hide_channel;
    }

    public String getIcon_image() {
        return icon_image;
    }

    public int getIcon_rule() {
        return icon_rule;
    }

    public String getIcon_tag_image() {
        return icon_tag_image;
    }

    public int getIcon_type() {
        return icon_type;
    }

    public int getId() {
        return id;
    }

    public String getIos_jump_link() {
        return ios_jump_link;
    }

    public int getIs_default() {
        return is_default;
    }

    public int getIs_open() {
        return is_open;
    }

    public String getName() {
        return name;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getSecond_name() {
        return second_name;
    }

    public String getShow_channel() {
        return show_channel;
    }

    public int getShow_group() {
        return show_group;
    }

    public int getSort() {
        return sort;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getType() {
        return type;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setAb_mark(int ab_mark) {
        this.ab_mark = ab_mark;
    }

    public void setAndroid_jump_link(String android_jump_link) {
        this.android_jump_link = android_jump_link;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setH5_jump_link(String h5_jump_link) {
        this.h5_jump_link = h5_jump_link;
    }

    public void setHide_channel(String hide_channel) {
        this.hide_channel = hide_channel;
    }

    public void setIcon_image(String icon_image) {
        this.icon_image = icon_image;
    }

    public void setIcon_rule(int icon_rule) {
        this.icon_rule = icon_rule;
    }

    public void setIcon_tag_image(String icon_tag_image) {
        this.icon_tag_image = icon_tag_image;
    }

    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIos_jump_link(String ios_jump_link) {
        this.ios_jump_link = ios_jump_link;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform_id(String platform_id) {
        this.platform_id = platform_id;
    }

    public void setSecond_name(String second_name) {
        this.second_name = second_name;
    }

    public void setShow_channel(String show_channel) {
        this.show_channel = show_channel;
    }

    public void setShow_group(int show_group) {
        this.show_group = show_group;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }
}
