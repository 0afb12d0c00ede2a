/*
 * Maps numeric stream-connection error codes to localized message text. A static table, filled
 * once when the class is first loaded, pairs each code with a string resource id looked up by name
 * through ResourceHelper and AppInfo's context. getExceptionMsg turns a code into the string for
 * that id, or into an empty string when there is no match or no context.
 */
package com.evvovia.games.communication.dlstream;

import android.util.SparseIntArray;

import lib.common.res.util.ResourceHelper;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.bean.INoProguard;

public class NvExceptionMsgHelper implements INoProguard {
    /**
     * Keyed by error code, valued by string resource id; several codes share a resource, for
     * example 701 and 702, and 101 and 801.
     */
    private static final SparseIntArray mExceptionCodes;

    static {
        // Resource ids are resolved once, at class load, using whatever context AppInfo returns at
        // that moment.
        mExceptionCodes = new SparseIntArray();
        mExceptionCodes.put(101, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
        mExceptionCodes.put(102, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_to_connection_udp_port"));
        mExceptionCodes.put(103, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_enet_connection_failed"));
        mExceptionCodes.put(104, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_receive_enet_packet_too_large"));
        mExceptionCodes.put(105, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_recieve_enet_packet"));
        mExceptionCodes.put(106, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_failed_to_send_enet_packet"));
        mExceptionCodes.put(201, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_verification_failed"));
        mExceptionCodes.put(301, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_video_decoder_failed_to_initialize_tip"));
        mExceptionCodes.put(401, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_audio_recive_failed"));

        mExceptionCodes.put(701, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
        mExceptionCodes.put(702, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_failed"));
        mExceptionCodes.put(703, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_video_recive_timeout"));

        mExceptionCodes.put(801, ResourceHelper.getStringId(AppInfo.getContext(), "nv_conn_exception_unable_create_enet_client"));
    }

    public static String getExceptionMsg(int nvExceptionCode) {
        // SparseIntArray.get returns 0 for an unknown key, so 0 means no message: code 999 gives 0
        // and falls through to the empty string, while 702 yields the same text as 701.
        int resId = mExceptionCodes.get(nvExceptionCode);
        if (AppInfo.getContext() != null && resId != 0) {
            return AppInfo.getContext().getResources().getString(resId);
        }
        return "";
    }
}
