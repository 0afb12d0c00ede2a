/*
 * Holds two lists of entries for the game expansion map, one under not_archive_list and one under
 * archive_list, each element an ArchiveListBean with a goods id, goods name, type, game name and
 * start path. The outer class stores and returns the lists it is given, and its toString nests
 * each element's own toString. NotArchiveListBean declares the same five fields and accessors as
 * ArchiveListBean under its own name.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Describe: 游戏扩展图-可使用的归档实体
 */
public class ExpandArchiveBean {

    /**
     * Elements are ArchiveListBean, the same element type as archive_list. The field is null until
     * a list is set, and the getter hands back that same list object.
     */
    private List<ArchiveListBean> not_archive_list;

    public List<ArchiveListBean> getNot_archive_list() {
        return not_archive_list;
    }

    public void setNot_archive_list(List<ArchiveListBean> not_archive_list) {
        this.not_archive_list = not_archive_list;
    }

    private List<ArchiveListBean> archive_list;


    public List<ArchiveListBean> getArchive_list() {
        return archive_list;
    }

    public void setArchive_list(List<ArchiveListBean> archive_list) {
        this.archive_list = archive_list;
    }

    /**
     * Concatenating a List calls its toString, which prints each ArchiveListBean through its own
     * toString below. A list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "ExpandArchiveBean{" +
                "not_archive_list=" + not_archive_list +
                ", archive_list=" + archive_list +
                '}';
    }

    /**
     * Each entry's int fields goods_id and type read 0 and its String fields read null until set,
     * since no constructor or default values are given.
     */
    public static class ArchiveListBean {

        private int goods_id;
        private String goods_name;
        private int type;
        private String game_name;
        private String start_path;
        public String getGame_name() {
            return game_name;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getStart_path() {
            return start_path;
        }

        public int getType() {
            return type;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setStart_path(String start_path) {
            this.start_path = start_path;
        }

        public void setType(int type) {
            this.type = type;
        }


        /**
         * String fields are wrapped in single quotes and ints are not, so an unset goods_name
         * prints as goods_name='null'.
         */
        @Override
        public String toString() {
            return "ArchiveListBean{" +
                    "goods_id=" + goods_id +
                    ", goods_name='" + goods_name + '\'' +
                    ", type=" + type +
                    ", game_name='" + game_name + '\'' +
                    ", start_path='" + start_path + '\'' +
                    '}';
        }
    }

    /**
     * Same five fields, accessors and toString layout as ArchiveListBean; only the class name in
     * the toString prefix differs.
     */
    public static  class NotArchiveListBean {

        private int goods_id;
        private String goods_name;
        private int type;
        private String game_name;
        private String start_path;
        public String getGame_name() {
            return game_name;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getStart_path() {
            return start_path;
        }

        public int getType() {
            return type;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setStart_path(String start_path) {
            this.start_path = start_path;
        }

        public void setType(int type) {
            this.type = type;
        }


        @Override
        public String toString() {
            return "NotArchiveListBean{" +
                    "goods_id=" + goods_id +
                    ", goods_name='" + goods_name + '\'' +
                    ", type=" + type +
                    ", game_name='" + game_name + '\'' +
                    ", start_path='" + start_path + '\'' +
                    '}';
        }

    }

}
