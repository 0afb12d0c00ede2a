/*
 * Holds one event's name, url and value as Strings.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: the event (name, page url, value).
 */
public class LayEventModel {
    private String name;
    private String url;
    private String value;

    public LayEventModel() {
    }

    /**
     * Takes name, url and value in that order; all three are Strings, so a swapped pair compiles
     * and lands in the wrong field.
     */
    public LayEventModel(String name, String url, String value) {
        this.name = name;
        this.url = url;
        this.value = value;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
