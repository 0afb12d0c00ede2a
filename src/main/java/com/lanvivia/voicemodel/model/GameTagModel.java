package com.lanvivia.voicemodel.model;

import java.util.ArrayList;

/**
 * The game list answered for the game-tag picker: the games in data.
 */
public class GameTagModel {
    private int code;
    private String msg;
    private ArrayList<GameBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<GameBean> getData() {
        return data;
    }

    public void setData(ArrayList<GameBean> data) {
        this.data = data;
    }
}
