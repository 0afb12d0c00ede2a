package com.lornelia.gamestream.core.widget.network;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

/**
 * The keyboard chosen in a keyboard list (position -1: none). One instance is reused by the list
 * and posted on each change.
 */
public class VkSelectEvent {

    private int position = -1;
    private IVKeyboardListBean data;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public IVKeyboardListBean getData() {
        return data;
    }

    public void setData(IVKeyboardListBean data) {
        this.data = data;
    }
}
