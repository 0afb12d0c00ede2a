/*
 * Holds a ranking list as a List of GameInfo entries in a second layout. Each entry has a click
 * type, game icon, game name, jump link, a depiction text, an image, rank value and tags. Compared
 * with GameRankBean's GameInfo, it has no id field and names its text and image fields
 * differently, so the two classes are not interchangeable.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class GameRankBeanNew {

    private List<GameInfo> list;

    public List<GameInfo> getList() {
        return list;
    }

    public void setList(List<GameInfo> list) {
        this.list = list;
    }

    /**
     * The int field click_type reads 0, and the String and List fields read null until set.
     */
    public static class GameInfo{

        private int click_type;
        private String game_icon;
        private String game_name;
        private String jump_link;
        private String lib_depict;
        private String often_image;
        /**
         * Also a String, so it must be parsed before any numeric comparison.
         */
        private String rank_value;
        private List<String> tags;

        public int getClick_type() {
            return click_type;
        }

        public String getGame_icon() {
            return game_icon;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getJump_link() {
            return jump_link;
        }

        public String getLib_depict() {
            return lib_depict;
        }

        public String getOften_image() {
            return often_image;
        }

        public String getRank_value() {
            return rank_value;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setClick_type(int click_type) {
            this.click_type = click_type;
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public void setLib_depict(String lib_depict) {
            this.lib_depict = lib_depict;
        }

        public void setOften_image(String often_image) {
            this.often_image = often_image;
        }

        public void setRank_value(String rank_value) {
            this.rank_value = rank_value;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
