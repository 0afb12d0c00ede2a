package com.lornelia.cloud.bean;

/**
 * This phone as a login device of the user's remote computers: its unique id, null while the
 * platform has none for it.
 */
public class LoginDeviceInfo {

    private String device_unique_id;

    public String getDevice_unique_id() {
        return device_unique_id;
    }

    public void setDevice_unique_id(String device_unique_id) {
        this.device_unique_id = device_unique_id;
    }
}
