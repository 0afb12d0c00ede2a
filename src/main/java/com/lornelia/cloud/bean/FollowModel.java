/*
 * Models a follow list: the outer class holds a list of DataBean entries. Each entry carries int
 * ids, string timestamps, a nested UserBean profile, a nested AttentionUserBean summary and
 * several flags. Gson's SerializedName annotation lets userId accept two JSON keys, while the
 * other fields carry no annotation. All accessors read and write fields directly, and nested
 * objects and the list stay null unless set.
 */
package com.lornelia.cloud.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 关注的模型
 */
public class FollowModel {

    /**
     * Null when the key is absent or before setData is called, so callers must check it before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be created without an outer FollowModel instance.
     */
    public static class DataBean {

        //关注的用户
        @SerializedName(value = "userId", alternate = "user_id")
        private String userId;

        /**
         * The annotation above lets Gson fill userId from either userId or user_id and write it
         * back as userId. id, uid and fans_uid are ints while userId is a String, so comparing
         * them needs a conversion. Absent int keys read as 0.
         */
        private int id;
        private int uid;
        private int fans_uid;
        /**
         * Timestamps are kept as received strings, and this class never parses them.
         */
        private String created_at;
        private String updated_at;
        /**
         * user and attention_user overlap in content but differ in types. UserBean keeps userId
         * and roomId as strings, while AttentionUserBean keeps user_id and roomId as ints.
         */
        private UserBean user;
        private AttentionUserBean attention_user;
        private String play_product;
        private int online;
        //亲密度
        private int intimacy;
        /**
         * isCheck is an int despite its name, with accessors isCheck() and setCheck(int). Under
         * Gson's default naming, mapping goes by field name, so its key stays isCheck.
         */
        private int isCheck;
        //是否关注
        private boolean isFollow;
        //我的关注列表
        private boolean inMyAttentionList;

        /**
         * This accessor pair drops the "in" prefix, but the stored field is still
         * inMyAttentionList, so renaming the field would change its default JSON key. Both
         * booleans above default to false when never set.
         */
        public boolean isMyAttentionList() {
            return inMyAttentionList;
        }

        public void setMyAttentionList(boolean myAttentionList) {
            inMyAttentionList = myAttentionList;
        }
        //是否为团成员
        private int isFansGroup;
        //备注
        private String remark;

        /**
         * isFansGroup above is an int, not a boolean, read through getIsFansGroup. remark stays
         * null unless its key or setter supplies it.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getFans_uid() {
            return fans_uid;
        }

        public void setFans_uid(int fans_uid) {
            this.fans_uid = fans_uid;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public AttentionUserBean getAttention_user() {
            return attention_user;
        }

        public void setAttention_user(AttentionUserBean attention_user) {
            this.attention_user = attention_user;
        }

        public String getPlay_product() {
            return play_product;
        }

        public void setPlay_product(String play_product) {
            this.play_product = play_product;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public int getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(int intimacy) {
            this.intimacy = intimacy;
        }

        /**
         * Returns an int, not a boolean, so callers must compare it with a number instead of using
         * it as a condition.
         */
        public int isCheck() {
            return isCheck;
        }

        public void setCheck(int check) {
            isCheck = check;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public int getIsFansGroup() {
            return isFansGroup;
        }

        public void setIsFansGroup(int isFansGroup) {
            this.isFansGroup = isFansGroup;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Nested inside DataBean, so outside code must name it FollowModel.DataBean.UserBean. That
         * keeps it separate from the package-level UserBean used by HomeAttentionModel and
         * InfoBean. All its fields are strings.
         */
        public static class UserBean {

            private String userId;
            private String name;
            private String realname;
            private String avatar;
            private String type;
            private String roomId;
            /**
             * header_frame, vip_grade and vip_status stay raw strings, and no numeric conversion
             * happens here.
             */
            private String header_frame;
            private String vip_grade;
            private String vip_status;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getHeader_frame() {
                return header_frame;
            }

            public void setHeader_frame(String header_frame) {
                this.header_frame = header_frame;
            }

            public String getVip_grade() {
                return vip_grade;
            }

            public void setVip_grade(String vip_grade) {
                this.vip_grade = vip_grade;
            }

            public String getVip_status() {
                return vip_status;
            }

            public void setVip_status(String vip_status) {
                this.vip_status = vip_status;
            }
        }


        /**
         * HomeAttentionModel.HomeAttention also reuses this class, so changing a field here
         * changes what both models read.
         */
        public static class AttentionUserBean {

            /**
             * user_id and roomId are ints here, while UserBean keeps its ids as strings. Absent
             * keys read as 0.
             */
            private int user_id;
            private String user_name;
            /**
             * status is a raw int, and this class defines no codes for it.
             */
            private int status;
            private String updated_at;
            private int roomId;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }
        }
    }
}
