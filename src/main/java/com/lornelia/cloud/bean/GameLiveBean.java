/*
 * Holds two string-to-string maps, gameRoomNum and gameUserNum, whose getters never return null.
 */
package com.lornelia.cloud.bean;

import java.util.HashMap;

public class GameLiveBean {
    private HashMap<String, String> gameRoomNum;
    private HashMap<String, String> gameUserNum;

    public HashMap<String, String> getGameRoomNum() {
        // When the field is null, a new empty map is returned without being stored. Each such call
        // therefore gives a different map, and entries put into it are not kept.
        if (gameRoomNum == null) {
            return new HashMap<String, String>(1);
        }
        return gameRoomNum;
    }

    public HashMap<String, String> getGameUserNum() {
        if (gameUserNum == null) {
            return new HashMap<String, String>(1);
        }
        return gameUserNum;
    }

    public void setGameRoomNum(HashMap<String, String> gameRoomNum) {
        this.gameRoomNum = gameRoomNum;
    }

    public void setGameUserNum(HashMap<String, String> gameUserNum) {
        this.gameUserNum = gameUserNum;
    }
}
