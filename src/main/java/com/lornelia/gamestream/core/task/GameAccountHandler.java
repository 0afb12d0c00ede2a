/*
 * Turns result codes from account upload requests, which arrive as Handler messages, into listener
 * callbacks, analytics events and the shared loginInProgress flag. Each instance is built for one
 * request type, and handleMessage routes every message by that type to one result method, with
 * msg.what as the code and msg.obj as an optional payload. In fast-login mode, a successful login
 * upload with account data from setAccountParams starts a follow-up replay upload through a new
 * TYPE_REPLAY handler. The check path can instead ask the connection helper to reconnect the
 * account.
 */
package com.lornelia.gamestream.core.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.gamestream.core.base.IGamesListener;
import com.lornelia.gamestream.core.bean.FastStartReplay;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.TypeAccountData;
import com.lornelia.gamestream.core.binding.helper.GameConnectionHelper;
import com.lornelia.gamestream.core.utils.EncryptUtil;
import com.lornelia.gamestream.core.utils.GSLog;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import gamestream.res.lookup.util.ResourceLookup;

public class GameAccountHandler extends Handler {

    private static final String TAG = "GameAccountHandler";
    private Context context;

    /**
     * {@link GameAccountHandler#TYPE_LOGIN}
     * {@link GameAccountHandler#TYPE_REPLAY}
     * {@link GameAccountHandler#TYPE_LAUNCH}
     * {@link GameAccountHandler#TYPE_REPAIR}
     */
    private int type;
    private IGamesListener listener;
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_REPLAY = 1;
    public static final int TYPE_LAUNCH = 2;
    public static final int TYPE_REPAIR = 3;
    public static final int TYPE_CHECK = 4;
    private GameConnectionHelper connectionHelper;
    private int gameId;
    private String gameCode;

    /**
     * Read only by handleLoginResult; set through setFastLoginMode before results arrive.
     */
    private boolean fastLoginMode = false;//是否是快捷登录模式（影响登录错误提示）
    /**
     * Static, so every handler writes the same flag; most result methods leave it true for unknown
     * codes and for 31 to 33, and clear it for 34 and 35.
     */
    public static boolean loginInProgress = false;//是否正在登录

    public GameAccountHandler(Context context, IGamesListener listener, int type, int gameId, String gameCode, GameConnectionHelper connectionHelper) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        this.gameId = gameId;
        this.gameCode = gameCode;
        this.connectionHelper = connectionHelper;
    }

    /**
     * 上传登录账号返回结果时的动作
     */
    private void handleLoginResult(int what, Object obj) {
        // Every code reaches onAssistantRes before the analytics call and the UI reaction below.
        if (listener != null) {
            listener.onAssistantRes(TYPE_LOGIN, what);
        }
        trackLoginResult(what, TYPE_LOGIN, obj);
        // The fast-login path differs from the plain one: success keeps the flag set while a
        // replay upload runs, and code 10 falls to the default branch without showing the tips
        // view.
        if (fastLoginMode) {
            switch (what) {
                case 0://上传账号成功
                    // Account data comes only from setAccountParams, which sets requestUrl and
                    // requestMode in the same call, so the replay reuses the login's endpoint and
                    // mode.
                    if (this.gameAccountInfo != null) {
                        //上传账号重打
                        TypeAccountData<GameAccountInfo> data = new TypeAccountData<>(TYPE_REPLAY, gameId, gameCode, this.gameAccountInfo);
                        // The replay payload is the same account info tagged TYPE_REPLAY, turned
                        // into JSON without HTML escaping and then AES-encrypted.
                        String info = new GsonBuilder().disableHtmlEscaping().create().toJson(data);
                        GSLog.info("account INFO 001 : type = " + TYPE_REPLAY + " , gameId : " + gameId);
                        // Results of this upload go to the new handler and so to
                        // handleReplayResult, with fast-login mode off.
                        new AccountSender(this.requestUrl, this.requestMode, EncryptUtil.encryptAES(info, "AES_KEY_PLACEHOLDER"), new GameAccountHandler(context, listener, TYPE_REPLAY, gameId, gameCode, connectionHelper)).connectWithRetry();
                    } else {
                        listener.hideFastLoginTipsView();
                    }
                    // Set true in both branches, including the one with no account data that hides
                    // the tips view.
                    loginInProgress = true;
                    break;
                case 1:
                case 2:
                    listener.hideFastLoginTipsView();
                    loginInProgress = false;
                    break;
                case 25:
                    listener.showFastLoginTipsView();
                    loginInProgress = true;
                    break;
                case AccountSender.heartbeatFailCode:
                case AccountSender.retryExhaustedCode:
                    listener.hideFastLoginTipsView();
                    loginInProgress = false;
                    break;

                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                    // True for 31, 32 and 33; false for 34 and 35.
                    loginInProgress = what != 35 && what != 34;
                    break;
                default:
                    loginInProgress = true;
                    break;
            }
            return;
        }

        // Outside fast-login mode, success, codes 1 and 2 and both sender failure codes end the
        // login and hide the tips view.
        switch (what) {
            case 0://上传账号成功
            case 1:
            case 2:
            case AccountSender.retryExhaustedCode:
            case AccountSender.heartbeatFailCode:
                listener.hideFastLoginTipsView();
                loginInProgress = false;
                break;
            case 25:
            case 10:
                listener.showFastLoginTipsView();
                loginInProgress = true;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                loginInProgress = what != 35 && what != 34;
                break;
            default:
                loginInProgress = true;
                break;
        }
    }

    /**
     * 上传重打账号返回结果时的动作
     */
    private void handleReplayResult(int what, Object obj) {
        // Uses the same mapping as the plain login path, except that code 10 falls to the default
        // and leaves the tips view as it is.
        if (listener != null) {
            listener.onAssistantRes(TYPE_REPLAY, what);
        }
        trackLoginResult(what, TYPE_REPLAY, obj);
        switch (what) {
            case 0://上传账号成功
            case 1:
            case 2:
            case AccountSender.heartbeatFailCode:
            case AccountSender.retryExhaustedCode:

                listener.hideFastLoginTipsView();
                loginInProgress = false;
                break;
            case 25:
                listener.showFastLoginTipsView();
                loginInProgress = true;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                loginInProgress = what != 35 && what != 34;
                break;
            default:
                loginInProgress = true;
                break;
        }

    }

    /**
     * Launch results show a long toast for code 0, code 1 and each code from 11 to 21, looked up
     * by resource name; only 0, 3 and 11 also go through trackResult, as "1", "2" and "3".
     */
    private void handleLaunchResult(int what, Object obj) {
        if (listener != null) {
            listener.onAssistantRes(TYPE_LAUNCH, what);
        }
        trackLoginResult(what, TYPE_LAUNCH, obj);
        switch (what) {
            case 0:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_success")));
                loginInProgress = false;
                listener.hideFastLoginTipsView();
                trackResult("1");
                break;
            case 1:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_timeout")));
                loginInProgress = false;
                listener.hideFastLoginTipsView();
                break;
            case 3:
                // Code 3 shows no toast and keeps the login in progress; trackLoginResult labels
                // it "launching".
                loginInProgress = true;
                trackResult("2");
                break;
            case 2:
                loginInProgress = false;
                listener.hideFastLoginTipsView();
                break;
            case 25:
                listener.showFastLoginTipsView();
                loginInProgress = true;
                break;
            case 11:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_empty_account")));
                loginInProgress = false;
                trackResult("3");
                break;
            case 12:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_create_process")));
                loginInProgress = false;
                break;
            case 13:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assitant_err_no_window")));
                loginInProgress = false;
                break;
            case 14:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_create")));
                loginInProgress = false;
                break;
            case 15:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_no_image")));
                loginInProgress = false;
                break;
            case 16:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_out_bound")));
                loginInProgress = false;
                break;
            case 17:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_loss_focus")));
                loginInProgress = false;
                break;
            case 18:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_invalid_extra")));
                loginInProgress = false;
                break;
            case 19:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_invalid_gcode")));
                loginInProgress = false;
                break;
            case 20:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_init_img")));
                loginInProgress = false;
                break;
            case 21:
                listener.showXToastLong(getResString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_assistant_err_pasr_json")));
                loginInProgress = false;
                break;
            // Sender failures clear the flag here without a toast and without touching the tips
            // view.
            case AccountSender.heartbeatFailCode:
            case AccountSender.retryExhaustedCode:
                loginInProgress = false;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                loginInProgress = what != 35 && what != 34;
                break;
            default:
                loginInProgress = true;
                break;
        }
    }

    /**
     * Unlike the login, replay and launch methods, this one sends no login analytics, and unknown
     * codes leave loginInProgress unchanged.
     */
    private void handleCheckResult(int what, Object obj) {
        if (listener != null) {
            listener.onAssistantRes(TYPE_CHECK, what);
        }
        switch (what) {
            //重新连接
            case 0:
            case 1:
            case 2:
            case AccountSender.heartbeatFailCode:
                // Codes 0, 1, 2 and heartbeatFailCode trigger a new account connection, while
                // retryExhaustedCode does not.
                connectionHelper.connectAccount(true);
                loginInProgress = false;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                loginInProgress = what != 35 && what != 34;
                break;
            //不重新连接
            case AccountSender.retryExhaustedCode:
                loginInProgress = false;
                break;
            default:
                break;
        }
    }


    /**
     * Shows a toast for success, for a missing list (-1) or for failure (1, 2) and hides the tips
     * view; like the check path it sends no analytics and leaves the flag alone for unknown codes.
     */
    private void handleRepairResult(int what, Object obj) {
        if (listener != null) {
            listener.onAssistantRes(TYPE_CHECK, what);
        }
        switch (what) {
            case 0:
                if (listener != null) {
                    listener.showToast(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_game_repair_success")));
                    listener.hideFastLoginTipsView();
                }
                loginInProgress = false;
                break;
            case 25:
                if (listener != null) {
                    listener.showFastLoginTipsView();
                }
                loginInProgress = true;
                break;
            case -1://未获取到列表
                if (listener != null) {
                    listener.showToast(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_game_repair_no_list")));
                    listener.hideFastLoginTipsView();
                }
                loginInProgress = false;
                break;
            case AccountSender.retryExhaustedCode:
                if (listener != null) {
                    listener.hideFastLoginTipsView();
                }
                loginInProgress = false;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                loginInProgress = what != 35 && what != 34;
                break;
            //未能修复成功
            case 1:
            case 2:
                if (listener != null) {
                    listener.showToast(AppInfo.getContext().getString(ResourceLookup.getStringId(AppInfo.getContext(), "dl_game_repair_fail")));
                    listener.hideFastLoginTipsView();
                }
                loginInProgress = false;
                break;
            default:
                break;
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GSLog.info("file account handleMessage : type = " + this.type + " , what : " + msg.what);
        // The type fixed at construction picks the result method, so one handler serves one
        // request kind; a type outside the five constants is only logged.
        switch (this.type) {
            case TYPE_LOGIN:
            {
                handleLoginResult(msg.what, msg.obj);
            }
            break;
            case TYPE_REPLAY://登陆打断后自动重打
            {
                handleReplayResult(msg.what, msg.obj);
            }
            break;
            case TYPE_LAUNCH:
            {
                handleLaunchResult(msg.what, msg.obj);
            }
            break;
            case TYPE_REPAIR:
            {
                handleCheckResult(msg.what, msg.obj);
            }
            break;
            case TYPE_CHECK:
            {
                handleRepairResult(msg.what, msg.obj);
            }
        }
    }

    /**
     * Stay null or 0 until setAccountParams is called; only the fast-login success branch reads
     * them.
     */
    private String requestUrl;
    private int requestMode;
    private GameAccountInfo gameAccountInfo;

    /**
     * 自动打字设置上传账号信息
     */
    public GameAccountHandler setAccountParams(String requestUrl, int requestMode, GameAccountInfo gameAccountInfo) {
        this.requestUrl = requestUrl;
        this.requestMode = requestMode;
        this.gameAccountInfo = gameAccountInfo;
        return this;
    }

    /**
     * 是否是快捷登录模式，快捷登录将影响登录的错误提示
     */
    public GameAccountHandler setFastLoginMode(boolean mode) {
        this.fastLoginMode = mode;
        return this;
    }

    /**
     * Sends one analytics event whose single field holds the launch outcome label.
     */
    public void trackResult(String result) {
        Map<String, Object> data = new HashMap<>(1);
        data.put("game_login_assistant_result", result);
        listener.analysysTrack("game_login_assistant_result", data);
    }

    /**
     * Only the codes listed get a label; any other code, such as 1, 25 or 31 to 35, sends no
     * event.
     */
    private void trackLoginResult(int what, int type, Object obj) {
        String result = "";
        switch (what) {
            case 0:
                result = "success";
                break;
            case AccountSender.retryExhaustedCode:
                result = "cannot_connect";
                break;
            case 3:
                result = "launching";
                break;
            case 2:
            {
                result = "error";
            }
            break;
            case 6:
                result = "fin_launch";
                break;
            case 4:
                result = "fin_prepare";
                break;
            case 5:
                result = "fin_input";
                break;

            case 11:
                result = "err_empty_account";
                break;
            case 12:
                result = "err_create_process";
                break;
            case 13:
                result = "err_window_notfound";
                break;
            case 14:
                result = "err_getrect_fail";
                break;
            case 15:
                result = "err_image_notfound";
                break;
            case 16:
                result = "err_outofbound";
                break;
            case 17:
                result = "err_lose_focus";
                break;
            case 18:
                result = "err_invalid_extra";
                break;
            case 19:
                result = "err_invalid_gcode";
                break;
            case 20:
                result = "err_init_imgmatch";
                break;
            case 21:
                result = "err_parse_json";
                break;

        }
        if (!TextUtils.isEmpty(result) && listener != null) {
            // For a labeled code, obj must be null or a FastStartReplay, or this cast throws; a
            // null payload is reported with game name "-1".
            FastStartReplay brokenObj = (FastStartReplay) obj;
            Map<String, Object> data = new HashMap<>();
            data.put("login_result",result);
            data.put("game_login_assistant_gname0",brokenObj == null ? "-1" : brokenObj.getGcode() + "");
            data.put("game_login_assistant_type0", type + "");
            listener.analysysTrack("game_login_result", data);
        }
    }

    /**
     * Falls back to an empty string when there is no context or resources, so the toast gets an
     * empty message instead.
     */
    private String getResString(int id) {
        if (context != null && context.getResources() != null) {
            return context.getResources().getString(id);
        }
        return "";
    }
}
