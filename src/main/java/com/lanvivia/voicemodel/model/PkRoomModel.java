/*
 * Holds the live state of a battle room: one Progress with blue and red counts, the BattleInfo,
 * and a string-to-string seat map, each only stored and returned.
 */
package com.lanvivia.voicemodel.model;

import java.util.Map;

/**
 * 战局公用data
 */

public class PkRoomModel {
    //    当前战局现有进度
    private Progress     progressList;
    //   房间信息
    private BattleInfo   battle;
    //   座位是否占用
    private Map<String, String> seatList;

    public BattleInfo getBattle() {
        return battle;
    }

    public Progress getProgressList() {
        return progressList;
    }

    /**
     * The map is returned as is; its keys and values are plain strings with no format checked
     * here.
     */
    public Map<String, String> getSeatList() {
        return seatList;
    }

    public void setBattle(BattleInfo battle) {
        this.battle = battle;
    }

    public void setProgressList(Progress progressList) {
        this.progressList = progressList;
    }

    public void setSeatList(Map<String, String> seatList) {
        this.seatList = seatList;
    }

    /**
     * Not static, so constructing one in code needs an enclosing PkRoomModel, as in room.new
     * Progress().
     */
    public class Progress {
        private int blue;
        private int red;

        public int getBlue() {
            return blue;
        }

        public int getRed() {
            return red;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public void setRed(int red) {
            this.red = red;
        }
    }
}
