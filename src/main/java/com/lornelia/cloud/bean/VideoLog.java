package com.lornelia.cloud.bean;

/**
 * Play record of a video ad, sent to the log interface.
 */
public class VideoLog {

    private String name;
    private String url;
    private String play_time;
    /** Phone number of a member user; null for visitors (left out of the JSON). */
    private String account;
    /** Where the video sits on the page, e.g. "1". */
    private String position;

    public VideoLog() {
    }

    public VideoLog(String account, String name, String position, String url) {
        this.account = account;
        this.name = name;
        this.position = position;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }
}
