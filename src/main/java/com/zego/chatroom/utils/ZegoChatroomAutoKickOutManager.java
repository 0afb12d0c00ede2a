/*
 * Tracks which users are seated and which are currently live, and reports any seated user who is
 * not live through OnAutoKickOutCallback after a randomized delay. While the manager is enabled,
 * seatsUpdate, liveUserJoin and liveUserLeave update the stored seat list and the live-user set,
 * then re-analyze. Each scheduled kick is an AutoKickOutTaskInfo, kept in mTaskInfoList and posted
 * as the obj of a delayed message to a main-looper handler. When the message fires, the callback
 * runs and the task leaves the list. The next analysis cancels tasks whose user came back or left
 * that seat.
 */
package com.zego.chatroom.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.zego.chatroom.entity.ZegoChatroomSeat;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 自动踢出麦位上不在直播中的用户
 */

public final class ZegoChatroomAutoKickOutManager {

    private static final String TAG = ZegoChatroomAutoKickOutManager.class.getSimpleName();
    private static final int MSG_AUTO_KICK_OUT = 0x10;
    /**
     * Base delays are in seconds and are multiplied by 1000 when posted. The short base is used
     * after a user leaves; the long one is used for seated users found not live during a seat
     * scan.
     */
    private static final long DELAY_BASE_TIME_FOR_SHORTER = 5;
    private static final long DELAY_BASE_TIME_FOR_LONGER = 100;

    public static ZegoChatroomUser sOperatorUser;

    private Set<ZegoChatroomUser> mCurrentLiveUserSet;
    private final ZegoChatroomUser mLocalUser;
    /**
     * Declared volatile so that the next public call sees a change made on any thread. Only
     * liveUserJoin, liveUserLeave and seatsUpdate check it. setEnable(false) leaves messages that
     * are already pending in place.
     */
    private volatile boolean isEnable;
    private List<AutoKickOutTaskInfo> mTaskInfoList;
    private List<ZegoChatroomSeat> mCurrentSeats;
    private Handler mUiHandler;
    private Random mRandomForDelayTime;
    private OnAutoKickOutCallback mOnAutoKickOutCallback;

    static {
        sOperatorUser = new ZegoChatroomUser();
        sOperatorUser.userID = "ZEGO";
        sOperatorUser.userName = "ZEGO";
    }

    public ZegoChatroomAutoKickOutManager(ZegoChatroomUser localUser) {
        this.mLocalUser = localUser;
        mCurrentLiveUserSet = new HashSet<>();
        mTaskInfoList = new ArrayList<>();
        mRandomForDelayTime = new Random();
        // Bound to the main Looper, so kicks are delivered on the main thread whichever thread
        // created the manager.
        mUiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MSG_AUTO_KICK_OUT) {
                    AutoKickOutTaskInfo autoKickOutTaskInfo = (AutoKickOutTaskInfo) msg.obj;
                    ZLog.d(TAG, "onAutoKickOut autoKickOutTaskInfo: " + autoKickOutTaskInfo + ", mOnAutoKickOutCallback: " + mOnAutoKickOutCallback);
                    if (mOnAutoKickOutCallback != null) {
                        mOnAutoKickOutCallback.onAutoKickOut(autoKickOutTaskInfo.mSeatIndex, autoKickOutTaskInfo.mUser);
                    }
                    // Removal matches by equals (seat index and user), so a later scan can
                    // schedule the same user and seat again.
                    mTaskInfoList.remove(autoKickOutTaskInfo);
                }
            }
        };


    }

    /**
     * A seat gets a new long-delay task only if it holds a user who is not in the live set and has
     * no task for that index yet. Repeated scans therefore do not stack duplicate messages.
     */
    private void analyzeSeats() {

        if (mCurrentSeats != null && !mCurrentSeats.isEmpty()) {

            // Must run before the loop, so that tasks cancelled here do not count as existing when
            // findTaskInfo is checked below.
            findAndRemoveInValidTask();

            for (int i = 0; i < mCurrentSeats.size(); i++) {
                ZegoChatroomSeat seat = mCurrentSeats.get(i);
                if (seat.mZegoUser != null && !mCurrentLiveUserSet.contains(seat.mZegoUser) && findTaskInfo(i, seat.mZegoUser) == null) {
                    AutoKickOutTaskInfo autoKickOutTaskInfo = new AutoKickOutTaskInfo();
                    autoKickOutTaskInfo.mSeatIndex = i;
                    autoKickOutTaskInfo.mUser = seat.mZegoUser;
                    autoKickOutTaskInfo.mDelayBaseTime = DELAY_BASE_TIME_FOR_LONGER;
                    startAutoKickOutDelayTask(autoKickOutTaskInfo);
                }
            }

        }
    }

    /**
     * Gives the first seat holding the departed user a short-delay task, either a new one or a
     * replacement for a pending one. Example: a seated user's 100-second task is pending when the
     * user leaves; the old message is removed and a new one with base 5 is posted, so the kick
     * comes sooner.
     */
    private void analyzeSeatsWithLeaveUser(ZegoChatroomUser leaveUser) {

        if (mCurrentSeats != null && !mCurrentSeats.isEmpty()) {

            int seatIndex = getSeatIndexByUser(leaveUser);
            if(seatIndex != -1){
                AutoKickOutTaskInfo autoKickOutTaskInfo = findTaskInfo(seatIndex, leaveUser);
                if(autoKickOutTaskInfo == null){
                    autoKickOutTaskInfo = new AutoKickOutTaskInfo();
                    autoKickOutTaskInfo.mSeatIndex = seatIndex;
                    autoKickOutTaskInfo.mUser = leaveUser;
                    autoKickOutTaskInfo.mDelayBaseTime = DELAY_BASE_TIME_FOR_SHORTER;

                } else {
                    ZLog.d(TAG, "analyzeSeatsWithLeaveUser removeTaskInfo: " + autoKickOutTaskInfo);
                    // removeMessages matches msg.obj by instance identity. This works because the
                    // task object itself was posted as obj.
                    mUiHandler.removeMessages(MSG_AUTO_KICK_OUT, autoKickOutTaskInfo);
                    mTaskInfoList.remove(autoKickOutTaskInfo);
                    autoKickOutTaskInfo.mDelayBaseTime = DELAY_BASE_TIME_FOR_SHORTER;
                }
                startAutoKickOutDelayTask(autoKickOutTaskInfo);
            }
        }
    }

    /**
     * Cancels each task whose user is live again, or whose seat at the stored index no longer
     * holds that user. Both the pending message and the list entry are removed, the entry through
     * the iterator so the loop stays valid.
     */
    private void findAndRemoveInValidTask() {

        Iterator<AutoKickOutTaskInfo> iterator = mTaskInfoList.iterator();
        while (iterator.hasNext()) {
            AutoKickOutTaskInfo autoKickOutTaskInfo = iterator.next();
            ZegoChatroomUser leaveUser = autoKickOutTaskInfo.mUser;
            ZegoChatroomSeat seat = mCurrentSeats.get(autoKickOutTaskInfo.mSeatIndex);
            if (mCurrentLiveUserSet.contains(leaveUser) || !leaveUser.equals(seat.mZegoUser)) {
                ZLog.d(TAG, "findAndRemoveInValidTask removeTaskInfo: " + autoKickOutTaskInfo);
                mUiHandler.removeMessages(MSG_AUTO_KICK_OUT, autoKickOutTaskInfo);
                iterator.remove();
            }
        }

    }

    private AutoKickOutTaskInfo findTaskInfo(int seatIndex, ZegoChatroomUser user) {

        for (AutoKickOutTaskInfo taskInfo : mTaskInfoList) {
            if (taskInfo.mSeatIndex == seatIndex && user.equals(taskInfo.mUser)) {
                return taskInfo;
            }
        }
        return null;
    }

    /**
     * Returns seconds: baseDelayTime plus a random 0 to 9, plus an extra 10, 20 or 30 only when
     * the local user is not seated. Example: base 5 with the local user off the mic gives 15 to
     * 44; base 100 with the local user seated gives 100 to 109.
     */
    private long genAutoKickOutTaskDelayTime(boolean isOnMic, long baseDelayTime) {

        final int DELAY_BASE_TIME = 10;
        final int EXTRA_DELAY_TIME_COEFFICIENT_FOR_OFF_MIC = 3;

        long extraDelayTime = isOnMic ? 0 : (mRandomForDelayTime.nextInt(EXTRA_DELAY_TIME_COEFFICIENT_FOR_OFF_MIC) + 1) * DELAY_BASE_TIME;

        long finalDelayTime = baseDelayTime + mRandomForDelayTime.nextInt(DELAY_BASE_TIME) + extraDelayTime;
        return finalDelayTime;
    }

    /**
     * Linear search that returns the first matching index. It returns -1 when the seats are null
     * or empty, the user is null, or no seat matches.
     */
    private int getSeatIndexByUser(ZegoChatroomUser leaveUser) {

        if (mCurrentSeats != null && !mCurrentSeats.isEmpty() && leaveUser != null) {
            for (int i = 0; i < mCurrentSeats.size(); i++) {
                ZegoChatroomSeat seat = mCurrentSeats.get(i);
                if (leaveUser.equals(seat.mZegoUser)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean isOnMic() {
        return getSeatIndexByUser(this.mLocalUser) != -1;
    }

    /**
     * The task is added before posting, so findTaskInfo sees it at once. The delay depends on
     * whether the local user is seated at the moment of this call.
     */
    private void startAutoKickOutDelayTask(AutoKickOutTaskInfo autoKickOutTaskInfo) {

        mTaskInfoList.add(autoKickOutTaskInfo);
        long delay = genAutoKickOutTaskDelayTime(isOnMic(), autoKickOutTaskInfo.mDelayBaseTime) * 1000;
        Message msg = Message.obtain();
        msg.what = MSG_AUTO_KICK_OUT;
        msg.obj = autoKickOutTaskInfo;
        ZLog.d(TAG, "startAutoKickOutDelayTask taskInfo: " + autoKickOutTaskInfo + ", delayTime: " + delay);
        mUiHandler.sendMessageDelayed(msg, delay);
    }

    public void liveUserJoin(ZegoUser joinUser) {

        if (!isEnable) {
            return;
        }

        ZLog.d(TAG, "liveUserJoin joinUser: " + joinUser);
        mCurrentLiveUserSet.add(ZegoChatroomUser.initWithZegoUser(joinUser));
        analyzeSeats();
    }

    public void liveUserLeave(ZegoUser leaveUser) {

        if (!isEnable) {
            return;
        }
        ZLog.d(TAG, "liveUserLeave leaveUser: " + leaveUser);
        ZegoChatroomUser chatroomUserLeaveUser = ZegoChatroomUser.initWithZegoUser(leaveUser);
        // The user is taken out of the live set first, so both the analysis below and any later
        // scan treat them as not live.
        mCurrentLiveUserSet.remove(chatroomUserLeaveUser);
        analyzeSeatsWithLeaveUser(chatroomUserLeaveUser);
    }

    /**
     * Works whether or not the manager is enabled, and removes every pending message on
     * mUiHandler, so no queued kick fires afterwards. mCurrentSeats is the list object last passed
     * to seatsUpdate, so clearing it also empties the caller's list.
     */
    public void reset() {

        ZLog.d(TAG, "reset");
        mCurrentLiveUserSet.clear();
        mTaskInfoList.clear();
        if (mCurrentSeats != null) {
            mCurrentSeats.clear();

        }
        mUiHandler.removeCallbacksAndMessages(null);
    }

    public void seatsUpdate(List<ZegoChatroomSeat> seats) {

        if (!isEnable) {
            return;
        }

        ZLog.d(TAG, "seatsUpdate");
        // Keeps the caller's list by reference, so any change the caller makes to it is seen by
        // the next analysis.
        mCurrentSeats = seats;
        analyzeSeats();

    }

    public void setEnable(boolean enable) {

        isEnable = enable;
    }

    public interface OnAutoKickOutCallback {
        void onAutoKickOut(int index, ZegoChatroomUser user);
    }


    public void setOnAutoKickOutCallback(OnAutoKickOutCallback onAutoKickOutCallback) {
        mOnAutoKickOutCallback = onAutoKickOutCallback;
    }

    /**
     * One pending kick. equals and hashCode use only the seat index and the user, so the delay
     * base plays no part in matching, and both need a non-null mUser. Example hash: seat 1 shifts
     * to 0x10000000, which is then XORed with the user's hash.
     */
    private static class AutoKickOutTaskInfo {

        private ZegoChatroomUser mUser;
        private int mSeatIndex;
        private long mDelayBaseTime;


        @Override
        public boolean equals(Object obj) {

            if (this == obj) {
                return true;
            }

            if (obj != null && AutoKickOutTaskInfo.class == obj.getClass()) {
                AutoKickOutTaskInfo that = (AutoKickOutTaskInfo) obj;
                return this.mSeatIndex == that.mSeatIndex && this.mUser.equals(that.mUser);
            }

            return false;
        }

        @Override
        public int hashCode() {
            return (mSeatIndex << 28) ^ mUser.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return "AutoKickOutTaskInfo{" +
                    "mSeatIndex=" + mSeatIndex +
                    ", mUser=" + mUser +
                    ", mDelayMode=" + mDelayBaseTime +
                    '}';
        }
    }
}
