/*
 * Wraps one head_frame string behind a getter and setter; it reads null until set.
 */
package com.lornelia.cloud.bean;

public class PicFrameBean {

    public String getHead_frame() {
        return head_frame;
    }

    public void setHead_frame(String head_frame) {
        this.head_frame = head_frame;
    }

    private String head_frame;
}
