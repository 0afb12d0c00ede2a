/*
 * Contract for adding and removing network-change observers and notifying them.
 */
package com.lornelia.cloud.receiver;

public interface NetChangeObservable {
    /*注册监听者*/
    void register(NetChangeObserver observer);

    /*取消注册*/
    void unRegister(NetChangeObserver observer);

    /*通知注册者*/
    void notification(int type);
}
