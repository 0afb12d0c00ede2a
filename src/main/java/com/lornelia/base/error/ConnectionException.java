/*
 * An IOException that carries an integer error code and a message chosen at construction. When
 * AppInfo holds a live Context, the constructor replaces the caller's message with a localized
 * string for a subset of codes, looked up by resource name through ResourceLookup. Codes outside
 * that subset keep the caller's text. With no Context, the message becomes "Code: " plus the
 * number. In develop mode, a non-empty detail string is then appended.
 */
package com.lornelia.base.error;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;

import java.io.IOException;

import gamestream.res.lookup.util.ResourceLookup;

public class ConnectionException extends IOException {


	private int errorCode;	
	private String message;

	/**
	 * Codes are grouped by range: the 100s for transport, 200s for verification, 300s to 700s for
	 * media, sessions and input, 800s for client and control setup, 900s for session end, and 1001
	 * upward for general errors.
	 */
	public static final int CONNECTION_FAILED = 100;
	public static final int ENET_CLIENT_CREATE_FAILED = 101;
	public static final int UDP_PORT_CONNECT_FAILED = 102;
	public static final int ENET_CONNECTION_FAILED = 103;
	public static final int ENET_PACKET_TOO_LARGE = 104;
	public static final int ENET_RECEIVE_FAILED = 105;
	public static final int ENET_SEND_FAILED = 106;

	public static final int VERIFICATION_FAILED = 201;				// 身份校验失败

	public static final int VIDEO_DECODER_INIT_FAILED = 301;		// 视频解码器初始化失败
	public static final int AUDIO_RECEIVE_FAILED = 401;				// 音频接收失败
	public static final int AUDIO_DECODER_FAILED = 402;             // 音频解码失败
	public static final int SESSION_SETUP_FAILED = 501;       		// 开始串流失败
	public static final int SESSION_START_FAILED = 502;       		// 开始串流失败
	public static final int SESSION_TIMEOUT = 503; //服务器没有响应
	public static final int ENET_CLIENT_CREATE_FAILED_504 = 504;
	public static final int INPUT_FAILED = 601;         // 输入错误，发送失败
	public static final int VIDEO_RECEIVE_FAILED = 701; // 视频接收失败
	public static final int VIDEO_DECODE_FAILED = 702; // 视频解码错误
	public static final int VIDEO_RECEIVE_TIMEOUT = 703; // 视频接收超时
	public static final int ENET_CLIENT_INIT_FAILED = 801;
	public static final int CONTROL_CHANNEL_FAILED = 802; //控制连接接失败

	public static final int CONTROL_CHANNEL_TIMEOUT = 803;

	public static final int SESSION_CLOSED = 901;
	public static final int SESSION_STOPPED = 902;

	public static final int ERROR_NETWORK_UNREACHABLE = 1001;
	public static final int ERROR_NETWORK_TIMEOUT = 1002;
	public static final int ERROR_NETWORK_CLOSED = 1003;

	public static final int ERROR_AUTH_FAILED = 1004;
	public static final int ERROR_AUTH_EXPIRED = 1005;

	public static final int ERROR_SERVER_BUSY = 1006;
	public static final int ERROR_SERVER_MAINTENANCE = 1007;
	public static final int ERROR_QUOTA_EXCEEDED = 1008;
	public static final int ERROR_LICENSE_INVALID = 1009;

	public static final int ERROR_DEVICE_UNSUPPORTED = 1010;
	public static final int ERROR_CODEC_UNSUPPORTED = 1011;
	public static final int ERROR_RESOURCE_MISSING = 1012;
	public static final int ERROR_PERMISSION_DENIED = 1013;
	public static final int ERROR_STORAGE_FULL = 1014;

	public static final int ERROR_CONFIG_INVALID = 1015;
	public static final int ERROR_UNKNOWN = 1016;

	public static final int ERROR_INTERNAL = 2000;


	/**
	 * Declared apart from the other 100-range codes, but the constructor gives it the same
	 * resource string as UDP_PORT_CONNECT_FAILED.
	 */
	public static final int UDP_PORT_UNREACHABLE = 107 ;// UDP 端口不可达，无法连接

	/**
	 * With a Context and an unmapped code, this leaves an empty message, since the caller supplies
	 * no text.
	 */
	public ConnectionException(int errorCode){
		this("",errorCode,"");
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * Overrides Throwable.getMessage because super() receives no message. Callers therefore see
	 * the mapped or fallback text from this field.
	 */
	public String getMessage(){
		return message;
	}
	
	/**
	 * The detail is empty, so nothing is appended even in develop mode.
	 */
	public ConnectionException(String message, int errorCode){
		this(message, errorCode,"");
	}
	
	/**
	 * e is extra detail text that is appended to the message only when AppInfo reports develop
	 * mode.
	 */
	public ConnectionException(String message, int errorCode,String e) {
		super();
		this.message = message;
		this.errorCode = errorCode;

		if (AppInfo.getContext() != null) {

			// Only codes 101, 102, 103, 104, 105, 106, 107, 201, 301, 401, 504, 701, 703 and 801
			// are mapped; every other code keeps the caller's message. For example, 101, 504 and
			// 801 all resolve to nv_conn_exception_unable_create_enet_client.
			if (ENET_CLIENT_CREATE_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
			} else if (UDP_PORT_CONNECT_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_to_connection_udp_port"));
			} else if (UDP_PORT_UNREACHABLE == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_to_connection_udp_port"));
			} else if (ENET_CONNECTION_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_enet_connection_failed"));
			} else if (ENET_PACKET_TOO_LARGE == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_receive_enet_packet_too_large"));
			} else if (ENET_RECEIVE_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_recieve_enet_packet"));
			} else if (ENET_SEND_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_send_enet_packet"));
			} else if (VERIFICATION_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_verification_failed"));
			} else if (VIDEO_DECODER_INIT_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_video_decoder_failed_to_initialize_tip"));
			} else if (AUDIO_RECEIVE_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_audio_recive_failed"));
			} else if (VIDEO_RECEIVE_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
			} else if (VIDEO_RECEIVE_TIMEOUT == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_timeout"));
			} else if (ENET_CLIENT_INIT_FAILED == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
			} else if (ENET_CLIENT_CREATE_FAILED_504 == errorCode) {
				this.message = AppInfo.getContext().getResources().getString(ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
			}
		} else {
			// Without a Context the caller's message is discarded, so new ConnectionException("x",
			// 503) ends up with "Code: 503".
			this.message = "Code: " + errorCode;
		}

		// The appended detail also applies to the fallback text, with no separator: a code of 503
		// and a detail of "timeout" give "Code: 503timeout".
		if (!AppInfo.isDevelopMode()) return;

		// TextUtils.isEmpty treats null and "" alike, so a null detail is skipped rather than
		// appended as text.
		if (!TextUtils.isEmpty(e)) {
			this.message += e;
		}
	}

}
