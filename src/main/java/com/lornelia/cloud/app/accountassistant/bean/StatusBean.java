package com.lornelia.cloud.app.accountassistant.bean;

/**
 * A game's shelf status; 1 means the game is on the shelf.
 */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
