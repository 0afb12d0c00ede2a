/*
 * Describes one keyboard layout as a list entry. It holds ids, a name, a category, three
 * person-name strings, int flags and counters, a productCode and a checked flag for selection. It
 * meets IVKeyboardListBean by answering getType from the type field, which starts at 3 unless the
 * long constructor or setType replaces it. It is Serializable, so an instance can be written out
 * whole, and plain getters and setters give read and write access to each field.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import java.io.Serializable;

public class KeyboardInfo implements Serializable ,IVKeyboardListBean{
    /**
     * Neither constructor sets isChecked, so a new entry always starts unchecked and only
     * setChecked changes it.
     */
    private boolean isChecked=false;
    private int keyboard_type=0;
    private int type=3;
    /**
     * Only setProductCode sets this, so it is null after either constructor.
     */
    private String productCode;
    /**
     * Field initializers run before this body even though most fields are declared below it, so
     * keyboard_type is 0 and type is 3 here. key_id and every flag and counter stay 0. Note that
     * this constructor takes username, authorname, realname in that order.
     */
    public KeyboardInfo(String key_name, int cate_id, String cate_name, String username, String authorname, String realname) {
        this.key_name = key_name;
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.username = username;
        this.authorname = authorname;
        this.realname = realname;
    }

    private int key_id;
    private String key_name;
    private int cate_id;
    private int is_share;
    private int is_collect;
    private int is_like;
    private int is_cai;
    private int use_num;
    private int zan_num;
    private int cai_num;
    private String cate_name;
    private String realname;
    private String username;
    private String authorname;

    /**
     * Sets every field except isChecked and productCode, and the type argument replaces the
     * default 3. The name strings come in the order realname, username, authorname, which differs
     * from the short constructor. Swapping them stores the wrong values without any error.
     */
    public KeyboardInfo(int key_id, String key_name, int cate_id, int is_share, int is_collect, int is_like, int is_cai, int use_num, int zan_num, int cai_num, String cate_name, String realname, String username, String authorname, int keyboard_type,int type) {
        this.key_id = key_id;
        this.key_name = key_name;
        this.cate_id = cate_id;
        this.is_share = is_share;
        this.is_collect = is_collect;
        this.is_like = is_like;
        this.is_cai = is_cai;
        this.use_num = use_num;
        this.zan_num = zan_num;
        this.cai_num = cai_num;
        this.cate_name = cate_name;
        this.realname = realname;
        this.username = username;
        this.authorname = authorname;
        this.keyboard_type = keyboard_type;
        this.type=type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Answers the IVKeyboardListBean type from the field rather than a constant, so setType
     * changes what list code sees.
     */
    @Override
    public int getType() {
        return type;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getKeyboard_type() {
        return keyboard_type;
    }

    public void setKeyboard_type(int keyboard_type) {
        this.keyboard_type = keyboard_type;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    /**
     * The is_ flags are plain ints with no range check, so any value passed in is stored as given.
     */
    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_cai(int is_cai) {
        this.is_cai = is_cai;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public void setCai_num(int cai_num) {
        this.cai_num = cai_num;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    /**
     * These String getters return the stored value, which may be null, unlike the "" fallback used
     * by KeyConfig and KeysInfo.
     */
    public String getAuthorname() {
        return authorname;
    }

    public int getCai_num() {
        return cai_num;
    }

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public int getIs_cai() {
        return is_cai;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_share() {
        return is_share;
    }

    public int getKey_id() {
        return key_id;
    }

    public String getKey_name() {
        return key_name;
    }

    public String getRealname() {
        return realname;
    }

    public int getUse_num() {
        return use_num;
    }

    public String getUsername() {
        return username;
    }

    public int getZan_num() {
        return zan_num;
    }
}
