package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

/**
 * A typed row of the keyboard list adapters: itemType picks the row layout (16 official/special,
 * 18 user keyboard), data is the entry shown.
 */
public class VKeyboardMulitBean {
    private int itemType;
    private IVKeyboardListBean data;

    public VKeyboardMulitBean(int itemType, IVKeyboardListBean data) {
        this.itemType = itemType;
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public IVKeyboardListBean getData() {
        return data;
    }

    public void setData(IVKeyboardListBean data) {
        this.data = data;
    }
}
