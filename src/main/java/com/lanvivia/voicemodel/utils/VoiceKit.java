/*
 * Static helpers for a voice chat room's seats and microphone, all routed through the shared
 * chatroom instance. Callers pass zero-based seat indexes, which are shifted by one when a seat is
 * taken, since the room numbers seats from 1. Seat success runs the service's start-time and
 * activity seat-count hooks, and a missing record permission can mute seat 0 and flag every voice
 * screen on the activity stack as muted.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;

import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.service.VoiceService;
import com.lanvivia.voicemodel.ui.activity.BaseVoiceActivity;
import com.zego.chatroom.ZegoChatroom;
import com.zego.chatroom.entity.ZegoChatroomUser;

import java.util.List;

public class VoiceKit {

    /**
     * Holder class: the JVM creates the instance on first access to getInstance, without explicit
     * locking.
     */
    private static class Inner {
        private static VoiceKit kit = new VoiceKit();
    }

    public static VoiceKit getInstance() {
        return Inner.kit;

    }

    private VoiceKit() {
    }

    public void initPara() {
    }


    /**
     * 下麦
     */
    public static void leaveSeat(ZegoChatroomUser user) {
        // Removes the user from their seat; a failure is only logged.
        ZegoChatroom.shared().kickOut(user, code -> {
            if (!code.isSuccess()) {
                // 踢人操作失败
                LogUtil.d("ligen", " VoiceKit -- leaveSeat error");

            }

        });

    }




    /**
     * Takes a seat only after record permission is granted; index 0 requests seat 1.
     */
    public static void takeWithIndex(int index) {
        PermissionKit.checkRecordPermission((granted, neverAskAgain, permission) -> {
            if (granted) {
                ZegoChatroom.shared().takeSeatAtIndex(index + 1, code -> {
                    if (code.isSuccess()) {
                        ToastUtil.show("上麦成功");
                            VoiceService.recordStartTime();
                            BaseVoiceActivity.recordLayUpCount();

                    } else {
                        ToastUtil.show("上麦失败");

                    }
                });
            }
        });
    }

    public static void takeWithIndexWithoutToast(int index) {
        // The seat is requested first and the seat-taken hooks run only when it succeeds. Permission
        // is checked only afterwards.
        ZegoChatroom.shared().takeSeatAtIndex(index + 1, code -> {
            if (code.isSuccess()) {
                VoiceService.recordStartTime();
                BaseVoiceActivity.recordLayUpCount();
            }
            PermissionKit.checkRecordPermission((granted, neverAskAgain, permission) -> {
                if (!granted) {
                    ToastUtil.show("缺少麦可风权限");
                    // Only index -1, which maps to seat 0, is force-muted and broadcast when
                    // permission is missing.
                    if(index==-1){
                        muteHandle(true,index+1);
                        notityRoomMuteMisPermission();
                    }
                }
            });
        });
    }

    /**
     * Toggles the local microphone mute and returns the new state, true meaning muted.
     */
    public static boolean mute() {
        // 切换麦克风开关状态(静音)
        boolean mute=!ZegoChatroom.shared().isMuteMic();
        ZegoChatroom.shared().muteMic(mute);

        ToastUtil.show(mute?"麦克风已关闭":"麦克风已开启");
        return mute;

    }

    /**
     * Unmuting first requires record permission, and nothing happens if it is denied; muting
     * applies at once.
     */
    public static void muteHandle(boolean mute, int index) {
        /**
         * 设置指定座位静音状态, 从1开始
         */

        if(!mute)
        PermissionKit.checkRecordPermission((granted, neverAskAgain, permission) -> {
            if(granted)
        ZegoChatroom.shared().muteSeat(mute, index, code -> {
            if (code.isSuccess()) ToastUtil.show("麦克风已开启");
        });
        });
        else{
            ZegoChatroom.shared().muteSeat(mute, index, code -> {
                if (code.isSuccess()) ToastUtil.show("麦克风已关闭");
            });

        }


    }

    /**
     * Walks the activity stack from the top down and sets the mute state on the voice view of
     * every activity that implements VoiceContract.View.
     */
    private static void notityRoomMuteMisPermission(){

        List<Activity> stack = ActivityMgr.INST.getStashList();
        int size = stack.size();
        for (int i = size - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (activity instanceof VoiceContract.View) {
                VoiceContract.CommonVoice cv = ((VoiceContract.View) activity).getCommonVoiceView();
                if(cv!=null)
                cv.muteState(true);
            }
        }


    }

}
