/*
 * Holds nine text fields of one article-style record (title, subtitle, link, image path, icon
 * link, category, tag, author and description), each behind a plain getter and setter. Nothing is
 * checked, converted or defaulted: every field starts as null, and a setter stores whatever it is
 * given, null included.
 */
package com.lornelia.entities;

/**
 * An entry of the launcher's ad list (read from the ad XML: the index's id, times, action and action URL, and the item's type, show time, skip flag and text).
 */
public class ArticleInfo {
    /**
     * Every field is a String, so callers get no parsing or formatting from this class; any URL,
     * path or category value is kept exactly as it was set.
     */
    private String title;
    private String subtitle;
    private String url;
    private String imagePath;
    private String iconUrl;
    private String category;
    private String tag;
    private String author;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
