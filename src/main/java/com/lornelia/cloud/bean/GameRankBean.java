/*
 * Holds a ranking list as a List of GameInfo entries. Each entry has a click type, description,
 * String id, jump link, main image, name, rank value and tag list. Values are stored and returned
 * without checks.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class GameRankBean {

    private List<GameInfo> list;

    public List<GameInfo> getList() {
        return list;
    }

    public void setList(List<GameInfo> list) {
        this.list = list;
    }

    public static class GameInfo{

        /**
         * click_type is an int kept beside jump_link, and nothing here checks that a link is
         * present for any click type.
         */
        private int click_type;
        private String desc;
        /**
         * The id is a String, unlike the int ids in GameCategoryBean and MaybeLikeProductBean.
         */
        private String id;
        private String jump_link;
        private String main_img;
        private String name;
        /**
         * rank_value is a String, so any numeric ordering has to parse it. Sorted as text, "10"
         * comes before "9".
         */
        private String rank_value;
        private List<String> tags;

        public int getClick_type() {
            return click_type;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getJump_link() {
            return jump_link;
        }

        public String getMain_img() {
            return main_img;
        }

        public String getName() {
            return name;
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

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public void setMain_img(String main_img) {
            this.main_img = main_img;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank_value(String rank_value) {
            this.rank_value = rank_value;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
