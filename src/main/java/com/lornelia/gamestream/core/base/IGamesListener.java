package com.lornelia.gamestream.core.base;

import android.app.Activity;

import com.lornelia.gamestream.core.bean.INoProguard;

import java.util.Map;

/**
 * The interface Games listener.
 * <p>
 * 游戏流和外部交互的回调接口
 */
public interface IGamesListener extends INoProguard {


    /**
     * Write reports.
     * <p>
     * 分析点回调
     */
    void analysysTrack(String eventCode, Map<String, Object> params);

    /**
     * Overload for events with no parameters; both analysysTrack forms keep this spelling.
     */
    void analysysTrack(String eventCode);


    /**
     * Show word keyboard.
     * <p>
     * 显示快捷输入键盘
     */
    void showWordKeyboard(boolean isShow, String showText);


    /**
     * Refresh resolution.
     * <p>
     * 刷新分辨率
     */
    void refreshResolution(String resolution);


    /**
     * Show toast.
     * <p>
     * 显示Toast
     */
    void showToast(String msg);

    /**
     * A separate entry from showToast, so the host can give this message a longer or different
     * display.
     */
    void showXToastLong(String msg);


    /**
     * Show mouse mode tip dialog.
     * <p>
     * 显示鼠标模式Tip
     */
    void showMouseModeTipDialog();


    /**
     * Sets supported hevc.
     * <p>
     * 设置支持的视频解码格式
     */
    void setSupportHevc(boolean isSupprtHevc);


    /**
     * Show required notification audio buffer size.
     * <p>
     * 显示请求通知音频bufferSize大小的提示
     */
    void showRequestAudioDlg(Activity activity);


    /**
     * Play audio.
     * <p>
     * 播放音频buffer
     */
    void playDecodeAudio(short[] buffer);


    /**
     * Show mouse effect.
     * <p>
     * 显示鼠标效果
     */
    void showMouseEffect(boolean isShow);

    /**
     * Open control panel.
     * <p>
     * 打开控制面板
     */
    void openControlPanel();

    /**
     * 控制面板上常用控制点位置
     */
    void onTouchHoldViewChange(int id, float x, float y);


    /**
     * Games connection started.
     * <p>
     * 游戏流连接开始回调
     */
    void onGamesConnectionStarted();

    /**
     * Show fast login tips view.
     * <p>
     * 显示快捷登录提示框
     */
    void showFastLoginTipsView();

    /**
     * Hide fast login tips view.
     * <p>
     * 隐藏快捷登录提示框
     */
    void hideFastLoginTipsView();

    /**
     * Show input method tip.
     * <p>
     * 显示小键盘提示框
     */
    void showInputMethodTip();

    /**
     * Show permanent scale tips.
     * <p>
     * 显示常驻按钮的提示框
     */
    void showPermanentScaleTips(boolean isCpStartFlag);

    /**
     * On assistant res.
     */
    void onAssistantRes(int gamePad, int state);

}
