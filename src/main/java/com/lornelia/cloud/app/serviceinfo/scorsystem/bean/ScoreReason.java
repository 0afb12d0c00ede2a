package com.lornelia.cloud.app.serviceinfo.scorsystem.bean;

import com.lornelia.gamestream.core.bean.INoProguard;

import java.util.List;

/**
 * 打分原因: one category of reasons a user can pick when scoring a session, with its reasons.
 */
public class ScoreReason implements INoProguard {
    private String cate_id;
    private String cate_name;
    private List<Reason> cate_content;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public List<Reason> getCate_content() {
        return cate_content;
    }

    /**
     * One reason of a category; checked is the local selection, not sent by the server.
     */
    public static class Reason implements INoProguard {
        private String content;
        private transient boolean checked;

        public String getContent() {
            return content;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
