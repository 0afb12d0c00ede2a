/*
 * An IOException carrying a numeric code for streaming connection failures, whose message text is
 * settled once in the three-argument constructor. When an app context exists, the codes named in
 * the if-chain swap the caller's message for a localized string resource; any other code keeps the
 * caller's message. Without a context the message becomes "Code: " plus the code and the caller's
 * text is dropped. In develop mode a non-empty custom message is then appended, and getMessage
 * returns this computed text instead of the IOException message, which is never set.
 */
package com.lornelia.base.communication.dlstream.exception;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.R;

import java.io.IOException;

/**
 * 描述： 通信异常
 */

public class NvConnException extends IOException {


    /**
     * 默认
     */
    public static final int NV_CONN_DEFAULT_ERROR_CODE = 100;

    /**
     * 验证错误
     */
    public static final int NV_CONN_EXCEPTION_VERIFICATION_FAILED = 201;
    /**
     * 无法创建enet 客户端
     */
    public static final int NV_CONN_EXCEPTION_UNABLE_CREATE_ENET_CLIENT = 101;
    /**
     * 无法连接udp 端口
     */
    public static final int NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT = 102;
    /**
     * 无法连接测网udp端口
     */
    public static final int NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT_TEST_NETWORK = 107;
    /*
     * enet 连接失败
     */
    public static final int NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED = 103;
    /**
     * 接收大的enet 数据包错误
     */
    public static final int NV_CONN_EXCEPTION_RECEIVE_ENET_PACKET_TOO_LARGE = 104;
    /**
     * 接收enet 包失败
     */
    public static final int NV_CONN_EXCEPTION_FAILED_TO_RECEIVE_ENET_PACKET = 105;
    /**
     * 发送enet 包失败
     */
    public static final int NV_CONN_EXCEPTION_FAILED_TO_SEND_ENET_PACKET = 106;
    /**
     * 尝试再次连接解码器没有初始化
     */
    public static final int NV_CONN_EXCEPTION_RECONNECT = 901;
    /**
     * 解码器没有初始化
     */
    public static final int NV_CONN_EXCEPTION_NEED_REPAIR = 902;
    /**
     * 视频解码器错误
     */
    public static final int NV_CONN_VIDEO_DECODER_FAILED_TO_INITIALIZE = 301;
    /**
     * 接收音频错误
     */
    public static final int NV_CONN_AUDIO_STREAM_RECEIVE = 401;
    /**
     * 发送音频错误
     */
    public static final int NV_CONN_AUDIO_STREAM_SEND = 402;
    /**
     * 接收鼠标错误
     */
    public static final int NV_CONN_MOUSE_STREAM_RECEIVE = 801;
    /**
     * 发送鼠标错误
     */
    public static final int NV_CONN_MOUSE_STREAM_SEND = 802;
    /**
     * 连接鼠标错误
     */
    public static final int NV_CONN_MOUSE_STREAM_CONNECT = 803;
    /**
     * 接收视频错误
     */
    public static final int NV_CONN_VIDEO_STREAM_RECEIVE = 701;
    /**
     * 发送视频错误
     */
    public static final int NV_CONN_VIDEO_STREAM_SEND = 702;
    /**
     * 执行视频超时
     */
    public static final int NV_CONN_VIDEO_STREAM_TIMEOUT = 703;
    /**
     * 发送控制流 丢包信息失败
     */
    public static final int NV_CONN_CONTROL_STREAM_SEND_LOSS_STATE = 501;
    /**
     * 发送控制流 IDR帧请求失败
     */
    public static final int NV_CONN_CONTROL_STREAM_RESYNC = 502;
    /**
     * 测试网络延迟
     */
    public static final int NV_CONN_CONTROL_STREAM_TEST_NETWORK_DELAY = 503;
    /**
     * 发送控制流 无字键盘信息失败
     */
    public static final int NV_CONN_CONTROL_STREAM_WORD_KEYBOARD = 504;
    /**
     * 发送输入流 键盘按下、弹起、文字键盘、鼠标按下，点击，抬起，移动，左右方向数据失败
     */
    public static final int NV_CONN_INPUT_STREAM_SEND = 601;
    /**
     * Stored exactly as passed, even when it matches no constant; the constants group by hundreds:
     * 1xx enet and UDP, 2xx verification, 3xx decoder, 4xx audio, 5xx control stream, 6xx input,
     * 7xx video, 8xx mouse, 9xx reconnect and repair.
     */
    private int mErrorCode;
    /**
     * Can end up as the empty string, e.g. one-argument construction with code 501 and a context
     * present, since no branch maps 501.
     */
    private String mErrorMessage;

    /**
     * Delegates with an empty message and empty custom text, so the text comes only from the
     * resource mapping or the "Code: " fallback.
     */
    public NvConnException(int errorCode) {
        this("", errorCode, "");
    }

    /**
     * Same as the three-argument form with no custom text, so nothing is appended even in develop
     * mode.
     */
    public NvConnException(String errorMsg, int errorCode) {
        this(errorMsg, errorCode, "");
    }

    /**
     * The order matters: the resource lookup or fallback runs first and the develop-mode suffix is
     * appended last, so the suffix survives whichever message was chosen.
     */
    public NvConnException(String errorMsg, int errorCode, String customMessage) {
        mErrorMessage = errorMsg;
        mErrorCode = errorCode;
        // Checked once; each branch then fetches the context again to read its resources.
        if (AppInfo.getContext() != null) {
            if (NV_CONN_EXCEPTION_UNABLE_CREATE_ENET_CLIENT == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(
                        R.string.nv_conn_exception_unable_create_enet_client);
            } else if (NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(
                        R.string.nv_conn_exception_unable_to_connection_udp_port);
            } else if (NV_CONN_EXCEPTION_UNABLE_TO_CONNECT_TO_UDP_PORT_TEST_NETWORK == errorCode) {
                // Codes 107 and 102 use the same resource, so both show the same text.
                mErrorMessage = AppInfo.getContext().getResources().getString(
                        R.string.nv_conn_exception_unable_to_connection_udp_port);
            } else if (NV_CONN_EXCEPTION_ENET_CONNECTION_FAILED == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_enet_connection_failed);
            } else if (NV_CONN_EXCEPTION_RECEIVE_ENET_PACKET_TOO_LARGE == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(
                        R.string.nv_conn_exception_receive_enet_packet_too_large);
            } else if (NV_CONN_EXCEPTION_FAILED_TO_RECEIVE_ENET_PACKET == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_failed_to_recieve_enet_packet);
            } else if (NV_CONN_EXCEPTION_FAILED_TO_SEND_ENET_PACKET == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_failed_to_send_enet_packet);

            } else if (NV_CONN_EXCEPTION_VERIFICATION_FAILED == errorCode) {
                // Code 201 sits in the middle of the chain, but branch order does not matter
                // because each code matches at most one branch.
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_verification_failed);
            } else if (NV_CONN_VIDEO_DECODER_FAILED_TO_INITIALIZE == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(
                        R.string.nv_conn_exception_video_decoder_failed_to_initialize_tip);
            } else if (NV_CONN_AUDIO_STREAM_RECEIVE == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_audio_recive_failed);
            } else if (NV_CONN_VIDEO_STREAM_RECEIVE == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_video_recive_failed);
            } else if (NV_CONN_VIDEO_STREAM_TIMEOUT == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_video_recive_timeout);
            } else if (NV_CONN_MOUSE_STREAM_RECEIVE == errorCode) {
                // Codes 801 and 504 use the resource of code 101, so all three show the same text.
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_unable_create_enet_client);
            } else if (NV_CONN_CONTROL_STREAM_WORD_KEYBOARD == errorCode) {
                mErrorMessage = AppInfo.getContext().getResources().getString(R.string.nv_conn_exception_unable_create_enet_client);
            }
        } else {
            // For example, new NvConnException("timeout", 703) with no context gives the message
            // "Code: 703".
            mErrorMessage = "Code: " + errorCode;
        }
        // No separator is added: in develop mode, message "a" for unmapped code 100 with custom
        // text "b" becomes "ab", or "Code: 100b" with no context.
        if (AppInfo.isDevelopMode() && !TextUtils.isEmpty(customMessage)) {
            mErrorMessage = mErrorMessage + customMessage;
        }
    }

    /**
     * Returns the code given to the constructor, which the message mapping never alters.
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        return mErrorMessage;
    }
}
