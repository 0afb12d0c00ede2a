/*
 * Holds a list of avatar frames; each PicFrame carries a name, image, description, expiry text,
 * numeric flags and an id, as in the sample below. The list is a public field as well as having
 * accessors, so code can replace it either way, and it is null until set. Apart from select, every
 * PicFrame field appears in the sample keys.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class WearPicFrameBean {
    /**
     * Public and mutable: writes through the field skip setList, and getList returns the same
     * reference.
     */
    public List<PicFrame> list;

    public List<PicFrame> getList() {
        return list;
    }

    public void setList(List<PicFrame> list) {
        this.list = list;
    }

    public static class PicFrame {
        /**
         * desc : 【期间限定】可用做您的头像框
         * expire_time :
         * header_frame_img :
         * header_frame_name : 冬季狂欢
         * is_have : 1
         * is_used : 0
         * time_limit : 1
         * user_header_frame_id : 2
         */

        private String desc;
        private String expire_time;
        private String header_frame_img;
        private String header_frame_name;
        /**
         * is_have, is_used and time_limit are ints; the sample shows values 1 and 0, and an unset
         * one reads 0.
         */
        private int is_have;
        private int is_used;
        private int time_limit;
        private int user_header_frame_id;
        /**
         * select is not a sample key; it reads false on a new instance and changes only through
         * setSelect, so selection is tracked per object.
         */
        private boolean select;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public String getHeader_frame_img() {
            return header_frame_img;
        }

        public void setHeader_frame_img(String header_frame_img) {
            this.header_frame_img = header_frame_img;
        }

        public String getHeader_frame_name() {
            return header_frame_name;
        }

        public void setHeader_frame_name(String header_frame_name) {
            this.header_frame_name = header_frame_name;
        }

        public int getIs_have() {
            return is_have;
        }

        public void setIs_have(int is_have) {
            this.is_have = is_have;
        }

        public int getIs_used() {
            return is_used;
        }

        public void setIs_used(int is_used) {
            this.is_used = is_used;
        }

        public int getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(int time_limit) {
            this.time_limit = time_limit;
        }

        public int getUser_header_frame_id() {
            return user_header_frame_id;
        }

        public void setUser_header_frame_id(int user_header_frame_id) {
            this.user_header_frame_id = user_header_frame_id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
