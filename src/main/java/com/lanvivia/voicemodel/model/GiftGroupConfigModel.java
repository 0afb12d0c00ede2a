/*
 * Describes one gift group setting, as held in GiftInfo.group_settings: a number of gifts, a
 * title, type, position, dynamic flag and two image links. Every setter returns this, so a full
 * entry can be built in one chain, such as new GiftGroupConfigModel().setId(2).setGift_number(10).
 */
package com.lanvivia.voicemodel.model;

public class GiftGroupConfigModel {
    //id : 2
    //status : 1
    //gift_number : 10
    //title : null
    //type : 0
    //position : 1
    //is_dynamic : 1
    //img_url : null
    private int id;
    private int status;
    private int gift_number;
    private String title;
    private int type;
    private int position;
    /**
     * Kept as an int flag, 1 in the sample, rather than a boolean.
     */
    private int is_dynamic;
    /**
     * May be null, as in the sample above, so code loading the image must check it first.
     */
    private String img_url;
    /**
     * Not in the sample above; absent keys leave it null.
     */
    private String mark_img_url;

    /**
     * All ints start at 0, and title, img_url and mark_img_url start at null.
     */
    public GiftGroupConfigModel() {
    }

    public int getGift_number() {
        return gift_number;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getIs_dynamic() {
        return is_dynamic;
    }

    public String getMark_img_url() {
        return mark_img_url;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public GiftGroupConfigModel setGift_number(int gift_number) {
        this.gift_number = gift_number;
        return this;
    }

    public GiftGroupConfigModel setId(int id) {
        this.id = id;
        return this;
    }

    public GiftGroupConfigModel setImg_url(String img_url) {
        this.img_url = img_url;
        return this;
    }

    public GiftGroupConfigModel setIs_dynamic(int is_dynamic) {
        this.is_dynamic = is_dynamic;
        return this;
    }

    public GiftGroupConfigModel setMark_img_url(String mark_img_url) {
        this.mark_img_url = mark_img_url;
        return this;
    }

    public GiftGroupConfigModel setPosition(int position) {
        this.position = position;
        return this;
    }

    public GiftGroupConfigModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public GiftGroupConfigModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public GiftGroupConfigModel setType(int type) {
        this.type = type;
        return this;
    }
}
