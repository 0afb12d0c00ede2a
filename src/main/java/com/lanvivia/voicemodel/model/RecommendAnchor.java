/*
 * Describes one recommended room entry: ids, hotValue, avatar, room and real names, plus a nested
 * Anchor holding a cover image string. Every accessor only stores or returns a field; ints read 0
 * and references null until set.
 */
package com.lanvivia.voicemodel.model;

/**
 * 推荐主播 data
 */
public class RecommendAnchor {

    private int game_id;
    private int hotValue;
    private String avatar;
    private int id;
    private String room_name;
    private String realname;
    private Anchor recommended_anchor;


    public int getGame_id() {
        return game_id;
    }

    public int getHotValue() {
        return hotValue;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getId() {
        return id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRealname() {
        return realname;
    }

    /**
     * Returns null when no anchor was set.
     */
    public Anchor getRecommended_anchor() {
        return recommended_anchor;
    }


    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRecommended_anchor(Anchor recommended_anchor) {
        this.recommended_anchor = recommended_anchor;
    }


    /**
     * An inner, non-static class, so new instances need an enclosing RecommendAnchor, as in
     * rec.new Anchor().
     */
    public class Anchor {
        private String cover;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
