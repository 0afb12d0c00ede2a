/*
 * Holds the state of one seat: its status, mute flag, seated user and free-form extra info. It
 * round-trips through compact single-letter JSON keys, with missing keys falling back to defaults.
 * Static helpers create empty or occupied seats, deep-copy seat lists and compare lists element by
 * element using equals. businessCase turns the status and user into the value the audience side
 * uses for animation, logging an error for any combination it does not expect.
 */
package com.zego.chatroom.entity;

import android.support.annotation.Nullable;

import com.zego.chatroom.manager.log.ZLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 麦位类
 * <p>
 * 管理单个麦位信息
 */
public class ZegoChatroomSeat implements Cloneable {

    /**
     * 默认扩展字段长度限制
     */
    public static final int LENGTH_LIMIT_OF_EXTRA_INFO_COMMON = 5;

    /**
     * 压缩数据扩展字段长度限制
     */
    public static final int LENGTH_LIMIT_OF_EXTRA_INFO_COMPRESS = 50;

    private static final String TAG = ZegoChatroomSeat.class.getSimpleName();

    /**
     * These single-letter keys are shared by jsonObject and seatFromJsonObject; renaming one stops
     * seats written with the old key from being read back.
     */
    private static final String STATUS_KEY = "s";
    private static final String IS_MUTE_KEY = "m";
    private static final String ZEGO_USER_KEY = "u";
    private static final String EXTRA_INFO_KEY = "e";

    public boolean isMute = false;
    /**
     * 麦位状态 见 [ZegoChatRoomSeatStatus]
     */
    public int mStatus;
    /**
     * 上麦用户
     */
    public ZegoChatroomUser mZegoUser;
    /**
     * 开发者主持人设置自定义字段
     */
    public String mExtraInfo;

    /**
     * 克隆所传入的麦位，返回新集合所有对象均为所传入对象的深克隆
     *
     * @param seats 用于克隆的麦位集合
     */
    public static List<ZegoChatroomSeat> deepCopySeats(List<ZegoChatroomSeat> seats) {
        if (null == seats) {
            return null;
        }
        List<ZegoChatroomSeat> cloneSeats = new ArrayList<>(seats.size());
        // Each element goes through clone, so the copied seats also hold copies of their users; a
        // null element in the list throws a NullPointerException here.
        for (int i = 0; i < seats.size(); i++) {
            cloneSeats.add(seats.get(i).clone());
        }
        return cloneSeats;
    }

    /**
     * 使用空麦状态创建麦位状态对象
     *
     * @return [ZegoChatroomSeat]
     */
    public static ZegoChatroomSeat emptySeat() {
        ZegoChatroomSeat seat = new ZegoChatroomSeat();
        // 空麦
        seat.mStatus = 0;
        return seat;
    }

    /**
     * 判断两个麦位集合是否完全一致，内部使用 equals 依次比较每个麦位元素
     *
     * @param seats      新的麦位状态
     * @param localSeats 本地的麦位状态
     *
     * @return true 两列麦位状态一致，false 两列麦位状态不一致
     *
     * @see ZegoChatroomSeat#equals(Object)
     */
    public static boolean isTheSameSeats(List<ZegoChatroomSeat> seats, List<ZegoChatroomSeat> localSeats) {
        // A null list on either side counts as different, even when both are null.
        if (null == seats || null == localSeats) {
            return false;
        }
        if (seats.size() != localSeats.size()) {
            return false;
        }
        for (int i = 0; i < seats.size(); i++) {
            // Seats are compared by position, so the same seats in another order count as
            // different.
            if (seats.get(i).equals(localSeats.get(i))) {
                continue;
            }
            return false;
        }
        return true;
    }

    /**
     * 使用已占用状态创建麦位状态对象
     *
     * @param zegoUser 麦位上的用户
     *
     * @return [ZegoChatroomSeat]
     */
    public static ZegoChatroomSeat seatForUser(ZegoChatroomUser zegoUser) {
        ZegoChatroomSeat seat = new ZegoChatroomSeat();
        // 已占用
        seat.mStatus = 1;
        seat.mZegoUser = zegoUser;
        return seat;
    }

    /**
     * 将 JSONObject 格式麦位对象转换为麦位类
     *
     * @param seatJson 麦位 json
     */
    @Nullable
    public static ZegoChatroomSeat seatFromJsonObject(JSONObject seatJson) {
        if (null == seatJson) {
            return null;
        }
        ZegoChatroomSeat seat = new ZegoChatroomSeat();
        // The opt readers supply defaults for missing keys: status 0, not muted, and extra info
        // becomes an empty string rather than null.
        seat.mStatus = seatJson.optInt(STATUS_KEY);
        seat.isMute = seatJson.optBoolean(IS_MUTE_KEY);
        seat.mZegoUser = ZegoChatroomUser.userFromJsonObject(seatJson.optJSONObject(ZEGO_USER_KEY));
        seat.mExtraInfo = seatJson.optString(EXTRA_INFO_KEY);
        return seat;
    }

    /**
     * String 格式麦位对象（忽略 businessCase）
     *
     * @see ZegoChatroomSeat#businessCase()
     */
    private String toStringWithOutBusinessCass() {
        return "ZegoChatroomSeat{" +
                "mStatus=" + mStatus +
                ", mZegoUser=" + mZegoUser +
                ", isMute=" + isMute +
                ", mExtraInfo=" + mExtraInfo +
                '}';
    }

    /**
     * 获取业务返现，返回值作为观众端动画逻辑使用
     *
     * @return 见 [ZegoChatroomSeatBusinessCase]
     */
    public int businessCase() {
        // Only three status and user combinations are accepted: status 0 with no user gives 1,
        // status 1 with a valid user gives 3, and status 2 with no user gives 2; for example
        // status 1 with a null user falls through, logs an error and returns 0.
        if (mStatus == 0) {
            // 空
            if (null == mZegoUser) {
                return 1;
            }
        } else if (mStatus == 1) {
            // 开麦
            if (null != mZegoUser && mZegoUser.isValid()) {
                return 3;
            }
        } else if (mStatus == 2) {
            // 关麦
            if (null == mZegoUser) {
                return 2;
            }
        }
        ZLog.e(TAG, "businessCase Error " + toStringWithOutBusinessCass());
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof ZegoChatroomSeat)) {
            return false;
        }
        ZegoChatroomSeat seat = (ZegoChatroomSeat) o;
        // Users are compared only through their hash codes, and a null extra info counts as equal
        // to an empty string, matching what a JSON round trip yields.
        return mStatus == seat.mStatus
                && isMute == seat.isMute
                && (null == mZegoUser ? 0 : mZegoUser.hashCode()) == (null == seat.mZegoUser ? 0 : seat.mZegoUser.hashCode())
                && (null == mExtraInfo ? "" : mExtraInfo).equals(null == seat.mExtraInfo ? "" : seat.mExtraInfo);
    }

    /**
     * hash code
     * <p>
     * 由麦位状态、禁麦状态、上麦用户与扩展字段移位后异或得到
     */
    @Override
    public int hashCode() {
        // Example: status 1, muted, no user and no extra info give (1 << 12) ^ (1 << 8) = 4096 ^
        // 256 = 4352.
        return (mStatus << 12)
                ^ ((isMute ? 1 : 0) << 8)
                ^ ((null == mZegoUser ? 0 : mZegoUser.hashCode()) << 4)
                ^ (null == mExtraInfo ? 0 : mExtraInfo.hashCode());
    }

    /**
     * @return json 对象     {
     * STATUS_KEY：0,
     * IS_MUTE_KEY：false,
     * ZEGO_USER_KEY：{
     * ZegoChatroomUser.USER_ID_KEY：“”,
     * ZegoChatroomUser.USER_NAME_KEY：“"
     * },
     * EXTRA_INFO_KEY：“”
     * }
     */
    @Nullable
    public JSONObject jsonObject() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put(STATUS_KEY, mStatus);
            object.put(IS_MUTE_KEY, isMute);
            // With Android's org.json, putting a null value removes the key, so a seat with no
            // user or no extra info is written without those keys.
            object.put(ZEGO_USER_KEY, mZegoUser == null ? null : mZegoUser.jsonObject());
            object.put(EXTRA_INFO_KEY, mExtraInfo);
            return object;
        } catch (JSONException e) {
            ZLog.e(TAG, "jsonObject " + e.getMessage());
        }
        return null;
    }

    /**
     * String 格式麦位对象
     */
    @Override
    public String toString() {
        // Because this calls businessCase, printing a seat in an unexpected state also writes an
        // error log.
        return "ZegoChatroomSeat{" +
                "mStatus=" + mStatus +
                ", mZegoUser=" + mZegoUser +
                ", isMute=" + isMute +
                ", mCustomField=" + mExtraInfo +
                ", mBusinessCase=" + businessCase() +
                '}';
    }

    /**
     * 麦位深复制，上麦用户同样被复制
     *
     * @return 新麦位对象
     */
    @Override
    public ZegoChatroomSeat clone() {
        try {
            ZegoChatroomSeat clone = (ZegoChatroomSeat) super.clone();
            // super.clone copies fields shallowly, so the user is cloned separately to keep the
            // copy from sharing a user object with this seat.
            clone.mZegoUser = mZegoUser == null ? null : mZegoUser.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Assertion error, should never happen.
            throw new IllegalStateException("CloneNotSupportedException ??");
        }
    }
}
