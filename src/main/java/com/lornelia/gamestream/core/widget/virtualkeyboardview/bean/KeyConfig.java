/*
 * Holds the settings for one on-screen key: where it sits and how big it is, its labels and icon,
 * its style, shape and rocker codes, the image addresses for the normal and pressed states,
 * margins, ids and lists of combo, skill and switch entries. Its three constructors chain. The
 * eight-argument one fills in defaults and calls the sixteen-argument one, which passes a null
 * switch list to the full one. Each String getter returns "" in place of null or empty, so callers
 * can use the result directly. The list getters return the stored reference, which may be null.
 * The class is Serializable, so any non-null list and its elements must also be serializable for
 * the whole object to be written out.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class KeyConfig implements Serializable {
    private int keyMode;
    private String keyName;
    private int keyStyle;

    private int keyShape;//定义键盘的形状
    private int keyLeft;
    private int keyTop;
    private int keyWidth;
    private int keyHeight;
    private String keyRealName;
    private String keyAliasIcon;
    private int rockerType;
    private List<ComboKey> comboKey;
    private List<SubKeyConfig> keySkills;
    private int skillIndex;
    private int comboIndex;
    private String keyImageUrl;
    /**
     * 按键被按下使用的图片，地址
     */
    private String keyImagePressUrl;
    private String keyGroupName;
    private List<SwitchKeyboard> switchKeyboards;
    private int keyMainId;
    private int keyForeignId;
    /**
     * The four margins start at 0. No constructor sets them, so only the setters change them.
     */
    private int keyMarginTop = 0;
    private int keyMarginBottom = 0;
    private int keyMarginLeft = 0;
    private int keyMarginRight = 0;
    /**
     * The default of 1 lasts only with the no-argument constructor, because every other
     * constructor overwrites it with its first argument.
     */
    private int keyPressMode = 1;
    private String openFrom;
    /**
     * No constructor sets textSize, so it stays 0f until setTextSize is called.
     */
    private float textSize;

    /**
     * Leaves every field at its Java default apart from the margins and keyPressMode. The String
     * getters still return "" for the null names.
     */
    public KeyConfig() {
    }

    /**
     * The position arguments come in the order top, width, left, height, not left, top, width,
     * height. For example, (1, "A", 0, 0, 10, 50, 20, 40) gives keyTop 10, keyWidth 50, keyLeft 20
     * and keyHeight 40. It also sets keyShape 2, comboIndex 1 and skillIndex 1, empty real name,
     * icon and group, and null combo and skill lists.
     */
    public KeyConfig(int keyPressMode, String keyName, int keyStyle, int rockerType, int keyTop
            , int keyWidth, int keyLeft, int keyHeight) {
        this(keyPressMode, keyName, "", "", 2, keyStyle, rockerType, keyTop, keyWidth, keyLeft, keyHeight, "", null, 1, null, 1);
    }

    public KeyConfig(int keyPressMode, String keyName, String keyRealName, String keyAliasIcon, int keyShape, int keyStyle, int rockerType
            , int keyTop, int keyWidth, int keyLeft, int keyHeight, String keyGroupName, List<ComboKey> comboKey, int comboIndex, List<SubKeyConfig> keySkills, int skillIndex) {
        // Passes null for switchKeyboards, so getSwitchKeyboards returns null until a list is set.
        this(keyPressMode,keyName, keyRealName, keyAliasIcon, keyShape,keyStyle,rockerType,keyTop,keyWidth,keyLeft,keyHeight,keyGroupName,
                comboKey,comboIndex,keySkills, skillIndex,null);
    }

    /**
     * The lists are stored by reference, so later changes to the caller's lists show through this
     * object. keyMode, the image addresses, margins, ids, openFrom and textSize are not set here
     * and keep their defaults.
     */
    public KeyConfig(int keyPressMode, String keyName, String keyRealName, String keyAliasIcon, int keyShape, int keyStyle, int rockerType
            , int keyTop, int keyWidth, int keyLeft, int keyHeight, String keyGroupName, List<ComboKey> comboKey, int comboIndex, List<SubKeyConfig> keySkills, int skillIndex,List<SwitchKeyboard> switchKeyboards) {
        this.keyPressMode=keyPressMode;
        this.keyName = keyName;
        this.keyRealName = keyRealName;
        this.keyAliasIcon = keyAliasIcon;
        this.keyShape = keyShape;
        this.keyStyle = keyStyle;
        this.rockerType = rockerType;
        this.keyTop = keyTop;
        this.keyWidth = keyWidth;
        this.keyLeft = keyLeft;
        this.keyHeight = keyHeight;
        this.keyGroupName = keyGroupName;
        this.comboKey = comboKey;
        this.comboIndex = comboIndex;
        this.keySkills = keySkills;
        this.skillIndex = skillIndex;
        this.switchKeyboards=switchKeyboards;
    }

    public String getOpenFrom() {
        // An unset or empty openFrom reads back as "", so a caller can compare it without a null
        // check.
        return TextUtils.isEmpty(openFrom) ? "" : openFrom;
    }

    public void setOpenFrom(String openFrom) {
        this.openFrom = openFrom;
    }

    public int getComboIndex() {
        return comboIndex;
    }

    public void setComboIndex(int comboIndex) {
        this.comboIndex = comboIndex;
    }

    public int getSkillIndex() {
        return skillIndex;
    }

    public void setSkillIndex(int skillIndex) {
        this.skillIndex = skillIndex;
    }

    public List<SubKeyConfig> getKeySkills() {
        return keySkills;
    }

    public void setKeySkills(List<SubKeyConfig> keySkills) {
        this.keySkills = keySkills;
    }

    /**
     * Returns the stored list itself, which may be null when a shorter constructor was used.
     */
    public List<ComboKey> getComboKey() {
        return comboKey;
    }

    public void setComboKey(List<ComboKey> comboKey) {
        this.comboKey = comboKey;
    }

    public int getKeyMarginTop() {
        return keyMarginTop;
    }

    public void setKeyMarginTop(int keyMarginTop) {
        this.keyMarginTop = keyMarginTop;
    }

    public int getKeyMarginBottom() {
        return keyMarginBottom;
    }

    public void setKeyMarginBottom(int keyMarginBottom) {
        this.keyMarginBottom = keyMarginBottom;
    }

    public int getKeyMarginLeft() {
        return keyMarginLeft;
    }

    public void setKeyMarginLeft(int keyMarginLeft) {
        this.keyMarginLeft = keyMarginLeft;
    }

    public int getKeyMarginRight() {
        return keyMarginRight;
    }

    public void setKeyMarginRight(int keyMarginRight) {
        this.keyMarginRight = keyMarginRight;
    }

    public int getKeyForeignId() {
        return keyForeignId;
    }

    public void setKeyForeignId(int keyForeignId) {
        this.keyForeignId = keyForeignId;
    }

    public int getKeyMainId() {
        return keyMainId;
    }

    public void setKeyMainId(int keyMainId) {
        this.keyMainId = keyMainId;
    }

    public String getKeyGroupName() {
        return TextUtils.isEmpty(keyGroupName) ? "" : keyGroupName;
    }

    public void setKeyGroupName(String keyGroupName) {
        this.keyGroupName = keyGroupName;
    }

    public int getKeyWidth() {
        return keyWidth;
    }

    public void setKeyWidth(int keyWidth) {
        this.keyWidth = keyWidth;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    public void setKeyHeight(int keyHeight) {
        this.keyHeight = keyHeight;
    }

    public int getKeyShape() {
        return keyShape;
    }

    public void setKeyShape(int keyShape) {
        this.keyShape = keyShape;
    }

    /**
     * Returns "" when keyName is null or empty, as the other String getters here do.
     */
    public String getKeyName() {
        return TextUtils.isEmpty(keyName) ? "" : keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyLeft() {
        return keyLeft;
    }

    public void setKeyLeft(int keyLeft) {
        this.keyLeft = keyLeft;
    }

    public int getKeyTop() {
        return keyTop;
    }

    public void setKeyTop(int keyTop) {
        this.keyTop = keyTop;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public void setKeyMode(int keyMode) {
        this.keyMode = keyMode;
    }

    public String getKeyRealName() {
        return TextUtils.isEmpty(keyRealName) ? "" : keyRealName;
    }

    public void setKeyRealName(String keyRealName) {
        this.keyRealName = keyRealName;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }

    public int getRockerType() {
        return rockerType;
    }

    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
    }

    public String getKeyAliasIcon() {
        return TextUtils.isEmpty(keyAliasIcon) ? "" : keyAliasIcon;
    }

    public void setKeyAliasIcon(String keyAliasIcon) {
        this.keyAliasIcon = keyAliasIcon;
    }

    public String getKeyImageUrl() {
        return TextUtils.isEmpty(keyImageUrl) ? "" : keyImageUrl;
    }

    public void setKeyImageUrl(String keyImageUrl) {
        this.keyImageUrl = keyImageUrl;
    }

    public String getKeyImagePressUrl() {
        return TextUtils.isEmpty(keyImagePressUrl) ? "" : keyImagePressUrl;
    }

    public void setKeyImagePressUrl(String keyImagePressUrl) {
        this.keyImagePressUrl = keyImagePressUrl;
    }

    /**
     * Returns true only when both addresses are non-empty. If keyImageUrl is set but
     * keyImagePressUrl is empty, the result is false even though getKeyImageUrl returns a value.
     */
    public boolean isImageKey() {
        return !TextUtils.isEmpty(keyImageUrl) && !TextUtils.isEmpty(keyImagePressUrl);
    }

    public List<SwitchKeyboard> getSwitchKeyboards() {
        return switchKeyboards;
    }

    public void setSwitchKeyboards(List<SwitchKeyboard> switchKeyboards) {
        this.switchKeyboards = switchKeyboards;
    }

    public int getKeyPressMode() {
        return keyPressMode;
    }

    public void setKeyPressMode(int keyPressMode) {
        this.keyPressMode = keyPressMode;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
