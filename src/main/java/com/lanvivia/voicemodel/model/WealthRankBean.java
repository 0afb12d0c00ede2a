/*
 * A wealth ranking held as a list of entries, each with avatar, crystal amount, user id and rank.
 * Every setter returns its own object, so calls chain, for example new
 * WealthInfo().setRank(1).setUser_id(id).
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class WealthRankBean {
    private List<WealthInfo> ranking;

    public List<WealthInfo> getRanking() {
        return ranking;
    }

    public WealthRankBean setRanking(List<WealthInfo> ranking) {
        this.ranking = ranking;
        return this;
    }

    /**
     * Static nested, so it can be built without a WealthRankBean. rank is stored exactly as given,
     * and nothing here sorts the list by it.
     */
    public static class WealthInfo {

        private String avatar,crystal,user_id;
        private int rank;

        public String getAvatar() {
            return avatar;
        }

        public String getCrystal() {
            return crystal;
        }

        public int getRank() {
            return rank;
        }

        public String getUser_id() {
            return user_id;
        }

        public WealthInfo setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public WealthInfo setCrystal(String crystal) {
            this.crystal = crystal;
            return this;
        }

        public WealthInfo setRank(int rank) {
            this.rank = rank;
            return this;
        }

        public WealthInfo setUser_id(String user_id) {
            this.user_id = user_id;
            return this;
        }
    }
}
