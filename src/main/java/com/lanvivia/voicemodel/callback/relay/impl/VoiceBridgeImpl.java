/*
 * Implements IVoiceRoomBridge by forwarding to a VoiceContract.View and its live view, and ties
 * its own lifetime to that view's lifecycle. The constructor registers the bridge as a lifecycle
 * observer when the view is a LifecycleOwner. On ON_DESTROY the bridge unregisters itself and asks
 * SocialBridge to drop the voice bridge. Relay state sync compares the room's replay_status with
 * the requested value and posts work through App.execute only when the two differ.
 */
package com.lanvivia.voicemodel.callback.relay.impl;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.relay.IVoiceRoomBridge;
import com.lanvivia.voicemodel.contract.VoiceContract;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * GenericLifecycleObserver is a restricted androidx API, so the lint warning for using it is
 * suppressed.
 */
@SuppressLint("RestrictedApi")
public class VoiceBridgeImpl implements IVoiceRoomBridge, GenericLifecycleObserver {

    private final static String TAG = "VoiceBridgeImpl";

    private final VoiceContract.View mVoiceView;

    public VoiceBridgeImpl(VoiceContract.View mVoiceView) {
        this.mVoiceView = mVoiceView;
        // For a view that is not a LifecycleOwner, onStateChanged is never called, so
        // SocialBridge.removeVoiceBridge is not triggered from this class.
        if (this.mVoiceView instanceof LifecycleOwner) {
            ((LifecycleOwner) this.mVoiceView).getLifecycle().addObserver(this);
        }
    }

    @Override
    public int audienceRelayStatus() {
        // The return value is always 0. The relay-status toast is posted through App.execute and
        // shown only to non-owners.
        App.execute(() -> {
            if (!mVoiceView.isOwner()) {
                ToastUtil.show("多p重连我的状态 = " + mVoiceView.getLiveView().getMineRelayStatus());
            }
        });
        return 0;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering first stops further lifecycle callbacks to this instance before the
            // bridge is released.
            source.getLifecycle().removeObserver(this);
            SocialBridge.getInstance().removeVoiceBridge();
            LogUtil.d(TAG, "ondestroy remove observer");
        }
    }

    @Override
    public void processControl(int request, int userId) {
        mVoiceView.getLiveView().processControl(request, userId);
    }

    @Override
    public void syncRelayExceptionInfo() {
        // Only the owner records the room id, converted to a String, both in SPUtils under
        // relay_normal and in SocialBridge. A null view skips the whole step.
        if (mVoiceView != null && mVoiceView.isOwner()) {
            SPUtils.put("relay_normal", "" + mVoiceView.getRoomId());
            SocialBridge.getInstance().setLastRelayRoomId("" + mVoiceView.getRoomId());
            LogUtil.d(TAG, "syncRelayExceptionInfo room = %d", mVoiceView.getRoomId());
        }
    }

    @Override
    public void syncRelayState(boolean relay) {
        // check state
        final boolean relaying = mVoiceView.getRoomInfo().getReplay_status() == 1;
        // Example: replay_status 1 makes relaying true. A call with relay=false then differs and
        // triggers the sync, while relay=true does nothing.
        if (relaying != relay) {
            // sync state
            App.execute(() -> {
                VoiceContract.VoiceLive voiceLive = mVoiceView.getLiveView();
                // A null live view means the sync is skipped.
                if (voiceLive != null) {
                    LogUtil.d(TAG, "同步多p状态到 == %b", relay);
                    voiceLive.syncRoomRelayState(relay);
                }
            });
        }
    }

    @Override
    public void syncRelayOwnerStatus(int status) {
    }
}
