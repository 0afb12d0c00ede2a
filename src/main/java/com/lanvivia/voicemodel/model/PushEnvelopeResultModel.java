package com.lanvivia.voicemodel.model;

import com.google.gson.JsonObject;

/**
 * A push from the message channel; data.package holds the push itself (a PushEnvelopeModel) as a JSON string.
 */
public class PushEnvelopeResultModel {
    private String type;
    private JsonObject data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

}
