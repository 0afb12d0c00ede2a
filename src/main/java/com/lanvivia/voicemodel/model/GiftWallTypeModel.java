/*
 * Holds one gift wall category: its id and title, an owned gift count, status, the number of gifts
 * in the category, an image URL, a position and the list of gifts in it. The sample above lists
 * more keys than there are fields; keys such as min_level or pivot have no field to go into. The
 * gifts list holds GiftTypeInfo entries and is stored by reference.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class GiftWallTypeModel {


    /**
     * id : 8
     * title : 王冠
     * has_gift_num : 0
     * build_num_min : 10
     * build_num_max : 10
     * p_limit : 0
     * send_limit : 0
     * min_level : 10
     * medal : null
     * chain : null
     * audio : null
     * img : null
     * background : null
     * other : []
     * status : 1
     * vip_grade : 0
     * created_at : -0001-11-30 00:00:00
     * updated_at : -0001-11-30 00:00:00
     * deleted_at : null
     * category_gift_num : 1
     * pivot : {"giftwall_id":2,"category_id":8}
     */

    private int id;
    private String title;
    /**
     * The owned count, kept apart from category_gift_num; nothing here forces it to stay at or
     * below that number.
     */
    private int has_gift_num;
    private int status;
    private int category_gift_num;
    /**
     * Not among the sample keys; null until set.
     */
    private String img_url;
    /**
     * Not among the sample keys; stays 0 until setPosition is called.
     */
    private int position;
    /**
     * Null until set; each entry is a GiftTypeInfo.
     */
    private List<GiftTypeInfo> gifts;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHas_gift_num() {
        return has_gift_num;
    }

    public void setHas_gift_num(int has_gift_num) {
        this.has_gift_num = has_gift_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCategory_gift_num() {
        return category_gift_num;
    }

    public void setCategory_gift_num(int category_gift_num) {
        this.category_gift_num = category_gift_num;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public List<GiftTypeInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftTypeInfo> gifts) {
        this.gifts = gifts;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
