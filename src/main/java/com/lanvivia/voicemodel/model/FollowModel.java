/*
 * Holds a parsed list of follow records, each a DataBean carrying ids, text timestamps and
 * counters, plus two nested objects: a UserBean with display and membership fields and an
 * AttentionUserBean with a name, room and status. The shape is meant for Gson, as the
 * SerializedName annotation shows. Gson fills fields by their declared names, so JSON keys must
 * match names such as fans_uid or attention_user exactly. Nothing is computed here: each getter
 * returns its field and each setter overwrites it. Absent keys leave ints at 0, booleans false and
 * objects null.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowModel {

    /**
     * Null when the response has no data key, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so Gson and callers can create it without an enclosing FollowModel. Several ids sit
     * side by side: uid and fans_uid as ints and userId as text, each filled from its own key.
     */
    public static class DataBean {
        private String created_at;
        private int fans_uid;
        private String remark;
        private int intimacy;
        private String updated_at;
        private int uid;
        private String play_product;
        private int id;
        private int online;
        /**
         * Reads either the userId or the user_id key. If both appear, the one parsed last wins,
         * since each assignment overwrites the field. Serializing writes only userId.
         */
        @SerializedName(value = "userId", alternate = "user_id")
        private String userId;
        /**
         * Gson binds this to the key isFollow, while the accessors are isFollow() and setFollow().
         * Renaming the field changes the JSON key.
         */
        private boolean isFollow;
        private AttentionUserBean attention_user;
        private UserBean user;
        /**
         * An int even though its getter is named isCheck(). It is 0 when the key is absent, so any
         * other value must come from the JSON or from setCheck.
         */
        private int isCheck;
        //是否已经关注
        private boolean inMyAttentionList;
        private int isFansGroup;

        public AttentionUserBean getAttention_user() {
            return attention_user;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getFans_uid() {
            return fans_uid;
        }

        public int getId() {
            return id;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public int getIsFansGroup() {
            return isFansGroup;
        }

        public int getOnline() {
            return online;
        }

        public String getPlay_product() {
            return play_product;
        }

        public String getRemark() {
            return remark;
        }

        public int getUid() {
            return uid;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public UserBean getUser() {
            return user;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isFollow() {
            return isFollow;
        }

        /**
         * Returns inMyAttentionList. The accessor names drop the leading "in", but Gson still uses
         * the field name inMyAttentionList as the key.
         */
        public boolean isMyAttentionList() {
            return inMyAttentionList;
        }

        public void setAttention_user(AttentionUserBean attention_user) {
            this.attention_user = attention_user;
        }

        /**
         * Returns the raw int despite the boolean-style name, so callers compare it with a number
         * rather than use it directly as a condition.
         */
        public int isCheck() {
            return isCheck;
        }

        public void setCheck(int check) {
            isCheck = check;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setFans_uid(int fans_uid) {
            this.fans_uid = fans_uid;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }

        public void setIsFansGroup(int isFansGroup) {
            this.isFansGroup = isFansGroup;
        }

        public void setMyAttentionList(boolean myAttentionList) {
            inMyAttentionList = myAttentionList;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setPlay_product(String play_product) {
            this.play_product = play_product;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Every field is a String, including the membership ones shown with numeric samples above.
         * Gson's string adapter takes a JSON number such as 0 and stores its text "0", so a check
         * against 0 must be written as a string comparison.
         */
        public static class UserBean {
            /**
             * type : 0
             * vip_status : 0
             * header_frame : 1
             * roomId :
             * vip_grade : 0
             */

            private String type;
            private String vip_status;
            private String realname;
            private String header_frame;
            private String roomId;
            private String vip_grade;
            /**
             * Read only from the key userId; unlike the outer DataBean.userId, it has no user_id
             * alternate.
             */
            private String userId;
            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getHeader_frame() {
                return header_frame;
            }

            public String getName() {
                return name;
            }

            public String getRealname() {
                return realname;
            }

            public String getRoomId() {
                return roomId;
            }

            public String getType() {
                return type;
            }

            public String getUserId() {
                return userId;
            }

            public String getVip_grade() {
                return vip_grade;
            }

            public String getVip_status() {
                return vip_status;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setHeader_frame(String header_frame) {
                this.header_frame = header_frame;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setVip_grade(String vip_grade) {
                this.vip_grade = vip_grade;
            }

            public void setVip_status(String vip_status) {
                this.vip_status = vip_status;
            }
        }

        /**
         * Static nested type reached through attention_user. Its roomId and user_id are ints here,
         * while UserBean.roomId is text, so the two room ids cannot be compared without converting
         * one of them.
         */
        static public class AttentionUserBean {
            /**
             * status : 2
             */

            private int roomId;
            private int user_id;
            private String user_name;
            private int status;
            private String updated_at;

            public int getRoomId() {
                return roomId;
            }

            public int getStatus() {
                return status;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
