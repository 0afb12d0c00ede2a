/*
 * Value pair of a category id and reason text for one picked score reason; ScoreDialog builds one
 * per checked reason, matches entries on both fields and uploads the list as JSON.
 */
package com.lornelia.cloud.app.serviceinfo.scorsystem.bean;

import com.lornelia.gamestream.core.bean.INoProguard;

public class UploadScoreReason implements INoProguard {
    private String cate_id;
    private String reason;

    public UploadScoreReason(String cate_id, String reason) {
        this.cate_id = cate_id;
        this.reason = reason;
    }

    public String getCate_id() {
        return cate_id;
    }

    public String getReason() {
        return reason;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
