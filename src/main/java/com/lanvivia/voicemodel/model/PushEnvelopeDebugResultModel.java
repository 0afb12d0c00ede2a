/*
 * Holds one data string; setData returns this so it can be chained.
 */
package com.lanvivia.voicemodel.model;

public class PushEnvelopeDebugResultModel {
    private String data;

    public String getData() {
        return data;
    }

    public PushEnvelopeDebugResultModel setData(String data) {
        this.data = data;
        return this;
    }
}
