/*
 * Maps numeric connection error codes to localized messages. The static block resolves each string
 * resource id by name once, when the class is first used, through ResourceLookup and the AppInfo
 * context held at that time. getExceptionMsg then turns a stored id into text using the context
 * available at call time.
 */
package com.lornelia.games.communication.dlstream;

import android.util.SparseIntArray;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * @Description: NV 异常码处理帮助类
 */
public class NvExceptionMsgHelper implements INoProguard {

    /**
     * Maps each error code to a string resource id. Several codes share a message: 701 and 702
     * point to the same string, and 801 reuses the string of 101.
     */
    private static final SparseIntArray mExceptionCodes = new SparseIntArray();

    static {
        mExceptionCodes.put(101, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
        mExceptionCodes.put(102, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_to_connection_udp_port"));
        mExceptionCodes.put(103, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_enet_connection_failed"));
        mExceptionCodes.put(104, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_receive_enet_packet_too_large"));
        mExceptionCodes.put(105, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_recieve_enet_packet"));
        mExceptionCodes.put(106, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_send_enet_packet"));

        mExceptionCodes.put(201, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_verification_failed"));

        mExceptionCodes.put(301, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_video_decoder_failed_to_initialize_tip"));

        mExceptionCodes.put(401, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_audio_recive_failed"));

        mExceptionCodes.put(701, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
        mExceptionCodes.put(702, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
        mExceptionCodes.put(703, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_timeout"));

        mExceptionCodes.put(801, gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
    }


    /**
     * SparseIntArray.get returns 0 for an unmapped code, so an unknown code, or a call while
     * AppInfo has no context, gives an empty string. For example, 702 yields the same text as 701,
     * and 999 yields an empty string.
     */
    public static String getExceptionMsg(int errorCode) {
        int code = mExceptionCodes.get(errorCode);
        if (AppInfo.getContext() != null && code != 0) {
            return AppInfo.getContext().getResources().getString(code);
        }
        return "";
    }

}
