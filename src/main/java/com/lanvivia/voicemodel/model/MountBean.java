/*
 * Holds a mount's display data and state with getters and setters only; no field is derived from
 * another.
 */
package com.lanvivia.voicemodel.model;

/**
 * A mount (entrance effect): its art, how long it lasts (0 permanent), and use_status (2 worn).
 */
public class MountBean {
    private int id;
    private String name;
    private String img_url;
    private String thumb_url;
    /**
     * duration is a plain int, and the class does not compute expired_at from it, so both must be
     * set from the same source for them to agree.
     */
    private int duration;
    private String expired_at;
    /**
     * use_status is an int kept exactly as set; the class does not check it against duration or
     * expired_at.
     */
    private int use_status;
    private String rule;
    /**
     * select defaults to false and is independent of use_status, so choosing a mount in a list
     * does not mark it worn.
     */
    private boolean select;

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

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public int getUse_status() {
        return use_status;
    }

    public void setUse_status(int use_status) {
        this.use_status = use_status;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
