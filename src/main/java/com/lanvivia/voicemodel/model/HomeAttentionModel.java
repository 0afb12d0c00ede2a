/*
 * Holds two lists of HomeAttention entries: the users already followed and the recommended users.
 * Each entry carries a user, an attention record, a live status, a room id, a reason and a local
 * isFollow flag. HomeAttention is a static nested class, so it can be built without an outer
 * model, and HomeRecommendUserModel reuses it.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class HomeAttentionModel {

    private List<HomeAttention> myAttention;
    private List<HomeAttention> recommended;

    public List<HomeAttention> getMyAttention() {
        return myAttention;
    }

    public List<HomeAttention> getRecommended() {
        return recommended;
    }

    public void setMyAttention(List<HomeAttention> myAttention) {
        this.myAttention = myAttention;
    }

    public void setRecommended(List<HomeAttention> recommended) {
        this.recommended = recommended;
    }

    public static class HomeAttention {
        /**
         * attention_user : {"user_id":67,"attention_id":57,"level":2,"bullet_screen":1,"online":1}
         * live_status : 0
         * room_id : 0
         */

        private UserBean user;
        /**
         * Typed as FollowModel.DataBean.AttentionUserBean; the sample shows keys user_id,
         * attention_id, level, bullet_screen and online.
         */
        private FollowModel.DataBean.AttentionUserBean attention_user;
        /**
         * The sample pairs live_status 0 with room_id 0.
         */
        private int live_status;
        private int room_id;
        /**
         * Not among the sample keys; null until set.
         */
        private String reason;

        /**
         * Not among the sample keys; false until setFollow is called.
         */
        private boolean isFollow;

        public boolean isFollow() {
            return isFollow;
        }

        /**
         * The setter drops the is prefix, while the getter keeps it as isFollow().
         */
        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public FollowModel.DataBean.AttentionUserBean getAttention_user() {
            return attention_user;
        }

        public void setAttention_user(FollowModel.DataBean.AttentionUserBean attention_user) {
            this.attention_user = attention_user;
        }

        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

}
