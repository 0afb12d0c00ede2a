/*
 * Implements the ILiveChat callbacks that the game-stream live chat makes back into the app,
 * forwarding them to SocialBridge, DlLiveChat and the voice-room activity. Relay operations
 * started from the stream side, such as apply results and open, return or terminate calls, go to
 * SocialBridge, and their async results are sent back through DlLiveChat. Reconnect and chat
 * sending first find a VoiceActivity among the activities ActivityMgr tracks; if none is found,
 * they do nothing. Chat rendering is delegated to LiveMsgAdapter and LiveMsgFormatter.
 */
package com.lornelia.cloud.core.bridge;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.components.chat.LiveMsgFormatter;
import com.lornelia.cloud.components.chat.LiveMsgAdapter;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.games.communication.dlstream.rstp.io.data.MultiRoomBean;
import com.lornelia.gamestream.core.task.DlLiveChat;
import com.lornelia.gamestream.core.task.ILiveChat;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.DlLiveChatControlView;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.model.RelayRespInfo;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class DlSocialBridgeImpl implements ILiveChat {
    private static final String TAG = "DlSocialBridgeImpl";

    @Override
    public void reconnect(GStreamApp gStreamApp) {
        Activity activity = ActivityMgr.INST.getLastActivity();
        // Recovery data is gathered only when the last activity is a VoiceActivity whose user is
        // the owner, and only if that room provides a relay recovery map. Otherwise the stream app
        // is left unchanged.
        if (!(activity instanceof VoiceActivity)) {
            return;
        }

        VoiceActivity voiceActivity = (VoiceActivity) activity;
        if (!voiceActivity.isOwner()) {
            return;
        }

        Map<String, Pair<String, String>>  relayInfoMap = voiceActivity.getLiveView().getRelayRecoverInfo();
        if (null == relayInfoMap) {
            return;
        }

        Collection<Pair<String, String>> relayInfoCollection = relayInfoMap.values();
        MultiRoomBean.RecoverBean recover1 = new MultiRoomBean.RecoverBean();
        MultiRoomBean.RecoverBean recover2 = new MultiRoomBean.RecoverBean();
        MultiRoomBean.RecoverBean recover3 = new MultiRoomBean.RecoverBean();
        MultiRoomBean.RecoverBean recover4 = new MultiRoomBean.RecoverBean();
        // Each pair is (clientId, status). The status string picks one of four slots, and that
        // slot gets the status and client id, so ("17", "2") sets recover2 to status 2 and client
        // 17. Statuses outside "1" to "4" are ignored. A later pair with the same status
        // overwrites an earlier one, and unmatched slots stay as default beans.
        for (Pair<String, String> pair : relayInfoCollection) {
            switch (pair.second) {
                case "1":
                    recover1.setStatus(SafeParseUtils.parseIntSafe(pair.second));
                    recover1.setClientId(SafeParseUtils.parseIntSafe(pair.first));
                    break;
                case "2":
                    recover2.setStatus(SafeParseUtils.parseIntSafe(pair.second));
                    recover2.setClientId(SafeParseUtils.parseIntSafe(pair.first));
                    break;
                case "3":
                    recover3.setStatus(SafeParseUtils.parseIntSafe(pair.second));
                    recover3.setClientId(SafeParseUtils.parseIntSafe(pair.first));
                    break;
                case "4":
                    recover4.setStatus(SafeParseUtils.parseIntSafe(pair.second));
                    recover4.setClientId(SafeParseUtils.parseIntSafe(pair.first));
                    break;
            }
        }
        MultiRoomBean.RoomRecoverBean roomRecoverBean = new MultiRoomBean.RoomRecoverBean(
                recover1, recover2, recover3, recover4);
        // The recovery data is attached only if the whole chain from the multi-room bean down to
        // the room is non-null. Otherwise the work above is dropped.
        if (null != gStreamApp.getMultiRoomBean() && null != gStreamApp.getMultiRoomBean().getMultiBean()
                && null != gStreamApp.getMultiRoomBean().getMultiBean().getRoom()) {
            gStreamApp.getMultiRoomBean().getMultiBean().getRoom().setRecover(roomRecoverBean);
        }
    }

    @Override
    public void agreeGameRelay(boolean agree, String ip, int clientId) {
        SocialBridge.getInstance().operateRelayApply(agree, ip, clientId, (success, msg)-> {
            // The apply result is returned to the live chat as relay code 2 on success and 3 on
            // failure, with the message text from SocialBridge.
            DlLiveChat.getInstance().relayMessage(new DlLiveChatControlView.Message(), success?2:3, msg);
        });
    }

    @Override
    public void multiPTaskRes(String data) {
        LogUtil.d(TAG, "多p返回数据 = %s", data);
        RelayRespInfo relayRespInfo = JsonUtil.fromJson(data, RelayRespInfo.class);
        // Data that fails to parse is only logged and is not dispatched.
        if (relayRespInfo != null) {
            SocialBridge.getInstance().dispatchRelayResp(relayRespInfo);
        } else {
            LogUtil.d(TAG, "multiPTaskRes 多p返回解析失败");
        }
    }

    @Override
    public void sendLiveMsg(String msg) {
        List<Activity> list = ActivityMgr.INST.getStashList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only the first VoiceActivity in the stash list sends the message. Its result
                // listener is replaced on each send.
                if (list.get(i) instanceof VoiceActivity) {
                    // the result arrives as "code:message"
                    ((VoiceActivity) list.get(i)).setOnSendMsgResListener(s -> {
                        // The result is split on the first colon only, so "0:ok:x" gives code 0
                        // and message "ok:x". The code part is parsed with Integer.parseInt.
                        String[] array = s.split(":", 2);
                        DlLiveChat.getInstance().sendLiveMsgRes(Integer.parseInt(array[0]), array[1]);
                    });
                    ((VoiceActivity) list.get(i)).sendChatMessage(msg.trim());
                    break;
                }
            }
        }
    }

    @Override
    public void returnGameRelay() {
        SocialBridge.getInstance().returnGameRelay();
    }

    @Override
    public void terminateGameRelay(String clientId) {
        SocialBridge.getInstance().terminateGameRelay(clientId);
    }

    @Override
    public void updateClientId(int clientId) {
        SocialBridge.getInstance().updateClientId(clientId);
    }

    @Override
    public void updateConnectState(String roomId, int state) {
        // Only the state is passed on to SocialBridge; the room id is not forwarded.
        SocialBridge.getInstance().updateConnectState(state);
    }

    @Override
    public RecyclerView.Adapter getLiveMsgAdapter(List<DlLiveChatControlView.Message> messageList) {
        return new LiveMsgAdapter(AppInfo.getContext(), messageList);
    }

    @Override
    public CharSequence getLastReceiveMsg(DlLiveChatControlView.Message lastReceiveMsg) {
        return LiveMsgFormatter.formatMessage(AppInfo.getContext(), lastReceiveMsg);
    }

    @Override
    public CharSequence getCoveredMsg(DlLiveChatControlView.Message coveredMsg) {
        // Formats messages the same way as getLastReceiveMsg, using the same formatter and
        // application context.
        return LiveMsgFormatter.formatMessage(AppInfo.getContext(), coveredMsg);
    }

    @Override
    public void startGameRelay(boolean selfRelayId) {
        // The flag is negated before it is passed to operateOpenRelay. The async result (success
        // and room relay id) is passed to DlLiveChat as the relay open result.
        SocialBridge.getInstance().operateOpenRelay(! selfRelayId, (success, roomRelayId)-> {
            DlLiveChat.getInstance().setGameRelayRes(success, roomRelayId);
        });
    }
}
