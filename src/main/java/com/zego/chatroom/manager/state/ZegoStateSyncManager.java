/*
 * Keeps a local cache of shared states, one per state type, each stored with the sequence number
 * the reliable-message service assigned it, and notifies listeners when a newer state arrives.
 * States come in three ways: pushed messages, explicit fetches through syncStates, and the reply
 * to our own send. All three go through onRecvReliableMessageInner, which keeps only states whose
 * seq is newer than the cached one. Setting a state creates one SetStateTask per type; its
 * generator builds the new value from the cached one, and the value is sent together with the
 * cached seq. A seq-conflict reply triggers a single retry after refreshing, while login events
 * from the room manager either clear everything or re-fetch the cached types. Every service reply
 * is dropped unless its room ID equals the room currently logged in.
 */
package com.zego.chatroom.manager.state;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.room.ZegoRoomManager;
import com.zego.chatroom.manager.room.ZegoRoomManagerCallback;
import com.zego.chatroom.manager.utils.GZIPUtil;
import com.zego.zegoliveroom.ZegoLiveRoomReliableMessage;
import com.zego.zegoliveroom.callback.IZegoGetReliableMessageCallback;
import com.zego.zegoliveroom.callback.IZegoReliableMessageCallback;
import com.zego.zegoliveroom.callback.IZegoSendReliableMessageCallback;
import com.zego.zegoliveroom.entity.ZegoReliableMessage;
import com.zego.zegoliveroom.entity.ZegoReliableMessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 同步状态管理器<br/>
 * 主要功能有: <br/>
 * 1.设置多套共享状态 <br/>
 * 2.自动处理seq异常类错误 <br/>
 * 3.允许设置状态生产器来避免共享状态冲突 <br/>
 * 4.管理器内维护共享状态的缓存，可根据stateType获取state
 */
public class ZegoStateSyncManager implements ZegoRoomManagerCallback {

    private static final String TAG = "ZegoStateSyncManager";


    /**
     * 设置状态的最大重试次数
     */
    private static final int MAX_SET_STATE_RETRY_COUNT = 1;

    /**
     * When true, outgoing states are GZIP-compressed just before sending, and every incoming
     * content is uncompressed before it is cached. As a result, getState and listeners always see
     * the uncompressed text.
     */
    private boolean isEnableCompress;

    /**
     * 共享状态信息
     */
    private class StateInfo {

        /**
         * 共享状态值
         */
        String mState;

        /**
         * 共享状态值对应的Seq
         */
        long mStateSeq;

        private StateInfo(String state, long seq) {
            mState = state;
            mStateSeq = seq;
        }
    }

    /**
     * 封装的同步stream 可靠消息接口
     */
    private ZegoLiveRoomReliableMessage mReliableMessage;

    /**
     * 缓存信息的容器
     * KEY: type, Value: stateInfo.
     */
    private HashMap<String, StateInfo> mInfos = new HashMap<>();

    /**
     * 监听状态更新事件
     */
    private List<ZegoStateUpdateCallback> mStatesUpdateCallbacks = new ArrayList<>();

    /**
     * 任务容器
     */
    private HashMap<String, SetStateTask> mTasks = new HashMap<>();

    /**
     * Supplies login status and room info for getCurrentRoomID. It is set once by
     * managerWithLiveRoom, and the public set and sync methods dereference it directly.
     */
    private ZegoRoomManager mZegoRoomManager;

    /**
     * Instances come only from managerWithLiveRoom, which wires up the service callbacks and the
     * room-manager registration.
     */
    private ZegoStateSyncManager() {}

    /**
     * 添加状态更新事件监听
     * @param statesUpdateCallback
     */
    public void addStatesUpdateCallback(ZegoStateUpdateCallback statesUpdateCallback) {
        // The list does not deduplicate, so a callback added twice is notified twice per update.
        mStatesUpdateCallbacks.add(statesUpdateCallback);
    }


    /**
     * 取消State的更新操作
     *
     * @param stateType State的种类
     *
     * @return true,取消成功; false,取消失败
     */
    @UiThread
    public boolean cancelSetStateTask(String stateType) {
        // The task is removed before it is cancelled, so a new setState for this type can start at
        // once. A send still in flight keeps its reference to the old task, sees isCancelled, and
        // skips the result callback. On success, though, it still caches and dispatches the sent
        // state. Returns false if no task exists for the type.
        SetStateTask task = mTasks.remove(stateType);
        if (task != null && !task.isCancelled()) {
            task.cancel();
            return true;
        }
        return false;
    }


    /**
     * 增加一个状态更新任务
     *
     * @param stateType       type
     * @param task       task
     */
    private void addTask(String stateType, @NonNull SetStateTask task) {
        // put replaces any existing task for the type; setStateWithStateGenerator checks for one
        // first, so a duplicate is never silently replaced there.
        mTasks.put(stateType, task);
    }



    /**
     * 取消所有状态的更新
     */
    private void cancelAllTask() {
        // Tasks are only marked cancelled here, not removed; reset clears the map right after.
        for(SetStateTask task: mTasks.values())
            if(task != null && !task.isCancelled())
                task.cancel();
    }

    private String getCurrentRoomID(){

        // Returns null when there is no room manager, when not logged in, or when there is no room
        // info. Reply handlers compare the reply's room ID to this value, so after logout every
        // reply is ignored.
        if(mZegoRoomManager != null && mZegoRoomManager.isLogin() && mZegoRoomManager.getRoomInfo() != null)
            return mZegoRoomManager.getRoomInfo().mRoomID;
        else
            return null;
    }

    /**
     * 分发状态更新
     *
     * @param stateType type
     * @param newState  新的状态
     */
    @UiThread
    private void dispatchStateUpdate(String stateType, String newState) {
        // Listeners are called synchronously and in the order they were added.
        for (ZegoStateUpdateCallback task : mStatesUpdateCallbacks) {
            task.onStateUpdate(stateType, newState);
        }
    }

    /**
     * 收到可靠消息的更新,判断是否需要同步<br/>
     * 本地没有该状态或本地seq落后时才同步
     *
     * @param messageInfos 新的可靠消息
     */
    private void fetchStateIfNeed(ZegoReliableMessageInfo[] messageInfos) {
        // A null array means there is nothing to check.
        if (messageInfos == null)
            return;

        // The set keeps each type only once. A type is fetched when it is not cached, or when the
        // cached seq is behind the announced one. For example, cached seq 5 against latestSeq 7 is
        // fetched, while 5 against 5 is skipped.
        Set<String> typeSet = new HashSet<>();
        for (ZegoReliableMessageInfo messageInfo : messageInfos) {
            StateInfo stateInfo = mInfos.get(messageInfo.type);
            if(stateInfo == null || stateInfo.mStateSeq < messageInfo.latestSeq)
                typeSet.add(messageInfo.type);
        }
        String[] params = typeSet.toArray(new String[0]);
        // If no type qualifies, the array is empty and syncStates returns without a request. There
        // is no callback to notify.
        syncStates(params, null);
    }

    /**
     * 初始化
     *
     * @param managerWithLiveRoom
     */
    public static ZegoStateSyncManager managerWithLiveRoom(ZegoRoomManager managerWithLiveRoom, final boolean isEnableCompress) {
        final ZegoStateSyncManager instance = new ZegoStateSyncManager();
        instance.isEnableCompress = isEnableCompress;
        // The reliable-message interface is obtained through getInstance and given this instance's
        // callback.
        instance.mReliableMessage = ZegoLiveRoomReliableMessage.getInstance();
        instance.mReliableMessage.setReliableMessageCallback(new IZegoReliableMessageCallback() {
            @Override
            public void onRecvReliableMessage(String roomID, ZegoReliableMessage message) {
                // A pushed message is handled only if it belongs to the room we are currently
                // logged into.
                String mCurrentRoomID = instance.getCurrentRoomID();
                if(!roomID.equals(mCurrentRoomID))
                    return;
                instance.onRecvReliableMessageInner(message.content, message.type, message.latestSeq);
            }

            @Override
            public void onUpdateReliableMessageInfo(String roomID, ZegoReliableMessageInfo[] messageInfos) {
                String mCurrentRoomID = instance.getCurrentRoomID();
                if(!roomID.equals(mCurrentRoomID))
                    return;
                // An info update carries only types and seqs, so the states themselves are fetched
                // on demand.
                instance.fetchStateIfNeed(messageInfos);
            }
        });
        instance.mZegoRoomManager = managerWithLiveRoom;
        // Registering here is what routes login events to onLoginEventOccur.
        instance.mZegoRoomManager.addManagerCallback(instance);
        return instance;
    }

    // USER OPERATION
    /**
     * 从当前状态获取State
     *
     * @param stateType State的种类
     */
    public String getState(String stateType) {
        // Returns null for a type never received or cleared by reset; otherwise returns the
        // cached, uncompressed value.
        StateInfo stateInfo = mInfos.get(stateType);
        return stateInfo == null ? null : stateInfo.mState;
    }

    /**
     * 登陆房间回调
     *
     * @param event      event
     * @param reasonCode reasonCode
     * @param result     result
     */
    @Override
    public void onLoginEventOccur(int event, int reasonCode, ResultCode result) {

        // Event 3 drops all cached states and cancels every pending task. Event 5 re-fetches every
        // cached type. All other events are ignored.
        if (3 == event)
            reset();
        else if(5 == event){
            // 调用同步所有状态的接口
            syncCurrentState();
        }
    }

    /**
     * 自动重连停止回调
     *
     * @param state
     */
    @Override
    public void onAutoReconnectStop(int state) {

    }

    @Override
    public void onExtraInfoUpdate(ZegoUser myZegoUser, String roomID) {

    }

    @Override
    public void onLiveUserJoin(ZegoUser user) {

    }

    @Override
    public void onLiveUserLeave(ZegoUser user) {

    }

    @Override
    public void onRecvCustomCommand(ZegoUser user, String content) {

    }

    /**
     * 处理收到的可靠消息
     *
     * @param message 内容
     * @param type    类型，一般理解为id
     * @param seq     序列号
     */
    private void onRecvReliableMessageInner(String message, String type, long seq) {
        // Decompression happens before saving, so the cache and listeners receive plain text.
        if(isEnableCompress)
            message = GZIPUtil.uncompress(message);
        // Listeners hear only about states that saveState accepted; stale or repeated seqs are
        // ignored silently.
        if (saveState(type, message, seq))
            dispatchStateUpdate(type, message);
    }


    /**
     * 移除状态更新的候选
     *
     * @param stateType       type
     */
    private void removeTask(String stateType) {
        // A missing task is only logged. This happens, for example, when cancelSetStateTask
        // already removed it.
        SetStateTask task = mTasks.remove(stateType);
        if(task == null)
            ZLog.w(TAG, "removeStateUpdateTaskBlock 移除不存在的状态更新任务？？");
    }

    /**
     * 释放资源
     */
    private void reset() {
        // Cancelling before clearing makes any send callback still in flight find its task
        // cancelled and stay silent instead of reporting.
        ZLog.d(TAG, "reset");
        cancelAllTask();
        mInfos.clear();
        mTasks.clear();
    }

    /**
     * 保存共享状态变量,比较seq
     *
     * @param stateType type
     * @param newState  newState
     * @param newSeq    newSeq
     * @return true, 新状态被保存; false, 新状态seq落后了
     */
    private boolean saveState(String stateType, String newState, long newSeq) {
        StateInfo oldStateInfo = mInfos.get(stateType);
        // An equal seq counts as stale. With a cached seq of 4, an incoming seq of 4 is rejected,
        // and 5 is stored.
        if (oldStateInfo != null && oldStateInfo.mStateSeq >= newSeq) {
            ZLog.w(TAG, "saveState seq落后了。。这才是正常现象啊。不出现就BUG了，虽然概率很少，理论情况。。");
            return false;
        }
        mInfos.put(stateType, new StateInfo(newState, newSeq));

        return true;
    }

    // SET STATE

    /**
     * 更新共享状态任务<br/>
     * 直接会覆盖内容
     *
     * @param stateType type
     * @param state     state
     * @param setStateCallback callback
     */
    @UiThread
    public void setState(String stateType, final String state, ZegoSetStateCallback setStateCallback) {

        // The generator ignores the current state, so a retry after a seq conflict resends the
        // same value and overwrites whatever is remote.
        setStateWithStateGenerator(stateType, new StateGenerator() {
            @Override
            public String operation(@Nullable String currentState) {
                return state;
            }
        }, setStateCallback);
    }


    /**
     * 使用状态生成器来更新共享状态<br/>
     * 可使用类似乐观锁的操作，避免多个同时更新相同State的用户之间的冲突
     *
     * @param stateType 状态种类
     * @param stateGenerator 状态生成器
     * @param setStateCallback callback
     */
    @UiThread
    public void setStateWithStateGenerator(final String stateType,
                                           StateGenerator stateGenerator,
                                           ZegoSetStateCallback setStateCallback) {

        String roomID = getCurrentRoomID();
        // The not-logged-in result uses the code that the helper maps to "not logged in room
        // error".
        if(!mZegoRoomManager.isLogin() || roomID == null || roomID.length() == 0){
            if(setStateCallback != null){
                setStateCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
            }
            return;
        }
        
        // Only one task per type may be pending. A second call fails with the duplicate error, and
        // the running task is left untouched.
        SetStateTask task = mTasks.get(stateType);
        if(task != null){
            if(setStateCallback != null){
                setStateCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorDuplicate));
            }
            return;
        }

        task = new SetStateTask(stateGenerator, setStateCallback);

        addTask(stateType, task);

        // Building the value and sending it both happen in startSetStateTaskWithState, which also
        // runs again on retry.
        startSetStateTaskWithState(stateType, roomID);
    }

    @UiThread
    private void startSetStateTaskWithState(final String stateType, @NonNull final String roomID){
        final StateInfo info = mInfos.get(stateType);
        final SetStateTask task = mTasks.get(stateType);
        // Returns quietly if the task was cancelled or removed in the meantime, for example by
        // reset during a re-fetch.
        if(task == null || task.isCancelled())
            return;
        try {
            String currentState = info == null ? null : info.mState;
            // The generator runs on every attempt, each time with the current cached state, so a
            // retry builds its value from the refreshed cache.
            String state = task.mStateGenerator.operation(currentState);
            // With nothing cached the seq sent is 0. The value is captured for the callback, which
            // uses it to detect a first update and to compare with later cache updates.
            final long currentSeq = info == null ? 0 : info.mStateSeq;
            ZLog.d(TAG, "startSetStateTaskWithState stateType: " + stateType + ", stateToUpdate: " + state + ", currentSeq: " + currentSeq + "");
            if(isEnableCompress)
                state = GZIPUtil.compress(state);
            final String content = state;
            // The state is sent with the seq it was built from, so the service can reject it as a
            // seq error when the remote seq has moved on.
            mReliableMessage.sendReliableMessage(state, stateType, currentSeq, new IZegoSendReliableMessageCallback() {
                @Override
                @UiThread
                public void onSendReliableMessage(int result, String sentRoomID, String type, long newSeq) {
                    ZLog.d(TAG, "-->:: onSendReliableMessage errorCode: " + result + " roomID: " + roomID + " stateType: " + stateType + " statesSeq: " + newSeq);
                    String mCurrentRoomID = getCurrentRoomID();
                    // A reply for a room other than the current one is dropped without reporting.
                    if(!roomID.equals(mCurrentRoomID))
                        return;
                    boolean isSuccess = result == 0;

                    if(isSuccess){

                        // On success the sent content, which is compressed if compression is on,
                        // goes through the normal receive path. It is decompressed, cached under
                        // the new seq, and dispatched, even when the task was cancelled.
                        onRecvReliableMessageInner(content, stateType, newSeq);

                        // Cancellation only suppresses the task's own result callback.
                        if (!task.isCancelled()){
                            removeTask(stateType);

                            if(task.mSetStateCallback != null){
                                task.mSetStateCallback.onSetState(ResultCode.RESULT_CODE_SUCCESS);
                            }
                        }

                    } else {

                        // A cancelled task ends silently on failure and does not retry.
                        if(task.isCancelled()){
                            return;
                        }

                        // seq 错误
                        if (result == 52001009) {

                            // A seq error with seq 0 means nothing was cached before sending, so
                            // it is reported as an init failure without retrying.
                            if(currentSeq == 0){  // 首次更新
                                removeTask(stateType);
                                if(task.mSetStateCallback != null){
                                    task.mSetStateCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorInitStateFailed));
                                }
                                return;
                            }

                            // With a limit of 1, the first seq error raises the count to 1 and
                            // retries. The second raises it to 2, which is over the limit, so the
                            // task ends with the exceeded-limit error.
                            task.mRetryCount++;
                            if (task.mRetryCount > MAX_SET_STATE_RETRY_COUNT) {
                                removeTask(stateType);
                                if(task.mSetStateCallback != null){
                                    task.mSetStateCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorExceededTheLimit));
                                }
                                return;
                            }

                            StateInfo stateInfo = mInfos.get(stateType);
                            // If the cache has already moved past the seq just sent, the state is
                            // rebuilt and resent at once. For example, a send at seq 6 may
                            // conflict after a pushed seq 8 was cached. Otherwise only this type
                            // is fetched first.
                            boolean shouldSyncStatesByType = currentSeq < (stateInfo != null ? stateInfo.mStateSeq : 0);
                            if (shouldSyncStatesByType) {
                                startSetStateTaskWithState(stateType, roomID);
                            } else {    // 如果seq没落后则只同步该类型的状态，不同步所有状态
                                syncStateTypeWhenSeqError(stateType, roomID);
                            }

                        } else {
                            // Any other error is passed through the helper, so network-prefixed
                            // codes get the network message.
                            removeTask(stateType);
                            if(task.mSetStateCallback != null){
                                task.mSetStateCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(result));
                            }
                        }
                    }
                }
            });

        } catch (StateGeneratorException e) {
            // A generator can abort by throwing StateGeneratorException. The task is removed, and
            // the exception's reason code is reported through the helper.
            ZLog.w(TAG, "StateOperatorException msg = " + e.getMessage());
            removeTask(stateType);
            if(task.mSetStateCallback != null){
                task.mSetStateCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(e.mReasonCode));
            }
        }
    }

    /**
     * Re-fetches every cached type. With an empty cache, syncStates returns without a request.
     */
    private void syncCurrentState() {
        ZLog.d(TAG, "syncCurrentState");
        // 同步所有已缓存的状态
        syncStates(mInfos.keySet().toArray(new String[0]), null);
    }

    private void syncStateTypeWhenSeqError(final String stateType, final String roomID){

        // The task is captured now, so that if it is replaced or cancelled while the fetch runs,
        // this callback does nothing.
        final SetStateTask pendingTask = mTasks.get(stateType);
        syncStates(new String[]{stateType}, new ZegoSyncStateCallback() {
            @Override
            public void onSyncState(ResultCode result) {
                SetStateTask task = mTasks.get(stateType);
                if(task == null || task != pendingTask || task.isCancelled())
                    return;
                if(result.isSuccess()) {
                    // The retry reuses the same task, so its retry count carries over.
                    startSetStateTaskWithState(stateType, roomID);
                } else {
                    // A fetch that returns fewer states than requested also ends the task, here
                    // with the no-state-type error.
                    removeTask(stateType);
                    if(task.mSetStateCallback != null){
                        task.mSetStateCallback.onSetState(result);
                    }
                }
            }
        });
    }


    /**
     * 从远端检测状态
     *
     * @param stateTypes stateTypes
     * @param syncStateCallback callback
     */
    public void syncStates(final String[] stateTypes, final ZegoSyncStateCallback syncStateCallback) {

        final String roomID = getCurrentRoomID();
        // A missing login or room is reported with the not-logged-in code before any request is
        // made.
        if(!mZegoRoomManager.isLogin() || roomID == null || roomID.length() == 0){
            if(syncStateCallback != null){
                syncStateCallback.onSyncState(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
            }
            return;
        }

        // An empty request succeeds immediately, without any network call.
        if(stateTypes == null || stateTypes.length == 0){
            if(syncStateCallback != null)
                syncStateCallback.onSyncState(ResultCode.RESULT_CODE_SUCCESS);
            return;
        }
        mReliableMessage.getReliableMessage(stateTypes, new IZegoGetReliableMessageCallback() {
            @Override
            public void onGetReliableMessage(int errorCode, String resultRoomID, ZegoReliableMessage[] messages) {

                String mCurrentRoomID = getCurrentRoomID();
                // A reply for a room other than the current one is dropped, and the callback is
                // never invoked.
                if(!roomID.equals(mCurrentRoomID))
                    return;
                if (errorCode == 0) {
                    if(messages != null){
                        for (ZegoReliableMessage message : messages) {
                            // Each fetched message passes the seq check, so an older copy cannot
                            // overwrite a newer cached state.
                            onRecvReliableMessageInner(message.content, message.type, message.latestSeq);
                        }
                    }

                    int messageCount = messages == null ? 0 : messages.length;
                    // Success requires one message per requested type. If 3 types are requested
                    // and 2 come back, the 2 are still cached, but the callback gets the
                    // no-state-type error.
                    boolean isSuccess = stateTypes.length == messageCount;

                    if(syncStateCallback != null){
                        syncStateCallback.onSyncState(isSuccess ? ResultCode.RESULT_CODE_SUCCESS : ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorNoStateType));
                    }

                } else {
                    if(syncStateCallback != null){
                        // Service errors are mapped through the helper, keeping their original
                        // code.
                        syncStateCallback.onSyncState(ZegoStateSyncErrorHelper.createSetStateResultCode(errorCode));
                    }
                }
            }
        });
    }

    /**
     * 删除状态更新被监听
     *
     * @param zegoStateUpdateCallback
     */
    public void removeStatesUpdateCallback(ZegoStateUpdateCallback zegoStateUpdateCallback){
        // Only the first matching registration is removed.
        mStatesUpdateCallbacks.remove(zegoStateUpdateCallback);
    }

    /**
     * Builds a readable dump of every field of a received message for logging.
     */
    private static String zegoReliableMessageToString(ZegoReliableMessage zegoReliableMessage) {
        return "ZegoReliableMessage{" +
                "type='" + zegoReliableMessage.type + '\'' +
                ", latestSeq=" + zegoReliableMessage.latestSeq +
                ", content='" + zegoReliableMessage.content + '\'' +
                ", fromUserId='" + zegoReliableMessage.fromUserId + '\'' +
                ", fromUserName='" + zegoReliableMessage.fromUserName + '\'' +
                ", sendTime=" + zegoReliableMessage.sendTime +
                '}';
    }

    /**
     * Builds a short readable form of an info update, with type and latest seq only.
     */
    private static String zegoReliableMessageInfoToString(ZegoReliableMessageInfo messageInfo) {
        return "ZegoReliableMessageInfo{" +
                "type='" + messageInfo.type + '\'' +
                ", latestSeq=" + messageInfo.latestSeq +
                '}';
    }
}
