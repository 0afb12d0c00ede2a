/*
 * Wraps one streaming session: it builds the NvConnection client and holds Wi‑Fi locks for the
 * session's lifetime, then drives the setup messages sent to the remote tool port once the stream
 * is ready. Each outgoing message is a TypeAccountData, or config JSON, serialized, passed through
 * EncryptUtil.encryptAES and sent by an AccountSender with retry; a GameAccountHandler, given a
 * request code and this helper, travels with it. onConnectionReady is the entry point, and
 * setAutoStart and setAssistantState must be called before it because they decide what is sent
 * there. Deferred work goes through the main-thread HandlerHelper, and releaseResources undoes the
 * locks and the pending delayed callback.
 */
package com.lornelia.gamestream.core.binding.helper;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.evvovia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.games.communication.dlstream.NvExceptionMsgHelper;
import com.lornelia.games.communication.dlstream.StreamConfig;
import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.TypeAccountData;
import com.lornelia.gamestream.core.task.AccountSender;
import com.lornelia.gamestream.core.task.GameAccountHandler;
import com.lornelia.gamestream.core.task.GameRepairTask;
import com.lornelia.gamestream.core.utils.CommonUtil;
import com.lornelia.gamestream.core.utils.EncryptUtil;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gamestream.res.lookup.util.ResourceLookup;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConnectionHelper {

    /**
     * Created once in the constructor; getStreamClient, setHighPrecision, sendDelay, syncClipboard
     * and setMouseSensitivity all reach the session through it.
     */
    private final NvConnection streamClient;
    /**
     * Source of the host, tool port, start mode, desktop background and account data used by every
     * outgoing request below.
     */
    private final GStreamAppSub streamConfig;
    private final Activity activity;
    private final IGamesListener gamesListener;
    /**
     * Both locks are held from construction until releaseResources; the low-latency one stays null
     * below Android 10.
     */
    private WifiManager.WifiLock wifiHighPerfLock;
    private WifiManager.WifiLock wifiLowLatencyLock;
    /**
     * Set through setAssistantState; when it equals 2, onConnectionReady skips onStartConnect, so
     * neither login nor config request is sent there.
     */
    private int assistantState;
    /**
     * Read by onConnectionReady through onStartConnect: true leads to account login via
     * connectAccount(false), false to the config request.
     */
    private boolean autoStartFlag;
    /** Role of this user in a shared session (DlLiveChat's user identity). */
    private int userIdentity;

    /**
     * Acquires the Wi‑Fi locks immediately, so each instance should be paired with a later
     * releaseResources call.
     */
    public GameConnectionHelper(Activity activity, GStreamAppSub streamConfig,
                                StreamEventListener listener, StreamConfig connectionConfig,
                                IGamesListener gamesListener) {
        this.activity = activity;
        this.streamConfig = streamConfig;
        this.gamesListener = gamesListener;
        streamClient = new NvConnection(activity, streamConfig, IdentityManager.getUniqueId(), listener, connectionConfig);
        acquireWifiLocks();
    }

    /**
     * 助手 通知助手开启
     */
    private void requestAssistant() {

        // Time elapsed since the last stored click; with nothing stored the default 0 makes this
        // the full current epoch time, so the first click always passes.
        long lastTime = System.currentTimeMillis() - SPController.getInstance().getLongValue("key_auto_gaccount_assistant_click_time", 0);
        // Clicks within 5 seconds of the previous one are rejected with a toast and do not update
        // the stored time. Example: last click at 10 000 ms, now 13 000 ms, 3 000 < 5 000, so it
        // returns.
        if (lastTime < 5 * 1000) {
            gamesListener.showToast(activity.getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_click_frequently")));
            return;
        }
        // The timestamp is written before the branch below, so any click that gets this far
        // restarts the 5‑second window even when the assistant is not opened.
        SPController.getInstance().setLongValue("key_auto_gaccount_assistant_click_time", System.currentTimeMillis());
        if (gamesListener != null) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("control_panel_event_position", "7");
            gamesListener.analysysTrack("control_panel_event", params);
        }
        // A value of 1 only shows an info toast and tracks an event; any other value sends a
        // request with code 2 whose account field is null, with handler code 2.
        if (streamConfig.getIsGAssistantOpen() == 1) {//do not open assistant
            if (gamesListener != null) {
                gamesListener.showXToastLong(activity.getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_info")));
                gamesListener.analysysTrack("game_login_not_open_assistant");
            }
        } else {
            TypeAccountData accountData = new TypeAccountData(2, streamConfig.getStartMode(), streamConfig.getDesktopBg(), null);
            new AccountSender(streamConfig.getHost(), streamConfig.getToolPort(), EncryptUtil.encryptAES(GsonUtil.ToJsonString(accountData)
                    , "type_drive_secret"),
                    new GameAccountHandler(activity, gamesListener, 2, streamConfig.getStartMode(), streamConfig.getDesktopBg(), this))
                    .connectWithRetry();
        }
    }

    /**
     * 配置文件 发启配置文件
     */
    private void sendConfigRequest() {
        // The posted runnable reads streamConfig, so with none nothing is posted or sent.
        if (streamConfig == null) return;
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                String tempStr;
                // Sends the config object as JSON when present; otherwise falls back to a
                // one-field JSON object holding the user name under the key uuid.
                if (streamConfig.getConfigInfo() != null) {
                    tempStr = GsonUtil.ToJsonString(streamConfig.getConfigInfo());
                } else {
                    JSONObject user = new JSONObject();
                    try {
                        user.put("uuid", streamConfig.getUserName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tempStr = user.toString();
                }

                // Unlike the other senders this one passes an explicit short value 2562 before the
                // payload, and its handler gets code 3.
                new AccountSender(streamConfig.getHost(), streamConfig.getToolPort(), (short) 2562,
                        EncryptUtil.encryptAES(tempStr, "type_drive_secret"),
                        new GameAccountHandler(activity, gamesListener, 3, streamConfig.getStartMode(), streamConfig.getDesktopBg(), GameConnectionHelper.this))
                        .connectWithRetry();
            }
        });

    }

    /**
     * Sends the current account with request code 5 and handler code 4; a missing account is
     * replaced by an empty string, so the data field is never null.
     */
    private void sendGameAccountInfo() {
        GameAccountInfo accountInfo = streamConfig.getGameAccountInfo();
        TypeAccountData accountData = new TypeAccountData(5, streamConfig.getStartMode(), streamConfig.getDesktopBg(), accountInfo == null ? "" : accountInfo);
        String tempStr = new GsonBuilder().disableHtmlEscaping().create().toJson(accountData);
        new AccountSender(streamConfig.getHost(), streamConfig.getToolPort(), EncryptUtil.encryptAES(tempStr, "type_drive_secret"),
                new GameAccountHandler(activity, gamesListener, 4, streamConfig.getStartMode(), streamConfig.getDesktopBg(), this).setFastLoginMode(false).setAccountParams(streamConfig.getHost(), streamConfig.getToolPort(), accountInfo)).connectWithRetry();
    }

    /**
     * Only the application context is used for the Wi‑Fi service; if the service is unavailable,
     * both locks stay null and releaseResources skips them.
     */
    private void acquireWifiLocks() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            wifiHighPerfLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "GameStream High Perf Lock");
            // Without reference counting one release undoes any number of acquires, which lets
            // releaseResources release each lock exactly once.
            wifiHighPerfLock.setReferenceCounted(false);
            wifiHighPerfLock.acquire();

            // The low-latency lock mode exists only from Android 10 (API 29), so older devices get
            // the high-performance lock alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wifiLowLatencyLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "GameStream Low Latency Lock");
                wifiLowLatencyLock.setReferenceCounted(false);
                wifiLowLatencyLock.acquire();
            }
        }
    }

    public NvConnection getStreamClient() {
        return streamClient;
    }

    /**
     * Safe to call with missing locks thanks to the null checks; it does not close the stream
     * client itself.
     */
    public void releaseResources() {
        if (wifiHighPerfLock != null) wifiHighPerfLock.release();
        if (wifiLowLatencyLock != null) wifiLowLatencyLock.release();

        // Cancels a still-pending delayed connectRunnable from onConnectionReady so
        // onGamesConnectionStarted is not fired after teardown.
        HandlerHelper.getInstance().removeCallbacks(connectRunnable);
        if (streamClient != null && streamClient.getConfig() != null) {
            // Only the session info on the client config is cleared; the rest of the config keeps
            // its values.
            streamClient.getConfig().sessionInfo = null;
        }
    }

    /**
     * 把本地剪贴板内容发送到云电脑.
     */
    public void syncClipboard() {
        // Reads the local clipboard on the UI thread and sends the text through the client's
        // sendRtsMessage.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (streamClient != null) {
                    String clipboardText = CommonUtil.getClipboardText(AppInfo.getContext());
                    streamClient.sendRtsMessage(clipboardText);
                }
            }
        });
    }

    /**
     * Kept as a field so the very instance posted with a delay can later be removed in
     * releaseResources.
     */
    private final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            notifyConnectionStarted();
        }
    };
    /**
     * Order of work: optional clipboard upload when the stored key_use_clipboard flag is on, the
     * assistant result callback, the start step, then the started notification either at once or
     * after 2 seconds.
     */
    public void onConnectionReady() {
        if (SPController.getInstance().getBooleanValue( "key_use_clipboard", false)) {
            // 上传剪贴板内容
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (streamClient != null) {
                        streamClient.sendRtsMessage(CommonUtil.getClipboardText(AppInfo.getContext()));
                    }
                }
            });
        }
        // Reports result 1 with code 1001 to the listener before anything is sent.
        gamesListener.onAssistantRes(1, 1001);

        // assistantState 2 suppresses the start step entirely; any other value, including the
        // default 0, proceeds with autoStartFlag.
        if (assistantState != 2)
        {
            onStartConnect(autoStartFlag);
        }
        // Only a first login with an account in start modes 1, 2, 4, 5 or 8 delays the started
        // notification by 2000 ms; every other case notifies immediately. Example: first login,
        // mode 4, account set gives a delay; mode 0 notifies at once.
        if (streamConfig.isFirstLogin() && streamConfig.getGameAccountInfo() != null) {
            if (streamConfig.getStartMode() == 1 || streamConfig.getStartMode() == 2
                    || streamConfig.getStartMode() == 8 || streamConfig.getStartMode() == 4 || streamConfig.getStartMode() == 5)
            {
                HandlerHelper.getInstance().postDelayed(connectRunnable, 2000);
            } else {
                notifyConnectionStarted();
            }
        } else {
            notifyConnectionStarted();
        }
    }

    public void onAssistantClicked() {
        requestAssistant();
    }

    public void notifyConnectionStarted() {
        if (gamesListener != null) {
            gamesListener.onGamesConnectionStarted();
        }
    }

    public void onGameAccountClicked() {
        sendGameAccountInfo();
    }

    public void setHighPrecision(boolean enable) {
        getStreamClient().getConfig().multiController = enable;
    }

    /**
     * Delegates unchanged to connectWithAccount, so value becomes its startRate argument.
     */
    public void connectAccount(boolean value) {
        connectWithAccount(value);
    }

    /**
     * Must be set before onConnectionReady runs to affect the start step there.
     */
    public void setAutoStart(boolean value) {
        this.autoStartFlag = value;
    }

    /**
     * 自动登录游戏账号
     */
    private void sendDefaultAccount(int startMode) {
        // With no desktop background nothing is sent; otherwise request code 0 carries an empty
        // string as account data, fast login mode is on and the account params hold a null
        // account.
        if (TextUtils.isEmpty(streamConfig.getDesktopBg())) {//empty do not send default account
            return;
        }
        TypeAccountData accountData = new TypeAccountData(0, startMode, streamConfig.getDesktopBg(), "");
        String tempStr = new GsonBuilder().disableHtmlEscaping().create().toJson(accountData);
        GSLog.info("account INFO 0000 : " + tempStr + " ,startmode = " + startMode);
        new AccountSender(streamConfig.getHost(), streamConfig.getToolPort(), EncryptUtil.encryptAES(tempStr, "type_drive_secret"),
                new GameAccountHandler(activity, gamesListener, 0, startMode, streamConfig.getDesktopBg(), this).setFastLoginMode(true).setAccountParams(streamConfig.getHost(), streamConfig.getToolPort(), null)).connectWithRetry();
    }

    /**
     * 设置时延
     *
     * @param delay 时延秒数
     */
    public void sendDelay(int delay) {
        // Seconds are converted to milliseconds and sent as special operation 3 with the other
        // three arguments 0. Example: 2 becomes 2000.
        streamClient.sendSpecialOperate((short) 3, delay * 1000, 0, 0, 0);
    }

    /**
     * Runs on the main-thread handler. Only start mode -1 or 0 together with startRate true takes
     * the request-code-0 path; every other combination goes to sendAccountInfoRequest.
     */
    public void connectWithAccount(boolean startRate) {
        HandlerHelper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<GameAccountInfo> accountInfoList = streamConfig.getGameAccountInfos();
                GameAccountInfo accountInfo = streamConfig.getGameAccountInfo();
                int startMode = streamConfig.getStartMode();
                if ((startMode == -1 || startMode == 0) && startRate) {
                    // No list (null or empty) and no single account: falls back to the default
                    // account login, which itself sends nothing when the desktop background is
                    // empty.
                    if ((accountInfoList == null || accountInfoList.size() == 0) && accountInfo == null) {
                        sendDefaultAccount(startMode);//没有账号信息 使用默认帐户
                        return;
                    }
                    // Both branches send the whole account list as data with handler code 0; with
                    // a single account set, fast login is on and that account is attached as
                    // params, otherwise fast login is off and no params are set.
                    if (accountInfo != null) {
                        TypeAccountData accountData = new TypeAccountData(0, startMode, streamConfig.getDesktopBg(), accountInfoList);
                        String tempStr = new GsonBuilder().disableHtmlEscaping().create().toJson(accountData);
                        GSLog.info("account INFO 0 ,startmode = " + startMode);
                        new AccountSender(streamConfig.getHost(), streamConfig.getToolPort(), EncryptUtil.encryptAES(tempStr, "type_drive_secret"),
                                new GameAccountHandler(activity, gamesListener, 0, startMode, streamConfig.getDesktopBg(), GameConnectionHelper.this).setFastLoginMode(true).setAccountParams(streamConfig.getHost(), streamConfig.getToolPort(), accountInfo)).connectWithRetry();
                    } else {
                        TypeAccountData accountData = new TypeAccountData(0, startMode, streamConfig.getDesktopBg(), accountInfoList);
                        String tempStr = new GsonBuilder().disableHtmlEscaping().create().toJson(accountData);
                        GSLog.info("account INFO 00 ,startmode = " + startMode);
                        new AccountSender(streamConfig.getHost(), streamConfig.getToolPort(), EncryptUtil.encryptAES(tempStr, "type_drive_secret"),
                                new GameAccountHandler(activity, gamesListener, 0, startMode, streamConfig.getDesktopBg(), GameConnectionHelper.this).setFastLoginMode(false)).connectWithRetry();
                    }
                } else {
                    // Modes 1, 2, 4, 5 and 8 also log the mode; the request sent is the same in
                    // both branches.
                    if (startMode == 1 || startMode == 2
                            || startMode == 8 || startMode == 4 || startMode == 5)
                    {
                        GSLog.info("account startmode = " + startMode);
                        // The flag is false only for a first login with startRate true, which
                        // picks request code 1 in sendAccountInfoRequest; otherwise the code is 4.
                        sendAccountInfoRequest(accountInfo, !(streamConfig.isFirstLogin() && startRate), startMode);
                    } else {
                        sendAccountInfoRequest(accountInfo, !(streamConfig.isFirstLogin() && startRate), startMode);
                    }

                }
            }
        });
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setAssistantState(int state) {
        assistantState = state;
    }

    /**
     * Called from onConnectionReady with autoStartFlag. With true, startRate is false, so even
     * mode -1 or 0 goes to sendAccountInfoRequest with request code 4, and nothing is sent without
     * an account.
     */
    public void onStartConnect(boolean useAccount) {
        if (useAccount) {
            // connectAccount
            connectAccount(false);
        } else {
            // send sendConfigRequest
            sendConfigRequest();
        }

    }

    /** Asks the cloud machine to repair the game; the outcome is shown as a toast. */
    public void repairGame() {
        // Success and error end in the same toast showing the returned message; the codes are not
        // used.
        GameRepairTask task = new GameRepairTask(streamConfig);
        task.setListener(new GameRepairTask.RepairListener() {
            @Override
            public void onSuccess(int code, String msg) {
                showRepairResult(msg);
            }

            @Override
            public void onError(int code, String msg) {
                showRepairResult(msg);
            }
        });
        task.startRepair();
    }

    /**
     * Switches to the UI thread before showing the toast, so the repair listener may call it from
     * any thread.
     */
    private void showRepairResult(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gamesListener != null) {
                    gamesListener.showToast(msg);
                }
            }
        });
    }

    public String getErrorMessage(int errorCode) {
        return NvExceptionMsgHelper.getExceptionMsg(errorCode);
    }

    /**
     * The value is stored on the client object, not in this helper.
     */
    public void setMouseSensitivity(float mouseSensitivity) {
        streamClient.mouseSpeed = mouseSensitivity;
    }

    /**
     * Does nothing without an account. A true flag gives request code 4 and false gives 1; the
     * handler always gets code 1, fast login off and the account as params.
     */
    private void sendAccountInfoRequest(GameAccountInfo accountInfo, boolean flag, int startMode) {
        if (accountInfo == null) return;
        int code = flag ? 4 : 1;
        TypeAccountData accountData = new TypeAccountData(code, startMode, streamConfig.getDesktopBg(), accountInfo);
        String tempStr = new GsonBuilder().disableHtmlEscaping().create().toJson(accountData);
        GSLog.info("account INFO 000 ,startmode = " + startMode);
        new AccountSender(streamConfig.getHost(), streamConfig.getToolPort(), EncryptUtil.encryptAES(tempStr, "type_drive_secret"),
                new GameAccountHandler(activity, gamesListener, 1, startMode, streamConfig.getDesktopBg(), GameConnectionHelper.this).setFastLoginMode(false).setAccountParams(streamConfig.getHost(), streamConfig.getToolPort(), accountInfo)).connectWithRetry();
    }

}
