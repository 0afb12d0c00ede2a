/*
 * Holds a single play URL string, null until setPlay_url is called; no format check is done.
 */
package com.lanvivia.voicemodel.model;

/**
 * description :obs播放地址
 */
public class ObsUrlModel {
    private String play_url;

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }
}
