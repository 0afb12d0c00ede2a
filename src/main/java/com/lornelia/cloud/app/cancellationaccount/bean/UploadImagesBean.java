package com.lornelia.cloud.app.cancellationaccount.bean;

import java.util.List;

/**
 * The answer of an image upload (appeal and cancellation forms): one entry per uploaded image, in
 * the order sent, each with the address the server stored it under.
 */
public class UploadImagesBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
