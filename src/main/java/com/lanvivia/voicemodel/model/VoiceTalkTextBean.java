/*
 * Holds one chat line in a voice room: text, sender uid and name, message type, levels and
 * nameplate. Each constructor calls the one with fewer arguments first. The no-argument
 * constructor records ImKit's current admin status, and each other constructor re-checks isSuper
 * through SocialBridge for the uid, so the six-argument form runs that check three times.
 */
package com.lanvivia.voicemodel.model;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.SocialBridge;

public class VoiceTalkTextBean {
    private int adminStatus;
    /**
     * Constants kept beside the type field; the three-argument constructor leaves type at 0, which
     * matches neither.
     */
    public static final int UPMIC = 1001;
    public static final int ROOM_NOTIFY = 1000;

    private String text, uid, uName,icon;
    private String nameplate;
    private int type, leave;
    private int level, richLevel;
    private boolean isSuper;

    /**
     * Reads the admin status once, when the object is built; later changes in ImKit show up here
     * only through setAdminStatus.
     */
    public VoiceTalkTextBean() {
        adminStatus = ImKit.getInstance().getAdminStatus();
    }

    public VoiceTalkTextBean(String text, String uid, String uName) {
        this();
        this.text = text;
        this.uid = uid;
        this.uName = uName;
        checkSuperStatus();
    }

    public VoiceTalkTextBean(String text, String uid, String uName,int type) {
        this(text,uid,uName);
        this.type = type;
        checkSuperStatus();
    }

    public VoiceTalkTextBean(String text, String uid, String uName,int type, int level, int richLevel) {
        this(text,uid,uName,type);
        this.level = level;
        this.richLevel = richLevel;
        // Only this constructor copies App.namePlateUrl, as it stands at that moment; the shorter
        // constructors leave nameplate null.
        this.nameplate= App.namePlateUrl;
        checkSuperStatus();
    }

    /**
     * 根据uid刷新超级管理员状态
     */
    private void checkSuperStatus() {
        // Needs uid to be set already; the no-argument constructor never calls this and setUid
        // does not rerun it, so isSuper can go stale.
        isSuper = SocialBridge.getInstance().isSuperManager(uid);
    }

    public int getAdminStatus() {
        return adminStatus;
    }

    public String getIcon() {
        return icon;
    }

    public int getLeave() {
        return leave;
    }

    public int getLevel() {
        return level;
    }

    public String getNameplate() {
        return nameplate;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getuName() {
        return uName;
    }

    public boolean isSuper() {
        return isSuper;
    }

    public void setAdminStatus(int adminStatus) {
        this.adminStatus = adminStatus;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNameplate(String nameplate) {
        this.nameplate = nameplate;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public void setSuper(boolean aSuper) {
        isSuper = aSuper;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}
