/*
 * Mutable holder for one announcement dialog, with a getter and setter per field and no
 * validation, so every string stays null until it is set.
 */
package com.lornelia.cloud.bean;

/**
 * Contents of an announcement dialog: title, text, picture and its two buttons (label, action
 * type and action subject each).
 */
public class AnnouncementInfo {

    private String title;
    private String content;
    private String imageUrl;
    /**
     * This is a primitive, so an announcement that never sets it reads as false rather than null.
     */
    private boolean share;
    /**
     * Label of the confirm button; together with clickActionOkType and clickActionOkSubject it
     * describes that one button, and the three are set independently, so a caller may find one
     * filled and the others null.
     */
    private String actionOkStr;
    /**
     * Label of the cancel button, paired the same way with clickActionCancelType and
     * clickActionCancelSubject.
     */
    private String actionCancelStr;
    /**
     * Both the type and the subject are kept as raw strings; this class does not decide what a
     * click does.
     */
    private String clickActionOkType;
    private String clickActionOkSubject;
    private String clickActionCancelType;
    private String clickActionCancelSubject;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getActionOkStr() {
        return actionOkStr;
    }

    public void setActionOkStr(String actionOkStr) {
        this.actionOkStr = actionOkStr;
    }

    public String getActionCancelStr() {
        return actionCancelStr;
    }

    public void setActionCancelStr(String actionCancelStr) {
        this.actionCancelStr = actionCancelStr;
    }

    public String getClickActionOkType() {
        return clickActionOkType;
    }

    public void setClickActionOkType(String clickActionOkType) {
        this.clickActionOkType = clickActionOkType;
    }

    public String getClickActionOkSubject() {
        return clickActionOkSubject;
    }

    public void setClickActionOkSubject(String clickActionOkSubject) {
        this.clickActionOkSubject = clickActionOkSubject;
    }

    public String getClickActionCancelType() {
        return clickActionCancelType;
    }

    public void setClickActionCancelType(String clickActionCancelType) {
        this.clickActionCancelType = clickActionCancelType;
    }

    public String getClickActionCancelSubject() {
        return clickActionCancelSubject;
    }

    public void setClickActionCancelSubject(String clickActionCancelSubject) {
        this.clickActionCancelSubject = clickActionCancelSubject;
    }
}
