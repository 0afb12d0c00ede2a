/*
 * Holds the user section of a report: id, name, vip grade, register time and register channel.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: the user.
 */
public class LayUserModel {
    /**
     * Every field is a String, including id and vip_grade, and register_time is not parsed;
     * numbers must be turned into text before the setters, and values come back exactly as stored.
     */
    private String id;
    private String name;
    private String vip_grade;
    private String register_time;
    private String register_channel;

    public LayUserModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVip_grade() {
        return vip_grade;
    }

    public void setVip_grade(String vip_grade) {
        this.vip_grade = vip_grade;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getRegister_channel() {
        return register_channel;
    }

    public void setRegister_channel(String register_channel) {
        this.register_channel = register_channel;
    }

}
