package com.lanvivia.voicemodel.model;

/**
 * A PK state message of a room: its kind, the text shown and, when the PK ends, the result.
 */
public class PkStateModel {
    private int type;
    private String message;
    private PkEndBattleModel data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PkEndBattleModel getData() {
        return data;
    }

    public void setData(PkEndBattleModel data) {
        this.data = data;
    }

}
