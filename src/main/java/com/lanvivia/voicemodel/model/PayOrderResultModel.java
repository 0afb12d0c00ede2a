package com.lanvivia.voicemodel.model;

/**
 * The state of a recharge order (paid once status is "paid").
 */
public class PayOrderResultModel {
    private long id;
    private String status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
