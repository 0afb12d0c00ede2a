/*
 * Keeps one room's online-user list flowing to a single IOnlineUserCallback through a process-wide
 * singleton. init binds the callback and room id, and registers for lifecycle events when the
 * callback is a LifecycleOwner so that ON_DESTROY can call release. A callback that is a
 * VoiceContract.View reporting isOwner starts a self-reposting runnable: it fetches users every
 * INTERVAL seconds, notifies the callback and broadcasts through ImKit. Any other callback gets
 * one fetch and then relies on receiveRemoteOnlineData. That method ignores broadcasts for
 * INTERVAL seconds after an initAudience fetch, using the shared mOnlineUserChangeTime.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import android.os.SystemClock;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.IOnlineUserCallback;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.message.CustomMessage;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.model.VoiceRoomUsers;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.annotations.NonNull;

/**
 * 处理在线用户信息。
 */
@SuppressLint("RestrictedApi")
public class OnlineUserDelegate implements GenericLifecycleObserver {

    private static final String TAG = "OnlineUserDelegate";

    /**
     * Initialization-on-demand holder: the JVM builds the single instance the first time
     * getInstance touches this class.
     */
    private static class Holder {
        private static final OnlineUserDelegate sHolder = new OnlineUserDelegate();
    }

    public static OnlineUserDelegate getInstance() {
        return Holder.sHolder;
    }

    /**
     * Built once and reused by later init calls, so release can remove the same object from App's
     * queue.
     */
    private Runnable mResultRunnable;

    private IOnlineUserCallback mCallback;
    private int mRoomId;
    private int mRoomType;

    /**
     * Gate for the polling loop; when false, dispatchRoomUserInfo neither broadcasts nor reposts.
     */
    private boolean mEnable = true;

    /**
     * In seconds; callers multiply by 1000L so the delay is computed as a long in milliseconds.
     */
    public static final int INTERVAL = 10;
    /**
     * Uptime in milliseconds of the last successful initAudience fetch; 0 means none since
     * release.
     */
    private long mOnlineUserChangeTime;


    private OnlineUserDelegate() {
    }

    /**
     * 初始化增加在线数据监听
     */
    public void init(IOnlineUserCallback callback, int roomId) {
        // Re-enabled because release and the non-owner branch leave it false.
        mEnable = true;
        this.mCallback = callback;
        this.mRoomId = roomId;

        // Polling starts only for an owner view, and mRoomType changes only here. A callback that
        // is not a VoiceContract.View keeps the previous room's type.
        boolean enable = false;
        if (callback instanceof LifecycleOwner){
            ((LifecycleOwner) callback).getLifecycle().addObserver(this);
            LogUtil.d(TAG,"添加在线监听");
        }
        if (callback instanceof VoiceContract.View){
            VoiceContract.View voice = (VoiceContract.View) callback;
            enable = voice.isOwner();
            this.mRoomType = voice.getRoomType();
        }
        if (enable) {
            if (mResultRunnable == null) {
                // run passes itself down, so dispatchRoomUserInfo can post the same instance
                // again; the first fetch happens after a 10 s delay, not at once.
                mResultRunnable = new Runnable() {
                    @Override
                    public void run() {
                        schedule(this);
                    }
                };
            }
            if (mEnable) {
                App.execute(mResultRunnable, INTERVAL * 1000L);
            }
        } else {
            // Non-owner: one immediate fetch with a null runnable, so dispatchRoomUserInfo
            // notifies once without broadcasting or reposting.
            mEnable = false;
            getCrystalUser(null);
        }
    }

    /**
     * 观众获取
     */
    public void initAudience() {
        getOnlineUserData(new CommonSubscriber<RespResult<VoiceRoomUsers>>() {
            @Override
            public void onNext(@NonNull RespResult<VoiceRoomUsers> result) {
                VoiceRoomUsers voiceRoomUsers = result.getIncludeNull();
                if (voiceRoomUsers != null && mCallback != null) {
                    mOnlineUserChangeTime = SystemClock.uptimeMillis();
                    // The preview is the first three users; a list of 5 gives subList(0, 3), a
                    // list of 2 gives subList(0, 2), and an empty list gives an empty preview.
                    mCallback.onlineNotify(voiceRoomUsers.getList().subList(0, Math.min(voiceRoomUsers.getList().size(), 3)),
                            voiceRoomUsers.getNum(),
                            voiceRoomUsers.getList());
                }
            }
        });
    }

    private void schedule(Runnable runnable) {
        getCrystalUser(runnable);
    }

    /**
     * 在线获取
     */
    private void getCrystalUser(final Runnable runnable) {
        // Room type 2 reads the REST user list; every other type goes through RequestUtils.
        if (mRoomType == 2) {
            getOnlineUserData(new CommonSubscriber<RespResult<VoiceRoomUsers>>() {
                @Override
                public void onNext(@NonNull RespResult<VoiceRoomUsers> result) {
                    VoiceRoomUsers voiceRoomUsers = result.getIncludeNull();
                    if (voiceRoomUsers != null && mCallback != null) {
                        List<UserBean> newList = voiceRoomUsers.getList();
                        VoiceContract.View voiceView = SocialBridge.getInstance().getVoiceView();
                        if (voiceView!=null && voiceView.pwdRoomState()){
                            Iterator<UserBean> iterator = newList.iterator();
                            while (iterator.hasNext()){
                                UserBean userBean =  iterator.next();
                                SocialBridge.getInstance().isSuperManager(userBean.getUserId());
                                iterator.remove();
                            }
                        }
                        // The same list is passed as both preview and full list, while num comes
                        // from the server and can differ from the list size.
                        dispatchRoomUserInfo(runnable,newList, voiceRoomUsers.getNum(), newList);
                    }
                }
            });
        } else {
            RequestUtils.getVoiceOnlineUser(mRoomId, (num, userList) -> {
                LogUtil.d(TAG,"在线用户execute");
                dispatchRoomUserInfo(runnable, userList, num, userList);
            });
        }
    }

    /**
     * 分发回调和发送信息
     */
    private void dispatchRoomUserInfo(Runnable runnable,List<UserBean> sortList, int num, List<UserBean> all) {
        // release may null the callback while a request is in flight; returning here also ends the
        // loop because the runnable is not posted again.
        if (mCallback == null) {
            return;
        }
        mCallback.onlineNotify(sortList, num, all);
        // Only the owner loop (enabled, non-null runnable) broadcasts and reschedules, so release
        // stops it even mid-request.
        if (mEnable && runnable != null) {
            ImKit.getInstance().sendOnlineInfo(sortList, num);
            App.execute(runnable, INTERVAL * 1000L);
        }
    }

    /**
     * 获取在线用户的数据
     */
    private void getOnlineUserData(CommonSubscriber<RespResult<VoiceRoomUsers>> subscriber) {
        // Asks for up to 50 users of mRoomId; RxUtil applies the schedulers and unwraps the HTTP
        // result before onNext.
        CommonSubscriber<RespResult<VoiceRoomUsers>> disposable = ApiClient.getInstance().getBaseApi(0)
                .getVoiceRoomUsers(mRoomId, 50)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleHttpResult())
                .subscribeWith(subscriber);
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Only ON_DESTROY is handled. The delegate detaches, and releases only if the destroyed
        // owner is still the current callback, so it gets no more notifications.
        if (event == Lifecycle.Event.ON_DESTROY) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            LogUtil.d(TAG,"移除在线监听");
            if (lifecycleOwner == mCallback) {
                release();
            }
        }
    }

    /**
     * 接收远程在线数据处理
     */
    public void receiveRemoteOnlineData(CustomMessage message) {
        LogUtil.d(TAG,"receiveRemoteOnlineData");
        if (mCallback == null) {
            return;
        }
        // Remote data applies only once more than 10 s have passed since the last audience fetch.
        // With a fetch at 100000 ms, a message at 108000 gives 98000, which is not greater, so it
        // is dropped; at 111000, 101000 passes.
        if (SystemClock.uptimeMillis() - INTERVAL * 1000L > mOnlineUserChangeTime) {
            // The message flag carries the online count and obj carries the user list as JSON.
            int num = message.getFlag();
            List<UserBean> userList = JsonUtil.jsonToArrayList(message.getObj(), UserBean.class);
            if (mCallback!=null){
                LogUtil.d(TAG,"receiveRemoteOnlineData msg execute");
                mCallback.onlineNotify(userList, num, userList);
            }
        }else {
            LogUtil.d(TAG,"receiveRemoteOnlineData msg  timeout");
        }
    }

    /**
     * Stops the loop, drops any pending post and clears the room binding; the runnable object is
     * kept for reuse and mRoomType is not reset.
     */
    public void release() {
        mEnable = false;
        if (mResultRunnable != null) {
            App.remove(mResultRunnable);
        }
        mCallback=null;
        mRoomId = 0;
        mOnlineUserChangeTime = 0;
    }

    public interface OnlineData {
        void onDataResult(int num, List<UserBean> sortList);
    }
}
