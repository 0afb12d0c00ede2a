/*
 * Holds one shared relay control connection and forwards calls to it, so callers never handle the
 * client directly. initClient must run first. It stops any earlier client and builds a new one
 * from the connect IP and control port held by SocialBridge. It then starts that client with an
 * event engine whose callbacks update the live view's relay state. Every forwarding method does
 * nothing while no client exists, and the reference is cleared by stopConnect or by the engine's
 * onDestroyClient callback. The mOffMic flag carries a one-shot request from forgoControl(boolean)
 * to the next onAudienceForgoControl callback.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.relay.RelayEventEngineImpl;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.model.RelaySocketBean;
import com.lanvivia.voicemodel.model.TransferControlBean;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;

public class RelayConnectProxy {
    /**
     * Current connection. initClient replaces it, and stopConnect or onDestroyClient sets it to
     * null, after which every forwarding method does nothing.
     */
    private SendGameAccountToServer mClient;
    /**
     * Engine handed to the client in initClient and passed again with each network change in
     * onNetAvailable.
     */
    private RelayEventEngineImpl mRelayEventEngine;
    private static final String TAG = "RelayConnectProxy";
    /**
     * Set by forgoControl(boolean) and consumed once by the next onAudienceForgoControl callback,
     * which then also takes the user off the mic.
     */
    private boolean mOffMic;

    private RelayConnectProxy() {
    }

    public static RelayConnectProxy getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * Holder class: the instance is created the first time getInstance touches it, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonInstance {
        private static final RelayConnectProxy INSTANCE = new RelayConnectProxy();
    }


    public void applyControl() {
        if (mClient != null)
            mClient.applyControl();
    }

    public boolean audienceOnMic() {
        // False when there is no client.
        return mClient != null && mClient.isAudienceOnMic();
    }


    public void destroyRoom(String roomId) {
        if (mClient != null)
            mClient.destroyRoom(roomId);
    }


    /**
     * Records whether the user must also leave the mic after giving up control; the flag is read
     * when the server reports the forgo back.
     */
    public void forgoControl(boolean mustOffMic) {
        mOffMic = mustOffMic;
        forgoControl();

    }

    /**
     * Returns this so the call can be chained with setMicId, setOwner or syncData.
     */
    public RelayConnectProxy dispatchRelayState(boolean isRelay) {
        if (mClient != null) {
            mClient.dispatchRelayOpenState(isRelay);
        }
        return this;
    }

    public void forgoControl() {
        if (mClient != null)

            mClient.audienceForgoControl();


        // Logs the client even when it is null, so the log shows whether the call had any effect.
        LogUtil.d(TAG, "forgoControl " + mClient);

    }

    /**
     * role, voiceView and micId are fixed into the new client, and voiceView is also captured by
     * the engine callbacks below; calling this again drops the old connection first.
     */
    public void initClient(int role, VoiceContract.View voiceView, int micId) {
        LogUtil.d(TAG, "initClient enter " + mClient);
        if (mClient != null) {
            // Stop the previous connection so only one client talks to the server.
            mClient.stopConnect();
        }
        // The control port is stored as a string in the relay connect bean and is converted here
        // with ParseUtil.toInt.
        mClient = new SendGameAccountToServer(SocialBridge.getInstance().getConnectIp(), ParseUtil.toInt(SocialBridge.getInstance().getRelayConnectBean().getControl_port()), role, voiceView);

        mClient.setMicId(micId);
        // Each callback reads the live view at call time rather than caching it.
        mRelayEventEngine = new RelayEventEngineImpl() {

            //接收服务器发送状态改变
            @Override
            public void onServerDisconnect(boolean isDisconnect) {
                if (voiceView == null) return;
                VoiceContract.VoiceLive liveView = voiceView.getLiveView();
                if (liveView == null) return;
                int state = liveView.getRelayState();
                LogUtil.d(TAG, "onAudienceForgoControl 观众接力状态 = %d", state);
                // Only a non-owner in relay state 12 is moved to state 10 and has its game stream
                // screen closed; owners are left as they are.
                if (!voiceView.isOwner() && state == 12) {
                    liveView.syncRelayState(10);
                    SocialBridge.getInstance().finishGameStreamActivity();
                }
            }



            @Override
            public void onDestroyClient() {
                super.onDestroyClient();
                // Dropping the reference makes later proxy calls do nothing until initClient runs
                // again.
                mClient = null;
            }

            @Override
            public void onAudienceForgoControl() {
                super.onAudienceForgoControl();
                // Read and clear the one-shot flag first, so it is consumed even when the view
                // checks below return early.
                boolean offMicOnce = mOffMic;
                mOffMic = false;
                if (voiceView == null) return;
                VoiceContract.VoiceLive liveView = voiceView.getLiveView();
                if (liveView == null) return;
                int state = liveView.getRelayState();
                LogUtil.d(TAG, "onAudienceForgoControl 观众接力状态 = %d", state);
                if (!voiceView.isOwner() && state == 12) {
                    liveView.syncRelayState(10);
                    Activity topActivity = ActivityMgr.INST.getLastActivity();
                    // Close whatever screen sits on top unless it is the voice room itself.
                    if (!(topActivity instanceof VoiceActivity)) {
                        topActivity.finish();
                    }


                } else if (voiceView.isOwner()) {
                    // Owner side: after 1000 ms, clear the audience's control and report that the
                    // audience stopped relaying.
                    App.execute(() -> {
                        liveView.audienceForgoControl("");
                        //观众停止接力
                        liveView.onAudienceStopRelay();
                    }, 1000L);
                }

                // Runs only when forgoControl(true) set the flag: abort control on the view, then
                // leave the mic.
                if (offMicOnce) {
                    liveView.remoteAbortControl();
                    mOffMic = false;
                    offMic();
                }
            }

            @Override
            public void initHandlerFinish(boolean reconnectState) {
                super.initHandlerFinish(reconnectState);
                // Once the handler is ready, send sync data along with whether this was a
                // reconnect.
                syncData(reconnectState);
            }


            @Override
            public void receiveTransferControl(TransferControlBean bean) {
                super.receiveTransferControl(bean);
                // The owner flag picks the branch, and the current relay role picks what happens
                // inside it.
                boolean owner = mClient.isOwner();
                int currentRole = SocialBridge.getInstance().getCurrentRelayRole();
                VoiceContract.VoiceLive liveView = SocialBridge.getInstance().getLiveView(voiceView);
                if (owner) {//主播端
                    //转让对象ID
                    String uid = bean.getUserId();
                    LogUtil.d(TAG, "主播转让控制权的人 = %s", uid);
                    String relUid = liveView.getCurrentRelayUid();
                    //转让人和被接力的人不符
                    if (!TextUtils.equals(uid, relUid)) {
                        if (!TextUtils.isEmpty(relUid)) {
                            LogUtil.d(TAG, "接力拒绝别人,并且有人在接力中....");
                            return;

                        } else {
                            LogUtil.d(TAG, "接力拒绝别人,没有人接力...");
                        }
                    }

                    // A status other than 1 stops the relay at once. With status 1 and relay role
                    // 2, a progress state is shown and the relay stops after 1000 ms; role 1 does
                    // nothing.
                    if (bean.getStatus() != 1) {
                        liveView.onAudienceStopRelay();
                    } else {
                        if (currentRole == 1) {

                        } else if (currentRole == 2) {
                            Utils.notifyProgressState(true);
                            App.execute(() -> {
                                if (liveView != null)
                                    liveView.onAudienceStopRelay();
                            }, 1000L);
                        }
                    }
                } else {

                    // Audience side: status 0 means the request was refused, so the view goes back
                    // to state 10 and the user leaves the mic.
                    if (bean.getStatus() == 0) {
                        if (liveView != null) {
                            liveView.syncRelayState(10);
                        }
                        LogUtil.d(TAG, "接力被拒绝 准备下麦---");
                        offMic();

                        return;
                    }

                    // Role 3 resets the view to state 10; role 0 and any other role do nothing.
                    if (currentRole == 0) {

                    } else if (currentRole == 3) {
                        if (liveView != null) {
                            liveView.syncRelayState(10);
                        }
                    }
                }
            }

            @Override
            public void retractControl() {
                super.retractControl();

                // Non-owners first abort control on their own view, then both sides run the same
                // handling as a forgo reported by the server.
                boolean owner = mClient.isOwner();

                if (!owner && voiceView != null) {
                    VoiceContract.VoiceLive liveView = voiceView.getLiveView();
                    if (liveView != null) {
                        liveView.remoteAbortControl();
                    }
                }
                onAudienceForgoControl();
            }

            @Override
            public void updateRoom(@NonNull RelaySocketBean.RelaySocketUpdateBean updateBean, boolean first) {
                if (SocialBridge.getInstance().getLiveView(voiceView) != null) {
                    updateBean.getUser();
                }
            }
        };

        // Start the client with the engine that receives its server events.
        mClient.start(mRelayEventEngine);
    }

    public void offMic() {
        if (mClient != null)

            mClient.offMic();
    }

    public void onNetAvailable(boolean isAvailable) {
        LogUtil.d(TAG, "onNetAvailable  " + mClient);
        if (mClient != null)

            mClient.onNetAvailable(mRelayEventEngine, isAvailable);
    }

    public void retractControl() {
        if (mClient != null)

            mClient.retractControl();


    }

    public RelayConnectProxy setMicId(int gesture) {
        if (mClient != null)

            mClient.setMicId(gesture);
        return this;
    }

    public RelayConnectProxy setOwner(boolean isOwner) {
        if (mClient != null)

            mClient.setOwner(isOwner);
        return this;
    }

    /**
     * Unlike the onDestroyClient path, this stops the connection itself before clearing the
     * reference; with no client it only logs.
     */
    public void stopConnect() {
        LogUtil.d(TAG, "断开连接");
        if (mClient != null) {
            mClient.stopConnect();
            mClient = null;
        }


    }

    /**
     * Also called by the engine's initHandlerFinish once the handler is ready.
     */
    public RelayConnectProxy syncData(boolean reconnectState) {
        if (mClient != null)
            mClient.sendSyncData(reconnectState);
        return this;
    }


    public void resetAudienceOption() {
    }


    /**
     * Sends the target user, the connection info from SocialBridge and the accept flag.
     */
    public void transferControl(String userId, boolean satus) {
        if (mClient != null)
            mClient.transferControl(userId, SocialBridge.getInstance().getConnectInfo(), satus);
    }

}
