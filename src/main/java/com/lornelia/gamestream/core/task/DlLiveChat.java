/*
 * Acts as a process-wide hub for live chat and game relay. Calls that need the host, such as
 * sending messages, starting, agreeing to or ending a relay, reconnecting and rendering messages,
 * are forwarded to an ILiveChat installed through init. Events coming from the stream side are
 * fanned out to whichever StatusCallback, ToggleCallback, MessageCallback, RelayMessageReceiver or
 * GameViewSubCallback the setters registered. It also caches session values (mute, live, relay,
 * identity and control type from setLiveParam, plus client id, game code and the initial relay
 * messages) so views created later can read them through the getters. A missing listener or
 * implementation makes a forwarding call a no-op, and forwarded methods that return a value give
 * null.
 */
package com.lornelia.gamestream.core.task;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.util.eventbus.org.greenrobot.EventBus;
import com.lornelia.games.communication.dlstream.rstp.io.data.RtspRoomRes;
import com.lornelia.gamestream.core.bean.DlLiveStateBean;
import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.ui.gameview.GameViewSubCallback;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.DlLiveChatControlView;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.MessageCallback;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.RelayMessageReceiver;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.StatusCallback;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.ToggleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DlLiveChat implements ILiveChat, INoProguard {

    private boolean mMuteState;

    /**
     * Starts at 0 (STATE_OPEN_ROOM) and changes only through setLiveParam's "live" entry or
     * updateLiveState.
     */
    private int mLiveState = 0;
    /**
     * Set only from the "gamerelay" live parameter, so it stays 0 until one parses.
     */
    private int mRelayState = 0;
    private int mClientId;
    /**
     * This field and mControlType hold whichever of setLiveParam or updateUserIdentify ran last.
     */
    private int mUserIdentity = 0;
    private int mControlType = 0;
    private String mGameCode;
    private Map<String, Object> mLiveArgs;
    /**
     * Holds the latest list passed to setRelayMessages and is null until then.
     */
    private ArrayList<DlLiveChatControlView.Message> mInitRelayMsgs;
    // 连接状态
    public static int STATE_LIVE_PAUSE = 1;
    public static int STATE_LIVE_CONTINUE = 2;
    public static int STATE_LIVE_HIDE = 3;
    public static int STATE_OPEN_ROOM = 0;

    /**
     * Action string of the local broadcast that notityVoice sends.
     */
    public static final String LIVE_STATE = "com.voice.model.live.state";
    public static final String LIVE_MUTE = "com.voice.model.mute";

    public static int STATE_RELAY_MSG_ADD = 1;//添加
    public static int STATE_RELAY_MSG_AGREE = 2;//同意
    public static int STATE_RELAY_MSG_DEL = 3;//删除
    public static int STATE_RELAY_MSG_RECOVER = 4;//恢复
    private StatusCallback liveSendListener;
    private ToggleCallback mIRelayListener;
    private MessageCallback mIRelayMsgListener;
    private RelayMessageReceiver mIRelayViewListener;
    private GameViewSubCallback mImultiPListener;
    private ILiveChat mILiveChat;

    public boolean isMuteState() {
        return mMuteState;
    }

    public int getLiveState() {
        return mLiveState;
    }

    public int getClientId() {
        return mClientId;
    }

    public int getUserIdentity() {
        return mUserIdentity;
    }

    public int getControlType() {
        return mControlType;
    }

    public int getRelayState() {
        return mRelayState;
    }

    public String getGameCode() {
        return mGameCode;
    }

    public Map<String, Object> getLiveArgs() {
        return mLiveArgs;
    }

    public ArrayList<DlLiveChatControlView.Message> getInitRelayMsgs() {
        return mInitRelayMsgs;
    }

    private static DlLiveChat INSTANCE;
    public DlLiveChat() {

    }

    /**
     * Lazy shared instance with a second null check under the class lock. The constructor is
     * public, so any instance created directly keeps its own separate state.
     */
    public static DlLiveChat getInstance() {
        if (INSTANCE == null) {
            synchronized (DlLiveChat.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DlLiveChat();
                }
            }
        }
        return INSTANCE;
    }


    public void init(ILiveChat iLiveChat) {
        mILiveChat = iLiveChat;
    }

    public void setGameCode(String gameCode) {
        this.mGameCode = gameCode;
    }

    public void setIliveSendListener(StatusCallback listener) {
        this.liveSendListener = listener;
    }

    public void setClientId(int clientId) {
        this.mClientId = clientId;
    }

    public void setIMultiPListener(GameViewSubCallback listener) {
        this.mImultiPListener = listener;
    }


    public void setMuteState(boolean muteState) {
        this.mMuteState = muteState;
    }

    /**
     * Hands the state code and message to the StatusCallback set through setIliveSendListener, or
     * drops them if none is set.
     */
    public void sendLiveMsgRes(int state, String msg) {
        if (liveSendListener != null) {
            liveSendListener.onEvent(state, msg);
        }
    }

    /**
     * Delivers a relay message change to the MessageCallback from setRelayMsgListenr, passing
     * extra through unchanged.
     */
    public void relayMessage(DlLiveChatControlView.Message message, int actionState, String extra) {
        //actionState 当前call_id请求/操作类型(1; 添加 2：同意 3：删除 4：恢复)
        if (mIRelayMsgListener != null) {
            mIRelayMsgListener.onMessage(message, actionState, extra);
        }
    }

    public void setRelayListener(ToggleCallback iRelayListener) {
        this.mIRelayListener = iRelayListener;
    }

    public void setRelayViewListener(RelayMessageReceiver relayViewListener) {
        mIRelayViewListener = relayViewListener;
    }

    /**
     * Reports the result of opening or closing the relay, with its code, to the ToggleCallback
     * from setRelayListener.
     */
    public void setGameRelayRes(boolean isOpen, int code) {
        if (mIRelayListener != null) {
            mIRelayListener.onToggle(isOpen, code);
        }
    }

    public void setRelayMsgListenr(MessageCallback IRelayMsgListener) {
        mIRelayMsgListener = IRelayMsgListener;
    }

    /**
     * Stores the map as given and derives cached fields from its String values. Mute is on only
     * when "mute" equals "1", so a missing key turns it off. Values that are not Strings throw
     * ClassCastException at the cast.
     */
    public void setLiveParam(Map<String, Object> liveParam) {
        mLiveArgs = liveParam;
        // A null map clears the stored args but leaves every derived field as it was.
        if (mLiveArgs != null) {
            setMuteState(TextUtils.equals((String) (mLiveArgs.get("mute")), "1"));
            String alert = (String) mLiveArgs.get("alert");
            String liveState = (String) mLiveArgs.get("live");
            String relayState = (String) mLiveArgs.get("gamerelay");
            String userIdentity = (String) mLiveArgs.get("userIdentity");
            String controlType = (String) mLiveArgs.get("controlType");
            try {
                // Missing or empty entries keep the previous value. All four parses share one try,
                // so the first unparsable entry stops the rest: live "2" with gamerelay "x" sets
                // mLiveState to 2 but leaves relay, identity and control type untouched.
                if (!TextUtils.isEmpty(liveState)) {
                    this.mLiveState = Integer.parseInt(liveState);
                }
                if (!TextUtils.isEmpty(relayState)) {
                    this.mRelayState = Integer.parseInt(relayState);
                }
                if (!TextUtils.isEmpty(userIdentity)) {
                    this.mUserIdentity = Integer.parseInt(userIdentity);
                }
                if (!TextUtils.isEmpty(controlType)) {
                    this.mControlType = Integer.parseInt(controlType);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void multiPTaskRes(String extra) {
        if (mILiveChat != null) {
            mILiveChat.multiPTaskRes(extra);
        }
    }

    @Override
    public void updateClientId(int clientId) {
        if (mILiveChat != null) {
            mILiveChat.updateClientId(clientId);
        }
    }

    @Override
    public void sendLiveMsg(String msg) {
        if (mILiveChat != null) {
            mILiveChat.sendLiveMsg(msg);
        }
    }

    @Override
    public void agreeGameRelay(boolean isAgree, String userId, int clientID) {
        if (mILiveChat != null) {
            mILiveChat.agreeGameRelay(isAgree, userId, clientID);
        }
    }

    //申请控制通知会议室
    public void applayControl() {
        // Applying for control only hides the loading indicator on the game view callback.
        if (mImultiPListener != null) {
            mImultiPListener.hideLoading();
        }
    }

    public void processControl(int controlType, int clientId, String nickName) {
        // Shows the room tip with the control type, client id and nickname exactly as given.
        if (mImultiPListener != null) {
            mImultiPListener.showRoomTip(controlType, clientId, nickName);
        }
    }

    //撤回控制通知会议室
    public void forgoControl() {
        if (mImultiPListener != null) {
            mImultiPListener.forgoControl();
        }
    }

    //退出房间通知会议室
    public void updateRoom() {
        // Leaving the room is signalled to the view by hiding the control panel.
        if (mImultiPListener != null) {
            mImultiPListener.hideControlPanel();
        }
    }

    //停止中继通知会议室
    public void stopRelay() {
        // Stopping the relay shows the loading indicator, the reverse of what applayControl does.
        if (mImultiPListener != null) {
            mImultiPListener.showLoading();
        }
    }

    //开始中继通知会议室
    public void startRelay() {
        // Starting the relay shows the control panel that updateRoom hides.
        if (mImultiPListener != null) {
            mImultiPListener.showControlPanel();
        }
    }

    //更新房间人员状态
    public void retractControl(List<RtspRoomRes.ClientId> clientList) {
        // Passes the whole client list so the view can refresh member state.
        if (mImultiPListener != null) {
            mImultiPListener.updateClientList(clientList);
        }
    }

    public void updateUserIdentify(int userIdentity, int controlType) {

        // The cache is updated before the view is told, and even when no view callback is set, so
        // the getters match the last values received.
        mUserIdentity = userIdentity;
        mControlType = controlType;
        if (mImultiPListener != null){
            mImultiPListener.updateUserIdentify(userIdentity,controlType);
        }
    }

    public void notityVoice(Context context, int state) {
        // Extra "data" is true for every state except STATE_LIVE_CONTINUE, so pause (1) and hide
        // (3) send true and continue (2) sends false. Extra "code" carries mGameCode, which is
        // null until setGameCode runs.
        Intent mIntent = new Intent(LIVE_STATE);
        mIntent.putExtra("data", state != STATE_LIVE_CONTINUE);
        mIntent.putExtra("code", mGameCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public void destroyRoom(String title, String content) {
        if (mImultiPListener != null){
            mImultiPListener.showRoomDialog(title,content);
        }
    }

    @Override
    public void updateConnectState(String code, int networkLevel) {

        if (mILiveChat != null) {
            mILiveChat.updateConnectState(code, networkLevel);
        }
    }

    public void updateLiveState(int state) {
        GSLog.info("updateLiveState liveState = "+state);
        // 界面状态变化
//        1--暂停
//        2--继续
//        3--隐藏
        mLiveState = state;
        // The state is stored before posting, so subscribers that call getLiveState see the new
        // value. The event is posted even when no listener is registered here.
        EventBus.getDefault().post(new DlLiveStateBean(mLiveState));

    }

    public void setRelayMessages(ArrayList<DlLiveChatControlView.Message> messages) {
        // Cached before the receiver is notified, so a receiver registered later can still read
        // the list through getInitRelayMsgs.
        mInitRelayMsgs = messages;
        if (mIRelayViewListener != null) {
            mIRelayViewListener.setRelayViewMsg(messages);
        }
    }

    @Override
    public void reconnect(GStreamApp gStreamApp) {
        if (mILiveChat != null) {
            mILiveChat.reconnect(gStreamApp);
        }

    }

    @Override
    public void startGameRelay(boolean hasRoom) {
        if (mILiveChat != null) {
            mILiveChat.startGameRelay(hasRoom);
        }
    }

    @Override
    public void returnGameRelay() {
        if (mILiveChat != null) {
            mILiveChat.returnGameRelay();
        }
    }

    @Override
    public void terminateGameRelay(String callID) {
        if (mILiveChat != null) {
            mILiveChat.terminateGameRelay(callID);
        }
    }

    @Override
    public RecyclerView.Adapter getLiveMsgAdapter(List<DlLiveChatControlView.Message> dataList) {
        // Returns null when no ILiveChat is installed, and the two text getters below follow the
        // same rule.
        if (mILiveChat != null) {
            return mILiveChat.getLiveMsgAdapter(dataList);
        } else {
            return null;
        }
    }


    @Override
    public CharSequence getLastReceiveMsg(DlLiveChatControlView.Message message) {
        if (mILiveChat != null) {
            return mILiveChat.getLastReceiveMsg(message);
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getCoveredMsg(DlLiveChatControlView.Message message) {
        if (mILiveChat != null) {
            return mILiveChat.getCoveredMsg(message);
        } else {
            return null;
        }
    }
}
