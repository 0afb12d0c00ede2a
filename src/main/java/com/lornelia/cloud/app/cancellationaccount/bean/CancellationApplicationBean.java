/*
 * Holds the details of an existing cancellation application inside one nested info object.
 * CancellationFillInFragment.setApplicationInfo reads only its id and status. An id of 0 there is
 * treated as no earlier application, and a status of 4 blocks a new submission.
 */
package com.lornelia.cloud.app.cancellationaccount.bean;

import java.util.List;

public class CancellationApplicationBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String often_game;//账户常玩游戏
        private int device_type;//申请人设备类型，1：手机；2：电脑
        /**
         * City id. The fill-in form sends the same kind of value as area_id after matching the
         * chosen province and city names against the city list.
         */
        private int area_id;//城市ID
        private String mobile;//申请人手机号
        /**
         * setApplicationInfo copies this value into the fill-in form, and the form refuses to
         * submit while it equals 4.
         */
        private int status;//状态，4：已撤销
        private int network;//申请人联网方式，1：WIFI;2:数据流量
        /**
         * The fill-in form builds this format by joining the uploaded image URLs with commas and
         * dropping the trailing comma.
         */
        private String order_img;//充值订单截图（多个逗号隔开）
        private String cause;
        /**
         * A value of 0 means no existing application, so the form keeps an empty id instead of
         * sending "0".
         */
        private int id;
        private List<?> show_img;

        public int getArea_id() {
            return area_id;
        }

        public String getCause() {
            return cause;
        }

        public int getDevice_type() {
            return device_type;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public int getNetwork() {
            return network;
        }

        public String getOften_game() {
            return often_game;
        }

        public String getOrder_img() {
            return order_img;
        }

        public List<?> getShow_img() {
            return show_img;
        }

        public int getStatus() {
            return status;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNetwork(int network) {
            this.network = network;
        }

        public void setOften_game(String often_game) {
            this.often_game = often_game;
        }

        public void setOrder_img(String order_img) {
            this.order_img = order_img;
        }

        public void setShow_img(List<?> show_img) {
            this.show_img = show_img;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
