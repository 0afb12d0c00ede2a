/*
 * Describes one game entry: names, product identifiers, a cover image, a room count and text
 * timestamps, plus a selection flag used by app logic. It implements Serializable, so it can be
 * passed whole. Fields are plain values filled by the setters or the two constructors, and
 * setIs_replay alone returns this for chaining.
 */
package com.lanvivia.voicemodel.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * members changes that value and prevents reading instances serialized before the change.
 */
public class GameBean implements Serializable {

    /**
     * id : 5
     * name : 英雄联盟
     * hot_words : LOL
     * game_direction : 1
     * service_code : voice_model
     * room_num : 0
     * pic_service_main :
     * productid : 5
     * productcode : MOYV42017230
     * service_name : voice_models
     * game_name : 王者荣耀
     */

    private String cover;
    private String created_at;
    private String game_name;
    private String name;
    private String pic_service_main;
    private String productcode;
    private int productid;
    private int room_num;
    private String service_code;
    private String service_name;
    private String updated_at;

    //APP逻辑
    private boolean isCheck;
    private int is_replay;

    /**
     * Starts false on both constructor paths, since neither constructor sets it.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCover() {
        return cover;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getIs_replay() {
        return is_replay;
    }

    public String getName() {
        return name;
    }

    public String getPic_service_main() {
        return pic_service_main;
    }

    public String getProductcode() {
        return productcode;
    }

    public int getProductid() {
        return productid;
    }

    public int getRoom_num() {
        return room_num;
    }

    public String getService_code() {
        return service_code;
    }

    public String getService_name() {
        return service_name;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    /**
     * Returns this, so the call can follow a constructor, as in new GameBean(5,
     * code).setIs_replay(1).
     */
    public GameBean setIs_replay(int is_replay) {
        this.is_replay = is_replay;
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic_service_main(String pic_service_main) {
        this.pic_service_main = pic_service_main;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setRoom_num(int room_num) {
        this.room_num = room_num;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * Fills only productid and productcode. Every String field stays null, and room_num and
     * is_replay stay 0.
     */
    public GameBean(int productid, String productcode) {
        this.productid = productid;
        this.productcode = productcode;
    }

    /**
     * Declaring the two-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor is what keeps new GameBean() available.
     */
    public GameBean() {

    }
}
