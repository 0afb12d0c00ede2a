/*
 * Holds per-room flags about the current user toward the room owner: fan badge, following, muted
 * and visibility. These are kept on a lifecycle-aware observable bound to the given owner. Setting
 * the follow flag also sets visibility to the same value.
 */
package com.lanvivia.voicemodel.ui.activity.room;

import android.annotation.SuppressLint;
import androidx.lifecycle.LifecycleOwner;

import com.lanvivia.voicemodel.base.VoiceLifecycleObservable;
import com.lanvivia.voicemodel.utils.LogUtil;

@SuppressLint("RestrictedApi")
public class UserProxy extends VoiceLifecycleObservable {

    private boolean fanBadge;
    private boolean following;

    /**
     * Starts true and afterwards changes through setVisible or setFollowing.
     */
    private boolean visible = true;
    private boolean muted;

    private static final String TAG = "UserProxy";

    public UserProxy(LifecycleOwner owner) {
        super(owner);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 是否有粉丝牌,true有
     */
    public void setFanBadge(boolean fanBadge) {
        this.fanBadge = fanBadge;
        LogUtil.d(TAG, "粉丝牌 %b", fanBadge);
    }

    /**
     * 是否有粉丝牌,true有
     */
    public boolean getFanBadge() {
        return fanBadge;
    }

    /**
     * 是否关注,true关注
     */
    public boolean getFollowing() {
        return following;
    }

    /**
     * 是否禁言,true禁言
     */
    public boolean getMuted() {
        return muted;
    }

    /**
     * 设置关注状态， true 表明已关注
     */
    public void setFollowing(boolean following) {
        this.following = following;
        LogUtil.d(TAG, "关注 %b", following);
        // Visibility follows the follow flag. Following makes it true and unfollowing makes it
        // false, overwriting any earlier setVisible call.
        setVisible(following);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean getVisible() {
        return visible;
    }

}
