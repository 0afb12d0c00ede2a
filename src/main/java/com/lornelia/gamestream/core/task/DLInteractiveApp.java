/*
 * Forwards the game-stream core's requests for host UI and services to one IInteractiveApp that
 * the host installs through init on a shared instance. These requests cover recharge screens, web
 * views, feedback, decoded audio playback, network info and service termination. Until init
 * receives a non-null implementation, every void call is dropped and getRechargeDialog returns
 * null, so callers need not check whether a host is attached.
 */
package com.lornelia.gamestream.core.task;

import android.app.Activity;
import android.app.Dialog;

public class DLInteractiveApp implements IInteractiveApp {
    public static DLInteractiveApp INSTANCE;
    private IInteractiveApp mInteractiveApp;

    /**
     * Lazily creates the shared instance. The second null check inside the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static DLInteractiveApp getInstance() {
        if (INSTANCE == null) {
            synchronized (DLInteractiveApp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DLInteractiveApp();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void finishWebView() {
        if (mInteractiveApp != null) {
            mInteractiveApp.finishWebView();
        }
    }

    @Override
    public Dialog getRechargeDialog() {
        // Null here means either that no host is installed or that the host returned no dialog,
        // and callers cannot tell the two apart.
        if (mInteractiveApp == null) {
            return null;
        } else {
            return mInteractiveApp.getRechargeDialog();
        }
    }

    /**
     * Replaces any earlier implementation. Passing null detaches the host and turns every
     * forwarding method back into a no-op.
     */
    public void init(IInteractiveApp interactiveApp) {
        mInteractiveApp = interactiveApp;
    }

    @Override
    public void playDecodeAudio(short[] data) {
        if (mInteractiveApp != null) {
            mInteractiveApp.playDecodeAudio(data);
        }
    }

    @Override
    public void postNetworkInfo(int type,String networkInfo,boolean isAnim) {
        if (mInteractiveApp != null) {
            mInteractiveApp.postNetworkInfo(type,networkInfo,isAnim);
        }
    }

    @Override
    public void showRechargeDialog(Activity activity, int type) {
        if (mInteractiveApp != null) {
            mInteractiveApp.showRechargeDialog(activity, type);
        }
    }

    @Override
    public void startFeedbackActivity(Activity activity) {
        if (mInteractiveApp != null) {
            mInteractiveApp.startFeedbackActivity(activity);
        }
    }

    @Override
    public void startRechargeActivity(String title, String cyGameId, boolean isShowAccount,
                                      String rechargeText, String chooseRechargeText) {
        if (mInteractiveApp != null) {
            mInteractiveApp.startRechargeActivity(title, cyGameId, isShowAccount, rechargeText, chooseRechargeText);
        }
    }

    @Override
    public void startWebViewActivity(String title, String url, boolean isShowTitle,
                                     String webUrl) {
        if (mInteractiveApp != null) {
            mInteractiveApp.startWebViewActivity(title, url, isShowTitle, webUrl);
        }
    }

    @Override
    public void terminateService(int type) {
        if (mInteractiveApp != null) {
            mInteractiveApp.terminateService(type);
        }
    }
}
