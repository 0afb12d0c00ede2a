/*
 * Groups several switches: four booleans, an int button type and a ShareData object, each stored
 * and returned as given with no checks. Booleans read false and commentBtnType reads 0 until set,
 * so a missing value looks the same as an explicit off or zero.
 */
package com.lornelia.cloud.bean;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.bean.ShareData;

public class SwitchControlBean implements INoProguard {

    private boolean fastStartGame;
    /**
     * An int code rather than a flag; its values are not defined in this class, so callers decide
     * what each number means.
     */
    private int commentBtnType;
    private boolean gameRepair;
    private boolean touchModelStatus;
    private boolean overtimeCoupon;
    /**
     * Null until set; the getter returns it as is.
     */
    private ShareData shareData;

    public boolean isFastStartGame() {
        return fastStartGame;
    }

    public void setFastStartGame(boolean fastStartGame) {
        this.fastStartGame = fastStartGame;
    }

    public int getCommentBtnType() {
        return commentBtnType;
    }

    public void setCommentBtnType(int commentBtnType) {
        this.commentBtnType = commentBtnType;
    }

    public boolean isTouchModelStatus() {
        return touchModelStatus;
    }

    public void setTouchModelStatus(boolean touchModelStatus) {
        this.touchModelStatus = touchModelStatus;
    }

    public boolean isOvertimeCoupon() {
        return overtimeCoupon;
    }

    public void setOvertimeCoupon(boolean overtimeCoupon) {
        this.overtimeCoupon = overtimeCoupon;
    }

    public boolean isGameRepair() {
        return gameRepair;
    }

    public void setGameRepair(boolean gameRepair) {
        this.gameRepair = gameRepair;
    }

    public ShareData getShareData() {
        return shareData;
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }
}
