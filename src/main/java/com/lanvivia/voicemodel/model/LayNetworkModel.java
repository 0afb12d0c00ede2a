package com.lanvivia.voicemodel.model;

/**
 * Report data: the network (WIFI/GPRS and the wifi or operator name).
 */
public class LayNetworkModel {
    private String type;
    private String name;

    public LayNetworkModel() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
