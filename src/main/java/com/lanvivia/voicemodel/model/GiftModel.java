/*
 * Carries one page of gift records along with paging bounds: current_page and last_page say where
 * this page sits, and data holds the records. Each Data record names the gift, its image, crystal
 * value and count, a creation time string, and two Person entries for the one who sent it and the
 * one who received it. Everything is plain state with getters and setters; no method computes or
 * checks anything.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A page of the gifts the user sent or received.
 */
public class GiftModel {
    /**
     * Both page numbers are stored as given; nothing here checks that current_page is no greater
     * than last_page.
     */
    private int current_page;
    private int last_page;
    private List<Data> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    public static class Data {
        private int id;
        private String name;
        private String img_url;
        /**
         * crystal and count are separate ints; nothing here multiplies them, so any total, such as
         * 10 crystal times 3 gifts, is left to callers.
         */
        private int crystal;
        private int count;
        /**
         * created_at is kept as a raw String; no date parsing happens in this class.
         */
        private String created_at;
        /**
         * sender and rewarder share the Person type, so each carries a uid, realname and avatar.
         */
        private Person sender;
        private Person rewarder;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getCrystal() {
            return crystal;
        }

        public void setCrystal(int crystal) {
            this.crystal = crystal;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public Person getSender() {
            return sender;
        }

        public void setSender(Person sender) {
            this.sender = sender;
        }

        public Person getRewarder() {
            return rewarder;
        }

        public void setRewarder(Person rewarder) {
            this.rewarder = rewarder;
        }
    }

    public static class Person {
        /**
         * uid is a String here, unlike the int id of the gift records.
         */
        private String uid;
        private String realname;
        private String avatar;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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
    }
}
