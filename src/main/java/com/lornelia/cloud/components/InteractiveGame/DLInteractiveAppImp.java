/*
 * Implements the streaming core's IInteractiveApp callbacks by forwarding each one to an app-side
 * singleton or screen. Session teardown goes to SocialBridge and the queue floating manager, and
 * network errors go to NetworkSamplingReporter. Web pages and recharge flows go to WebViewActivity
 * and RechargeDialogLauncher, and decoded audio goes to RtcLiveManager. The class keeps no state
 * of its own, so its methods can be called in any order.
 */
package com.lornelia.cloud.components.InteractiveGame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lornelia.cloud.util.ActivityStack;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.network.NetworkSamplingReporter;
import com.lornelia.cloud.wiget.dialog.recharge.RechargeDialogLauncher;
import com.lornelia.gamestream.core.task.IInteractiveApp;
import com.lanvivia.voicemodel.ui.room.screenshare.impl.RtcLiveManager;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.kf5.sdk.helpcenter.ui.HelpCenterTypeActivity;

import java.util.List;

public class DLInteractiveAppImp implements IInteractiveApp {

    @Override
    public void terminateService(int sessionId) {
        // Ending a session also stops the floating queue, so the bridge session and the queue are
        // torn down in the same call.
        SocialBridge.getInstance().terminateService(sessionId);
        QueueFloatingManager.getInstance().stopQueue();
    }

    @Override
    public void finishWebView() {
        // Only the top of ActivityStack is checked, so a WebViewActivity lower in the stack stays
        // open; a null or empty list does nothing.
        List<Activity> list = ActivityStack.getInstance().getActivities();
        if (list != null && list.size() != 0) {
            Activity activity = list.get(list.size() - 1);
            if (activity instanceof WebViewActivity) {
                activity.finish();
                return;
            }
        }
    }

    @Override
    public void postNetworkInfo(int code, String errMessage, boolean isGame) {
        NetworkSamplingReporter.handleConnectError(code, errMessage, isGame);
    }

    @Override
    public void startFeedbackActivity(Activity context) {
        Intent intent = new Intent(context, HelpCenterTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startWebViewActivity(String title, String url, boolean supportZoom, String contentType) {
        // Tags the URL with event parameters before launching; the second argument is the fixed
        // "9" here, where startRechargeActivity passes the game name in that slot.
        url = WebViewActivity.appendEventParams(title, "9", "31", url);
        // Launches from the application context from AppInfo, so the caller does not supply an
        // Activity; the fifth argument is true in both web launchers.
        WebViewActivity.launch(AppInfo.getContext(), title, url, supportZoom, true, contentType);
    }

    @Override
    public void startRechargeActivity(String title, String url, boolean supportZoom, String contentType, String gameName) {
        url = WebViewActivity.appendEventParams(title, gameName, "31", url);
        WebViewActivity.launch(AppInfo.getContext(), title, url, supportZoom, true, contentType);
    }

    @Override
    public void showRechargeDialog(Activity context, int type) {
        RechargeDialogLauncher.INSTANCE.showRechargeDialog(context, type);
    }

    /**
     * Hands the decoded PCM samples to RtcLiveManager as external audio for playback.
     */
    @Override
    public void playDecodeAudio(short[] audio_data) {
        //render play audio
        RtcLiveManager.getInstance().pushExternalAudio(audio_data);
    }

    @Override
    public Dialog getRechargeDialog() {
        // Returns whatever dialog RechargeDialogLauncher currently holds; this class keeps no
        // reference of its own.
        return RechargeDialogLauncher.INSTANCE.getDialog();
    }
}
