package com.zego.chatroom.manager.state;

import android.support.annotation.NonNull;

/**
 * 更新共享状态 的任务
 */
class SetStateTask {

    /**
     * 更新共享状态的回调
     */
    ZegoSetStateCallback mSetStateCallback;

    /**
     * 是否取消
     */
    private boolean mCancelled = false;

    /**
     * 更新共享状态的块
     */
    StateGenerator mStateGenerator;

    /**
     * 重试次数
     */
    int mRetryCount;


    /**
     * 构造方法
     *
     * @param stateGenerator    状态生产器
     * @param setStateCallback  设置状态结果
     */
    SetStateTask(@NonNull StateGenerator stateGenerator,
                 ZegoSetStateCallback setStateCallback) {
        mStateGenerator = stateGenerator;
        mSetStateCallback = setStateCallback;
    }



    /**
     * 取消这个更新 同步状态的操作
     */
    final void cancel() {
        // After this the generator and callback are null, so every caller checks isCancelled()
        // before touching either field.
        mCancelled = true;
        mStateGenerator = null;
        mSetStateCallback = null;
    }

    /**
     * 判断是否取消这个 更新共享状态的操作
     *
     * @return true, 已取消
     */
    final boolean isCancelled() {
        return mCancelled;
    }
}
