package com.lanvivia.voicemodel.model;

/**
 * A yes/no answer (e.g. whether a user manages the room).
 */
public class BooleanModel {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
