/*
 * Describes one gift on the gift wall: its id, name, image, star counts, total and needed numbers
 * and crystal value, with an optional nested UserInfo in moreUser. Each field name repeats its key
 * from the sample in the comment, snake_case included, so keep those names when editing. UserInfo
 * carries a user's id, names, avatar, VIP grade and header frame.
 */
package com.lanvivia.voicemodel.model;

/**
 * <pre>
 *   @usage 礼物墙礼物信息
 * </pre>
 */
public class GiftTypeInfo {

    /**
     * Not among the sample keys; null until set.
     */
    private String img_txt;

    /**
     * id : 5
     * name : 荧光冷砚鱼
     * star_per_num : 10
     * has_star_num : 0
     * total_num : 10
     * need_gift_num : 0
     * star_num : 0
     * crystal : 66
     * moreUser : null
     */

    private int id;
    private String name;
    /**
     * Not among the sample keys; null until set.
     */
    private String gift_img;
    private int star_per_num;
    private int has_star_num;
    private int total_num;
    private int need_gift_num;
    private int star_num;
    private int crystal;
    /**
     * The sample shows null here, so check for null before reading its fields.
     */
    private UserInfo moreUser;

    public int getCrystal() {
        return crystal;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }

    public String getImg_txt() {
        return img_txt;
    }

    public void setImg_txt(String img_txt) {
        this.img_txt = img_txt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public int getStar_per_num() {
        return star_per_num;
    }

    public void setStar_per_num(int star_per_num) {
        this.star_per_num = star_per_num;
    }

    public int getHas_star_num() {
        return has_star_num;
    }

    public void setHas_star_num(int has_star_num) {
        this.has_star_num = has_star_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getNeed_gift_num() {
        return need_gift_num;
    }

    public void setNeed_gift_num(int need_gift_num) {
        this.need_gift_num = need_gift_num;
    }

    public int getStar_num() {
        return star_num;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public UserInfo getMoreUser() {
        return moreUser;
    }

    public void setMoreUser(UserInfo moreUser) {
        this.moreUser = moreUser;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GiftTypeInfo: outer.new
     * UserInfo().
     */
    public class UserInfo {
        /**
         * uid : 110
         * vip_grade : 0
         * header_frame : null
         */

        private String uid;
        private String username;
        private String realname;
        private String avatar;
        /**
         * An int, so it reads 0 when missing; the sample shows 0.
         */
        private int vip_grade;
        /**
         * The sample shows null, so callers must allow a missing frame.
         */
        private String header_frame;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }

        public String getHeader_frame() {
            return header_frame;
        }

        public void setHeader_frame(String header_frame) {
            this.header_frame = header_frame;
        }
    }
}
