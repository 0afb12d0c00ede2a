package com.lornelia.cloud.app.vkeyboard.bean;

/**
 * 虚拟键盘背景: one background the keyboard editor can show behind the keys. An empty img_url is
 * the default black background.
 */
public class VkeyboardBgBean {
    private String name;
    private String img_url;
    private String id;

    public VkeyboardBgBean() {
    }

    public VkeyboardBgBean(String name, String img_url, String id) {
        this.name = name;
        this.img_url = img_url;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getId() {
        return id;
    }
}
