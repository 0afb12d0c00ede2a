package com.lanvivia.voicemodel.callback.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.model.RelayBean;
import com.lanvivia.voicemodel.ui.activity.room.fragment.ServiceStateCallback;

import java.util.List;

/**
 * 包含 H5跳转{@link #launchWebView(String, String)}
 * 提示{@link #needShowNotifyInWebPage(Activity)}
 * 错误上报{@link #trackError(String)}
 * 获取Cookie {@link #initCookie()}
 * 获取错误日志文件路径{@link #getErrorLogFilePath() }
 * 直播轮询 {@link #updateLiveState(int)}
 * 房间销毁 {@link #destroyRoom(int, String)}
 */
public interface IAppBridge {

    /**
     * 直接拉起一个H5 webView
     *
     * @param title 标题
     * @param url   地址url
     */
    void launchWebView(String url, String title);

    /**
     * 是否需要在网页中提示
     *
     * @return 是否提示
     */
    boolean needShowNotifyInWebPage(Activity context);

    /**
     * 错误上报
     */
    void trackError(String error);

    /**
     * 请求设置Cookie
     */
    void initCookie();

    /**
     * 获取异常日志文件路径
     */
    String getErrorLogFilePath();

    /**
     * in_live 实时异常状态
     *
     * @param state 状态
     */
    void updateLiveState(int state);

    /**
     * 在后台执行任务
     *
     * @param task 任务,代码块Runnable
     */
    void executeBackgroundTask(Runnable task);

    /**
     * 在后台执行任务，并通过回调输出结果
     *
     * @param task     任务，代码块Runnable
     * @param callback 任务的输出
     */
    void executeBackgroundTask(Runnable task, SimpleCallback callback);


    void test(Context context);


    /**
     * Marked deprecated, but it is still part of the interface, so every implementation must still
     * supply a body.
     */
    @Deprecated
    void testConnectStream(Context context);

    /**
     * Forwards an Activity result (request code, result code, data Intent) together with the
     * Activity that received it.
     */
    void umShareLifeNotify(int requestCode, int resultCode, Intent data, Activity activity);

    /**
     * 房间销毁要做的操作
     *
     * @param roomId 房间ID
     * @param code   销毁类型
     */
    void destroyRoom(int code, String roomId);

    void recoveryControl(int current_user_id);

    void forgoControl();

    void getSocialOpenState();

    /**
     * The balance is passed as a plain int, and this interface fixes no unit for it.
     */
    void roomEnterRecharge(Context context, int balance);

    int getClientId();

    void onReceiveControlTransferEvent(boolean isSendTransfer);


    /**
     * The answer comes back through ServiceStateCallback rather than as a return value, so it may
     * arrive later.
     */
    void getServiceState(String manageQuesId, ServiceStateCallback callback);

    void hideGameFloatView();

    /**
     * Argument order is user id first, then the option string. transferControl instead puts a role
     * between the id and the title.
     */
    void retractControl(int user_id, String options);

    void transferControl(int user_id, int role, String title);


    /**
     * 接力提示附加信息
     *
     * @param isShow  true 显示 false 隐藏
     * @param message 消息
     */
    void relayMessageUpdate(boolean isShow, String message);

    /**
     * 主持连接房间成功
     *
     * @param connectStream true成功 false 失败
     * @param role          角色
     */
    void notifyStreamRelayOpenState(boolean connectStream, int role);


    /**
     * 房间连接/取消连接接力
     *
     * @param isAdd true 连接 false 取消连接
     */
    void notifyStreamRelayStateChange(boolean isAdd);

    void updateUserIdentify(int userId, int identify);

    void getAllRelayApply(List<RelayBean> applyList);

    void connectRelayStream(Context context, boolean isOwner);

    void setRelayVideoSource(String source, String url);

    void parseRelayData(String data);

    void deleteRelayRelay(String linkId);

    void applyRelay();

    void receiveRelayApply(String linkId);

    /**
     * Uses the same linkId key as receiveRelayApply and deleteRelayRelay, so one relay apply can
     * be followed across these three calls.
     */
    void onRelayApplyTimeout(String linkId);

    void trackFriendRelayShare(int anchorId);
}
