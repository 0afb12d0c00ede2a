/*
 * Links a UserBean to an int crystal amount; both setters return the receiver, so the two values
 * can be set in one chained expression.
 */
package com.lanvivia.voicemodel.model;

public class RoomCystalUserInfo {

    private UserBean user;
    private int crystal;

    public int getCrystal() {
        return this.crystal;
    }

    public UserBean getUser() {
        return this.user;
    }

    public RoomCystalUserInfo setCrystal(int n) {
        this.crystal = n;
        return this;
    }

    public RoomCystalUserInfo setUser(UserBean userBean) {
        this.user = userBean;
        return this;
    }
}
