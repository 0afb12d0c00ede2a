/*
 * Holds two string-to-string maps, and both getters never return null.
 */
package com.lanvivia.voicemodel.model;

import java.util.HashMap;

public class GameLiveBean {
    private HashMap<String, String> gameRoomNum;
    private HashMap<String, String> gameUserNum;

    public HashMap<String, String> getGameRoomNum() {
        // When the field is unset, a new empty map is returned but not stored. Puts into it are
        // lost, and two calls return different objects.
        return gameRoomNum == null ? new HashMap<String, String>(1) : gameRoomNum;
    }

    public HashMap<String, String> getGameUserNum() {
        return gameUserNum == null ? new HashMap<String, String>(1) : gameUserNum;
    }

    public void setGameRoomNum(HashMap<String, String> gameRoomNum) {
        this.gameRoomNum = gameRoomNum;
    }

    public void setGameUserNum(HashMap<String, String> gameUserNum) {
        this.gameUserNum = gameUserNum;
    }
}
