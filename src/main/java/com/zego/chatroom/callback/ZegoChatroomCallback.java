package com.zego.chatroom.callback;

import com.zego.chatroom.entity.ZegoChatroomSeat;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.room.ZegoUserLiveQuality;

import java.util.List;

/**
 * Implemented by the app to receive chatroom room events. The seatIdx, index, fromIdx, toIdx and
 * seatOffset parameters all refer to seat positions. isSeatInvalidForSeats is the only method that
 * returns a value, so the app decides seat validity. The other methods report events: login state,
 * seat changes, kick-outs, engine stop, reconnect stop, live quality, sound level and extra-info
 * updates.
 */
public interface ZegoChatroomCallback {

    /**
     * 用户登录事件
     *
     * @param event      用户状态
     * @param userID     用户ID
     * @param resultCode 返回码
     */
    void onLoginEventOccur(int event, int userID, ResultCode resultCode);

    /**
     * 上麦
     *
     * @param user    被操作人
     * @param seatIdx 麦位索引
     */
    void onUserTakeSeat(ZegoChatroomUser user, int seatIdx);

    /**
     * 下麦
     *
     * @param user    被操作人
     * @param seatIdx 麦位索引
     */
    void onUserLeaveSeat(ZegoChatroomUser user, int seatIdx);

    /**
     * 音视频引擎停止事件
     */
    void onAVEngineStop();

    /**
     * 用户被踢出事件
     *
     * @param op     操作人
     * @param user   被操作人
     * @param reason 踢出原因
     */
    void onUserKickOut(ZegoChatroomUser op, ZegoChatroomUser user, int reason);

    /**
     * Reports a change in the live status of the given user.
     */
    void onLiveStatusUpdate(ZegoChatroomUser user, int status);

    /**
     * 麦位关闭
     *
     * @param op       操作人
     * @param isClosed 是否关闭
     * @param index    麦位索引
     */
    void onSeatClose(ZegoChatroomUser op, boolean isClosed, int index);

    /**
     * 麦位静音
     *
     * @param op      操作人
     * @param isMuted {@code mute} 是否静音
     * @param index   麦位索引
     */
    void onSeatMute(ZegoChatroomUser op, boolean isMuted, int index);

    /**
     * 自动重连停止
     *
     * @param errorCode 错误码
     */
    void onAutoReconnectStop(int errorCode);

    /**
     * 观众抱上麦事件
     *
     * @param op      操作人
     * @param user    被操作人
     * @param seatIdx 麦位索引
     */
    void onUserPickUp(ZegoChatroomUser op, ZegoChatroomUser user, int seatIdx);

    /**
     * 用户从一个麦位上换到另一个麦位
     *
     * @param user     被操作人
     * @param fromIdx 原始麦位索引
     * @param toIdx   新麦位索引
     */
    void onUserChangeSeat(ZegoChatroomUser user, int fromIdx, int toIdx);

    /**
     * @param user    发生回调的用户
     * @param quality 数据流质量
     */
    void onLiveQualityUpdate(ZegoChatroomUser user, ZegoUserLiveQuality quality);

    /**
     * 房间麦位更新
     */
    void onSeatsUpdate(List<ZegoChatroomSeat> seats);

    /**
     * 房间麦位判断
     *
     * @param seat  需要判断的麦位
     * @param index 麦位坐标
     * @param seats 当前麦位列表
     * @return 是否可用
     */
    boolean isSeatInvalidForSeats(ZegoChatroomSeat seat, int index, List<ZegoChatroomSeat> seats);

    /**
     * 当前麦位音量情况
     *
     * @param user        发生变化的用户
     * @param soundLevel 当前音量
     */
    void onSoundLevelUpdate(ZegoChatroomUser user, float soundLevel);

    /**
     * 麦位扩展信息回调
     *
     * @param user       麦位用户
     * @param json       扩展信息
     * @param seatOffset 麦位坐标
     */
    void onSeatExtraInfoUpdate(ZegoChatroomUser user, String json, int seatOffset);

    /**
     * 流扩展信息更新
     *
     * @param json 当前扩展信息
     * @param user 被操作人
     */
    void onLiveExtraInfoUpdate(ZegoChatroomUser user, String json);
}
