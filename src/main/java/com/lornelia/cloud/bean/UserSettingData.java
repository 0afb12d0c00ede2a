package com.lornelia.cloud.bean;

/**
 * Server-kept user settings: speed_mode 1 = the user picks the server, otherwise automatic.
 */
public class UserSettingData {

    private int speed_mode;
    private boolean show_root;

    public int getSpeed_mode() {
        return speed_mode;
    }

    public void setSpeed_mode(int speed_mode) {
        this.speed_mode = speed_mode;
    }

    public boolean isShow_root() {
        return show_root;
    }

    public void setShow_root(boolean show_root) {
        this.show_root = show_root;
    }
}
