/*
 * Describes one saved keyboard layout in the older format: the screen height and width it was made
 * for, its name, category, author and its list of KeyConfig keys. Equality and hashing use only
 * the name, category and author. Two layouts with the same three strings are therefore equal even
 * when their screen sizes or keys differ.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.bean;

import java.util.List;

/**
 * Description: 键盘配置实体类
 *
 */
public class KeyboardConfig {
    /**
     * 该配置方案适配的高度
     */
    private int screenHeight;
    /**
     * 该配置方案适配的宽度
     */
    private int screenWidth;
    /**
     * 该配置方案的名称
     */
    private String configName;
    /**
     * 该配置方案的分类
     */
    private String classifyName;
    /**
     * 该配置方案的作者
     */

    private String author;

    /**
     * 按键list
     */
    private List<KeyConfig> keyConfigs;

    /**
     * The key list is not set here and stays null until setKeyConfigList is called; compatOld
     * checks for null before reading it.
     */
    public KeyboardConfig(int screenHeight, int screenWidth, String configName, String classifyName, String author) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.configName = configName;
        this.classifyName = classifyName;
        this.author = author;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof KeyboardConfig)) return false;

        KeyboardConfig that = (KeyboardConfig) o;

        // All three identity strings on this instance must be non-null, because equals is called
        // on each of them.
        if (!getConfigName().equals(that.getConfigName())) return false;
        if (!getClassifyName().equals(that.getClassifyName())) return false;
        return getAuthor().equals(that.getAuthor());

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, in the same order, so equal layouts hash alike.
        int result = getConfigName().hashCode();
        result = 31 * result + getClassifyName().hashCode();
        result = 31 * result + getAuthor().hashCode();
        return result;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to it are seen by this
     * object.
     */
    public List<KeyConfig> getKeyConfigList() {
        return keyConfigs;
    }

    public void setKeyConfigList(List<KeyConfig> keyConfigs) {
        this.keyConfigs = keyConfigs;
    }


}
