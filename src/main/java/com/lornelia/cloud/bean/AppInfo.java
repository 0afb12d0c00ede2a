/*
 * Plain holder for one downloadable app: its id, title, description, icon path, download url,
 * package name, click type and version, each with an unchecked getter and setter.
 */
package com.lornelia.cloud.bean;

/**
 * App offered for download (recommended apps, updates and plugins).
 */
public class AppInfo {

    private String id;
    private String title;
    private String desc;
    private String pngpath;
    private String url;
    /**
     * Package name stored exactly as received; nothing here checks its format.
     */
    private String package_name;
    private String click_type;
    /**
     * Version is kept as text; this class neither parses nor compares it.
     */
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPngpath() {
        return pngpath;
    }

    public void setPngpath(String pngpath) {
        this.pngpath = pngpath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
