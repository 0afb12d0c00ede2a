/*
 * Holds one shop ware as plain fields with a getter and setter each, plus a nested Settings object
 * for the days value; nothing here computes or checks anything.
 */
package com.lanvivia.voicemodel.model;

/**
 * A ware of the shop: price, kind, weekly limit and, for timed wares, the days it lasts.
 */
public class MallShopModel {
    private int id;
    private String name;
    private String image_url;
    private int price;
    private int type;
    private String shop;
    /**
     * weekly_limit and weekly_limit_used are kept apart and never subtracted here, so a ware with
     * a limit of 5 and 3 used leaves 2 only if the caller works that out.
     */
    private int weekly_limit;
    private int weekly_limit_used;
    /**
     * Stays null until set, so calling getSettings().getDays() throws for a ware whose settings
     * were never filled.
     */
    private Settings settings;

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public int getWeekly_limit() {
        return weekly_limit;
    }

    public void setWeekly_limit(int weekly_limit) {
        this.weekly_limit = weekly_limit;
    }

    public int getWeekly_limit_used() {
        return weekly_limit_used;
    }

    public void setWeekly_limit_used(int weekly_limit_used) {
        this.weekly_limit_used = weekly_limit_used;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }


    /**
     * A static nested class, so it can be built without a MallShopModel; days stays 0 when never
     * set.
     */
    public static class Settings {
        private int days;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
