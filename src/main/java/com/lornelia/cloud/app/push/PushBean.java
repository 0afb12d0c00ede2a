package com.lornelia.cloud.app.push;

/**
 * The registration id a push channel gave this device, with the channel's name ("xiaomi",
 * "oppo"); uploaded for the signed-in user.
 */
public class PushBean {

    private String device;
    private String pushId;

    public PushBean(String device, String pushId) {
        this.device = device;
        this.pushId = pushId;
    }

    public String getDevice() {
        return device;
    }

    public String getPushId() {
        return pushId;
    }
}
