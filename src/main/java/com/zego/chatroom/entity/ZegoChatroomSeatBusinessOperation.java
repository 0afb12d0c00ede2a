/*
 * Describes one seat business action, such as taking, leaving, changing, muting or closing a seat,
 * together with the ordered list of meta operations that carry it out. Each static factory sets
 * the type, the indexes and flags it needs and appends its meta operations in the order they must
 * run; fields it does not set keep their defaults of -1 or false. The action can be written to and
 * read from compact JSON, but only the type, user, flags and indexes are stored, so an operation
 * rebuilt from JSON has no meta operations.
 */
package com.zego.chatroom.entity;

import android.support.annotation.Nullable;

import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatBlankMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatCloseMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMuteMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatPublishMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatSetExtraInfoMetaOperation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 麦位业务操作实体类
 * <p>
 * 关麦业务 metaOperations = [blank] + [close]（仅关闭时包含 blank）
 * 设置扩展信息业务 metaOperations = [SetExtraInfo]
 * 禁麦业务 metaOperations = [mute]
 * <p>
 * 上麦/抱麦业务 metaOperations = [Publish]
 * 换麦业务 metaOperations = [blank(userA, index1), publish(userA, index2)]
 * 下麦业务 metaOperations = [blank]
 * 主动下麦/踢下麦 metaOperations = [blank(userA, index1, false)]
 * 自动踢下麦 metaOperations = [blank(userA, index1, true)]
 */
public class ZegoChatroomSeatBusinessOperation {

    /**
     * 占用/下麦
     */
    public static final int BUSINESS_OPERATION_TYPE_LEAVE_SEAT = 1;
    /**
     * 换麦
     */
    public static final int BUSINESS_OPERATION_TYPE_CHANGE_SEAT = 2;
    /**
     * 抱麦
     */
    public static final int BUSINESS_OPERATION_TYPE_PICK_UP = 3;
    /**
     * 踢下麦
     */
    public static final int BUSINESS_OPERATION_TYPE_KICK_OUT = 4;
    /**
     * 禁麦
     */
    public static final int BUSINESS_OPERATION_TYPE_MUTE_SEAT = 5;
    /**
     * 关麦
     */
    public static final int BUSINESS_OPERATION_TYPE_CLOSE_SEAT = 6;
    /**
     * 上麦/设置麦
     */
    public static final int BUSINESS_OPERATION_TYPE_TAKE_SEAT = 0;
    /**
     * 自动踢用户下麦
     */
    public static final int BUSINESS_OPERATION_TYPE_AUTO_KICK_OUT = 1000;
    /**
     * 更新麦位扩展字段
     */
    public static final int BUSINESS_OPERATION_TYPE_SET_EXTRA_INFO = 100;

    private static final String TAG = ZegoChatroomSeatBusinessOperation.class.getSimpleName();
    /**
     * The target index key is an uppercase T while the user key is a lowercase t, so the two
     * differ only by case.
     */
    private static final String BUSINESS_OPERATION_TYPE_KEY = "o";
    private static final String FROM_INDEX_KEY = "f";
    private static final String TARGET_INDEX_KEY = "T";
    private static final String TO_USERS_KEY = "t";
    private static final String IS_MUTE_KEY = "m";
    private static final String IS_CLOSE_KEY = "c";
    /**
     * -1 marks a type or index the factory did not set; each factory fills only the fields that
     * apply to its action.
     */
    private int mOperationType = -1;
    private ZegoChatroomUser mToUser;
    private int mFromIndex = -1;
    private int mTargetIndex = -1;
    private boolean isMute = false;
    private boolean isClose = false;
    /**
     * Filled only by the static factories; the order of entries is the order the meta operations
     * are meant to run.
     */
    private List<ZegoChatroomSeatMetaOperation> mMetaOperations = new ArrayList<>();

    /**
     * Private so operations are built only through the factories or from JSON.
     */
    private ZegoChatroomSeatBusinessOperation() {
    }

    /**
     * 创建主动下麦业务
     *
     * @param user      用户
     * @param fromIndex 用户占哪个麦
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation leaveSeatOperationWithIndex(ZegoChatroomUser user, int fromIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_LEAVE_SEAT;
        operation.mFromIndex = fromIndex;
        // Leaving a seat stores no user on the operation itself, so its JSON has no user key; the
        // user is held only in the blank meta operation.
        operation.mMetaOperations.add(ZegoChatroomSeatBlankMetaOperation.operationForUser(user, fromIndex, false));
        return operation;
    }

    /**
     * 创建换麦业务
     *
     * @param user        用户
     * @param fromIndex   占当前麦位的号
     * @param targetIndex 想要修改的麦位号
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation changeSeatOperationWithIndex(ZegoChatroomUser user, int fromIndex, int targetIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_CHANGE_SEAT;
        operation.mFromIndex = fromIndex;
        operation.mTargetIndex = targetIndex;
        // The old seat is blanked before the user is published to the target seat, so a change
        // from seat 2 to seat 5 gives the list blank at 2 then publish at 5.
        operation.mMetaOperations.add(ZegoChatroomSeatBlankMetaOperation.operationForUser(user, fromIndex, false));
        operation.mMetaOperations.add(ZegoChatroomSeatPublishMetaOperation.operationForUser(user, targetIndex));
        return operation;
    }

    /**
     * 创建禁麦业务
     *
     * @param isMute 是否禁麦
     * @param index  禁哪个麦位
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation muteSeatOperationWithUser(boolean isMute, int index) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_MUTE_SEAT;
        operation.isMute = isMute;
        operation.mTargetIndex = index;
        // Muting keeps the seat's user and produces a single mute meta operation that holds both
        // the flag and the index.
        operation.mMetaOperations.add(ZegoChatroomSeatMuteMetaOperation.operationForTargetIndex(isMute, index));
        return operation;
    }

    /**
     * 创建自动踢下麦业务
     *
     * @param user      被踢下麦的用户
     * @param fromIndex 自动踢下麦的麦位
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation autoKickOutOperationWithUser(ZegoChatroomUser user, int fromIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_AUTO_KICK_OUT;
        operation.mFromIndex = fromIndex;
        operation.mToUser = user;
        // The true flag is the only difference from the blank created by a manual kick out, which
        // passes false.
        operation.mMetaOperations.add(ZegoChatroomSeatBlankMetaOperation.operationForUser(user, fromIndex, true));
        return operation;
    }

    /**
     * 设置麦位扩展字段
     *
     * @param extraInfo   麦位扩展字段
     * @param targetIndex 被设置的麦位
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation setExtraInfoOperationWithIndex(String extraInfo, int targetIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_SET_EXTRA_INFO;
        operation.mTargetIndex = targetIndex;
        operation.mMetaOperations.add(ZegoChatroomSeatSetExtraInfoMetaOperation.operationForTargetIndex(extraInfo, targetIndex));
        return operation;
    }

    /**
     * 创建关麦业务
     *
     * @param isClose     是否关麦
     * @param targetIndex 关哪个麦位
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation closeSeatOperationWithUser(boolean isClose, int targetIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_CLOSE_SEAT;
        operation.isClose = isClose;
        operation.mTargetIndex = targetIndex;
        // Only closing adds a blank with no user before the close, clearing the seat first;
        // reopening produces just the close meta operation.
        if (isClose) {
            operation.mMetaOperations.add(ZegoChatroomSeatBlankMetaOperation.operationForUser(null, targetIndex, false));
        }
        operation.mMetaOperations.add(ZegoChatroomSeatCloseMetaOperation.operationForTargetIndex(isClose, targetIndex));
        return operation;
    }

    /**
     * 创建上麦业务
     *
     * @param user        用户
     * @param targetIndex 上哪个麦位
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation takeSeatOperationWithIndex(ZegoChatroomUser user, int targetIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_TAKE_SEAT;
        operation.mTargetIndex = targetIndex;
        // Taking a seat leaves the operation's own user unset, while pick up stores the user so
        // receivers can tell who was moved.
        operation.mMetaOperations.add(ZegoChatroomSeatPublishMetaOperation.operationForUser(user, targetIndex));
        return operation;
    }

    /**
     * 创建抱麦业务
     *
     * @param toUser      用户
     * @param targetIndex 抱到哪个麦位
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation pickUpOperationWithUser(ZegoChatroomUser toUser, int targetIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_PICK_UP;
        operation.mToUser = toUser;
        operation.mTargetIndex = targetIndex;
        operation.mMetaOperations.add(ZegoChatroomSeatPublishMetaOperation.operationForUser(toUser, targetIndex));
        return operation;
    }

    /**
     * 创建踢下麦业务
     *
     * @param toUser    用户
     * @param fromIndex 从哪个麦位踢下来
     *
     * @return [ZegoChatroomSeatBusinessOperation]
     */
    public static ZegoChatroomSeatBusinessOperation kickOutOperationWithUser(ZegoChatroomUser toUser, int fromIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = BUSINESS_OPERATION_TYPE_KICK_OUT;
        operation.mFromIndex = fromIndex;
        operation.mToUser = toUser;
        // Kick out blanks the seat with the flag false, the same meta operation a voluntary leave
        // produces, but this factory also records the user and uses a different type.
        operation.mMetaOperations.add(ZegoChatroomSeatBlankMetaOperation.operationForUser(toUser, fromIndex, false));
        return operation;
    }

    /**
     * Restores only the stored fields: missing keys give type and indexes of -1 and flags of
     * false, and the meta operation list stays empty because it is never serialized.
     */
    static @Nullable ZegoChatroomSeatBusinessOperation operationFromJsonObject(JSONObject operationJson) {
        if (null == operationJson) {
            return null;
        }
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation();
        operation.mOperationType = operationJson.optInt(BUSINESS_OPERATION_TYPE_KEY, -1);
        operation.mToUser = ZegoChatroomUser.userFromJsonObject(operationJson.optJSONObject(TO_USERS_KEY));
        operation.isMute = operationJson.optBoolean(IS_MUTE_KEY, false);
        operation.isClose = operationJson.optBoolean(IS_CLOSE_KEY, false);
        operation.mFromIndex = operationJson.optInt(FROM_INDEX_KEY, -1);
        operation.mTargetIndex = operationJson.optInt(TARGET_INDEX_KEY, -1);
        return operation;
    }

    /**
     * 获取业务类型
     *
     * @return [ZegoChatroomSeatBusinessOperationType]
     */
    public int getOperationType() {
        return mOperationType;
    }

    /**
     * 获取业务对象用户
     */
    public ZegoChatroomUser getToUser() {
        return mToUser;
    }

    /**
     * 当前业务麦位是否被禁麦
     */
    public boolean isMute() {
        return isMute;
    }

    /**
     * 当前业务麦位是否是关闭状态
     */
    public boolean isClose() {
        return isClose;
    }

    /**
     * 当前业务来自哪个麦位
     */
    public int getFromIndex() {
        return mFromIndex;
    }

    /**
     * 设置当前业务来自哪个麦位
     */
    public void setFromIndex(int index) {
        // The only setter, letting a caller change the source seat after the operation is built;
        // it does not change the index held in meta operations that already exist.
        mFromIndex = index;
    }

    /**
     * 当前业务目标麦位
     */
    public int getTargetIndex() {
        return mTargetIndex;
    }

    /**
     * 当前业务原子操作
     */
    public List<ZegoChatroomSeatMetaOperation> getMetaOperations() {
        // Returns the internal list itself, so changes a caller makes to it change this operation.
        return mMetaOperations;
    }

    /**
     * @return json 对象     {
     * BUSINESS_OPERATION_TYPE_KEY：0,
     * TO_USERS_KEY：{
     * ZegoChatroomUser.USER_ID_KEY：“”,
     * ZegoChatroomUser.USER_NAME_KEY：“"
     * },
     * IS_MUTE_KEY：false,
     * IS_CLOSE_KEY：false,
     * FROM_INDEX_KEY：0,
     * TARGET_INDEX_KEY：0
     * }
     */
    @Nullable
    JSONObject jsonObject() {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put(BUSINESS_OPERATION_TYPE_KEY, mOperationType);
            // As with the seat JSON, a null user removes the key instead of storing a JSON null.
            object.put(TO_USERS_KEY, mToUser == null ? null : mToUser.jsonObject());
            object.put(IS_MUTE_KEY, isMute);
            object.put(IS_CLOSE_KEY, isClose);
            object.put(FROM_INDEX_KEY, mFromIndex);
            object.put(TARGET_INDEX_KEY, mTargetIndex);
            return object;
        } catch (JSONException e) {
            // On a JSON error the failure is only logged and the method returns null, so callers
            // must handle a null result.
            ZLog.e(TAG, "jsonObject " + e.getMessage());
        }
        return null;
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatBusinessOperation{" +
                "mOperationType=" + mOperationType +
                ", mToUser=" + mToUser +
                ", mFromIndex=" + mFromIndex +
                ", mTargetIndex=" + mTargetIndex +
                ", isMute=" + isMute +
                ", isClose=" + isClose +
                '}';
    }
}
