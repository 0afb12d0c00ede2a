package com.lornelia.cloud.bean;

/**
 * Socket message with a typed payload (for example the coupon of a new member).
 */
public class DataBeanMsg<T> {

    private String type;
    private String msgid;
    private T data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Coupon given on joining: the picture of its layer and the hint shown after it.
     */
    public static class NewUserCoupon {

        private String layerPic;
        private String hintMsg;

        public String getLayerPic() {
            return layerPic;
        }

        public void setLayerPic(String layerPic) {
            this.layerPic = layerPic;
        }

        public String getHintMsg() {
            return hintMsg;
        }

        public void setHintMsg(String hintMsg) {
            this.hintMsg = hintMsg;
        }
    }
}
