/*
 * Splits attention data into two lists of HomeAttention entries, myAttention and recommended. Each
 * entry holds a live status, a reason string, a room id, an attention summary, a user profile and
 * a follow flag. Accessors pass fields through unchanged, and both lists stay null until set.
 */
package com.lornelia.cloud.bean;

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
         * Reuses FollowModel's AttentionUserBean, so its int user_id and roomId sit beside this
         * entry's own int room_id.
         */
        private FollowModel.DataBean.AttentionUserBean attention_user;
        private int live_status;
        private String reason;
        private int room_id;
        /**
         * With no import, UserBean here resolves to the package-level class, not to
         * FollowModel.DataBean.UserBean.
         */
        private UserBean user;
        /**
         * Defaults to false; isFollow() and setFollow(boolean) read and write it directly.
         */
        private boolean isFollow;

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            isFollow = follow;
        }

        public FollowModel.DataBean.AttentionUserBean getAttention_user() {
            return attention_user;
        }

        public int getLive_status() {
            return live_status;
        }

        public String getReason() {
            return reason;
        }

        public int getRoom_id() {
            return room_id;
        }

        public UserBean getUser() {
            return user;
        }

        public void setAttention_user(FollowModel.DataBean.AttentionUserBean attention_user) {
            this.attention_user = attention_user;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

    }
}
