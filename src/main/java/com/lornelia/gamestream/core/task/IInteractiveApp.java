/*
 * Contract for host-side features that the stream core calls through DLInteractiveApp: decoded
 * audio output, network info display, recharge dialog and screens, web view, feedback and service
 * termination.
 */
package com.lornelia.gamestream.core.task;

import android.app.Activity;
import android.app.Dialog;

import com.lornelia.gamestream.core.bean.INoProguard;

public interface IInteractiveApp extends INoProguard {

    int TYPE_GAME_RELAY_START = 1;
    int TYPE_GAME_RELAY_CLOSE = 2;

    //播放解码后的音频
    void playDecodeAudio(short[] decodeBuffer);

    void finishWebView();

    void postNetworkInfo(int type,String networkInfo,boolean isAnim);

    //显示充值的dialog
    void showRechargeDialog(Activity activity, int type);

    //开启充值界面
    void startRechargeActivity(String title,String cyGameId,boolean isShowAccount,String rechargeText, String chooseRechargeText);

    void terminateService(int type);

    void startWebViewActivity(String title,String url,boolean isShowTitle,String data);

    /**
     * Implementations may return null, and DLInteractiveApp returns null as well when no host is
     * installed.
     */
    Dialog getRechargeDialog();

    void startFeedbackActivity(Activity activity);
}
