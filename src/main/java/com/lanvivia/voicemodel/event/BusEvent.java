package com.lanvivia.voicemodel.event;

/**
 * A plain signal on RxBus, told apart by its code.
 */
public class BusEvent {
    private final int code;

    public BusEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
