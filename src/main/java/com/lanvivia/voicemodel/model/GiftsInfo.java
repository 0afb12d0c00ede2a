/*
 * Holds one gift as the gift wall shows it: id, name, image URL, type, heat, rate, status, an
 * ownership flag, validity, crystal value and display order. GiftWallModel keeps these as its
 * showGifts list. Field names match the sample keys in snake_case.
 */
package com.lanvivia.voicemodel.model;

public class GiftsInfo {
    /**
     * id : 5
     * name : 荧光冷砚鱼
     * type : 4
     * heat : 1
     * rate : 100
     * status : 1
     * is_has : 0
     * validity_status : 1
     * crystal : 66
     * gift_order : 0
     */

    private int id;
    private String name;
    /**
     * Not among the sample keys; null until set.
     */
    private String img_url;
    /**
     * Text, not a number; the sample shows values such as "4" and "90000".
     */
    private String type;
    private int heat;
    private int rate;
    private int status;
    /**
     * An int flag, not a boolean; the sample shows 0.
     */
    private int is_has;
    private int validity_status;
    /**
     * Text because values like "66+200" occur; Integer.parseInt throws NumberFormatException on
     * such a value.
     */
    private String crystal;
    /**
     * An int; the sample shows 0 and 3.
     */
    private int gift_order;

    public int getValidity_status() {
        return validity_status;
    }

    public void setValidity_status(int validity_status) {
        this.validity_status = validity_status;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_has() {
        return is_has;
    }

    public void setIs_has(int is_has) {
        this.is_has = is_has;
    }

    public String getCrystal() {
        return crystal;
    }

    public void setCrystal(String crystal) {
        this.crystal = crystal;
    }

    public int getGift_order() {
        return gift_order;
    }

    public void setGift_order(int gift_order) {
        this.gift_order = gift_order;
    }
}
