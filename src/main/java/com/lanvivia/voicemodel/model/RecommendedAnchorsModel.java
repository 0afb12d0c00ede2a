/*
 * Holds the list under the recommended key. Each DataBean gives a recommendation's ids, room,
 * rank, text timestamps and reasons, plus a nested User with name, avatar and membership fields.
 * The types are shaped for JSON binding by field name, so keys such as skilled_game_id or
 * user_name must match exactly. Getters return fields as stored and setters overwrite them;
 * nothing is computed. Missing keys leave ints and longs at 0, booleans false and objects null.
 */
package com.lanvivia.voicemodel.model;

import java.util.ArrayList;

public class RecommendedAnchorsModel {
    /**
     * Null if the key is absent, so check it before iterating or sizing.
     */
    private ArrayList<DataBean> recommended;

    public ArrayList<DataBean> getRecommended() {
        return recommended;
    }

    public void setRecommended(ArrayList<DataBean> recommended) {
        this.recommended = recommended;
    }

    /**
     * Static, so Gson or callers can build it without an outer instance.
     */
    static public class DataBean {
        private String created_at;
        /**
         * Text, not a number, so sorting or summing needs parsing first. A JSON number here is
         * stored as its text.
         */
        private String fans;
        private String remark;
        private String scope;
        private String reason;
        private String updated_at;
        private int id;
        private int skilled_game_id;
        private int room_id;
        /**
         * Kept as text, and null when the key is absent.
         */
        private String deleted_at;
        private User user;
        /**
         * A long, while id, room_id and skilled_game_id are ints, so store and compare it as a
         * long. Casting it to int drops any value above 2147483647.
         */
        private long user_id;
        private String user_name;
        /**
         * Bound to the key isFollow; it defaults to false, and setFollow changes it.
         */
        private boolean isFollow;
        /**
         * 0 when the key is absent; nothing here orders the list by rank.
         */
        private int rank;

        public String getCreated_at() {
            return created_at;
        }

        public String getDeleted_at() {
            return deleted_at;
        }

        public String getFans() {
            return fans;
        }

        public int getId() {
            return id;
        }

        public int getRank() {
            return rank;
        }

        public String getReason() {
            return reason;
        }

        public String getRemark() {
            return remark;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getScope() {
            return scope;
        }

        public int getSkilled_game_id() {
            return skilled_game_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public User getUser() {
            return user;
        }

        public long getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDeleted_at(String deleted_at) {
            this.deleted_at = deleted_at;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public void setSkilled_game_id(int skilled_game_id) {
            this.skilled_game_id = skilled_game_id;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser(User user) {
            this.user = user;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    /**
     * Declared as a top-level nested type of RecommendedAnchorsModel, not inside DataBean. It is referenced
     * through DataBean.user.
     */
    static public class User {
        /**
         * avatar :
         * vip_grade : 0
         * vip_status : 2
         */

        private String realname;
        /**
         * Text, while DataBean.user_id is a long, so compare the two only after converting one
         * side.
         */
        private String uid;
        private String avatar;
        private String regdate;
        /**
         * An int here, while vip_status and the other User fields are Strings. FollowModel's
         * UserBean keeps vip_grade as text, so values from the two models need different handling.
         */
        private int vip_grade;
        private String vip_status;
        /**
         * Separate from DataBean.user_name; each is read from its own key.
         */
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getRealname() {
            return realname;
        }

        public String getRegdate() {
            return regdate;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public int getVip_grade() {
            return vip_grade;
        }

        public String getVip_status() {
            return vip_status;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVip_grade(int vip_grade) {
            this.vip_grade = vip_grade;
        }

        public void setVip_status(String vip_status) {
            this.vip_status = vip_status;
        }
    }
}
