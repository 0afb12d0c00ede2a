/*
 * Serializable record of one keyboard scheme. It holds the server identity and category,
 * share/collect/like/step flags, use, like and step counts, author names, the screen size, and the
 * two layout strings. key_info and line_info are kept as raw strings and never parsed here;
 * callers turn them into KeyConfigNew and LineConfig lists. The empty constructor leaves
 * everything for the setters to fill. The other constructor sets only size, names and category
 * name, so ids, flags and counts stay 0 and both layout strings stay null.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import java.io.Serializable;

/**
 * A custom keyboard scheme of the keyboard interfaces: its keys (key_info) and guide lines
 * (line_info) as JSON lists of KeyConfigNew and LineConfig, saved with the screen size (height the
 * long side) they were laid out on. Listed as user keyboards, type 3.
 */
public class KeyboardConfigNew implements Serializable, IVKeyboardListBean {
    /**
     * key_id is 0 until a setter fills it.
     */
    private int key_id;
    private String key_name;
    private int cate_id;
    private String cate_name;
    /**
     * The four flags are ints kept exactly as set, with no conversion to booleans and no check on
     * their values.
     */
    private int is_share;
    private int is_collect;
    private int is_like;
    private int is_cai;
    /**
     * These counts are a snapshot. The object never updates itself, so the new counts from a
     * like/step reply have to be copied in through setZan_num and setCai_num to stay current.
     */
    private int use_num;
    private int zan_num;
    private int cai_num;
    private String username;
    private String authorname;
    private String realname;
    /**
     * height is the long side and width the short one, e.g. a landscape 2340x1080 screen is saved
     * as height 2340 and width 1080.
     */
    private int width;
    private int height;
    /**
     * Both strings are null until set, and nothing here checks that they hold valid JSON.
     */
    private String key_info;
    private String line_info;

    public KeyboardConfigNew() {
    }

    /**
     * The constructor takes height before width, the reverse of the field order, which makes the
     * two easy to swap in a call.
     */
    public KeyboardConfigNew(int height, int width, String key_name, String cate_name, String username,
                             String authorname, String realname) {
        this.height = height;
        this.width = width;
        this.key_name = key_name;
        this.cate_name = cate_name;
        this.username = username;
        this.authorname = authorname;
        this.realname = realname;
    }

    /**
     * getType returns a constant rather than a stored field, so every instance reports 3 whatever
     * data was loaded into it.
     */
    @Override
    public int getType() {
        return 3;
    }

    public int getKey_id() {
        return key_id;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public String getKey_name() {
        return key_name;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public int getCate_id() {
        return cate_id;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_cai() {
        return is_cai;
    }

    public void setIs_cai(int is_cai) {
        this.is_cai = is_cai;
    }

    public int getUse_num() {
        return use_num;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getCai_num() {
        return cai_num;
    }

    public void setCai_num(int cai_num) {
        this.cai_num = cai_num;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getKey_info() {
        return key_info;
    }

    public void setKey_info(String key_info) {
        this.key_info = key_info;
    }

    public String getLine_info() {
        return line_info;
    }

    public void setLine_info(String line_info) {
        this.line_info = line_info;
    }
}
