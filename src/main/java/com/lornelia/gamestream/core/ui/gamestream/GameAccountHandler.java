/*
 * Interprets status codes posted as Message.what during a game login, updating the screen,
 * analytics and the shared isGameLoging flag. The type given at construction picks one of three
 * handlers, and each first logs an analytics event through doAnalysizeLoginResult. The view is
 * held weakly, so messages that arrive after it is gone are ignored. In type 0 with
 * first-fast-entry set, a success code sends an encrypted account request to the configured host
 * and port, and a new type-1 handler takes the replies. setFistFastEntryParams must therefore be
 * called before that message arrives.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.components.AppInfo;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.fennevia.util.AppLog;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.FastStartReplay;
import com.lornelia.gamestream.core.bean.TypeGameAccount;
import com.lornelia.gamestream.core.task.SendGameAccountToServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GameAccountHandler extends Handler {
    private Context mContext;
    private int mType;
    private IGameStreamActView mIView;
    /**
     * Weak so that a pending message does not keep the screen alive; mIView is a strong copy held
     * only for the duration of one handleMessage.
     */
    private WeakReference<IGameStreamActView> mView;
    private boolean isFistFastEntry = false;

    /**
     * Static, so it is shared by every instance, including the type-1 handler created for the
     * follow-up request. Unmatched codes set it true, and terminal success or failure codes set it
     * false.
     */
    public static boolean isGameLoging = false;
    private String host;
    private int port;
    private int gCode;

    public GameAccountHandler(Context mContext, IGameStreamActView mIView, int type) {
        this.mContext = mContext;
        this.mType = type;
        this.mView = new WeakReference<IGameStreamActView>(mIView);
    }

    public GameAccountHandler setIsFirstFastEntry(boolean isFirstFastEntry){
        isFistFastEntry = isFirstFastEntry;
        return this;
    }

    public GameAccountHandler setFistFastEntryParams(String host, int port, int gCode) {
        this.host = host;
        this.port = port;
        this.gCode = gCode;
        return this;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!isViewNotNull())
            return;
        // Taken after the null check and cleared at the end, so the view is not held between
        // messages.
        mIView = mView.get();

        // Types other than 0, 1 and 2 do nothing.
        switch (mType) {
            case 0:
                handlerType0Msg(msg.what, msg.obj);
                break;
            case 1:
                handlerType1Msg(msg.what, msg.obj);
                break;
            case 2:
                handlerType2Msg(msg.what, msg.obj);
                break;
        }
        mIView = null;
    }

    private void handlerType0Msg(int what, Object object) {

        doAnalysizeLoginResult(what, 0, object);
        if(isFistFastEntry){
            switch (what) {
                case 0: //login success.
                    // The gCode from setFistFastEntryParams is wrapped as account type 1,
                    // serialised without HTML escaping and AES-encrypted before sending.
                    TypeGameAccount accObj = new TypeGameAccount(1, new TypeGameAccount.DataBean(this.gCode));
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    String objJson = gson.toJson(accObj);
                    AppLog.d("BY000", "INFO 1 : " + objJson);
                    String enc = CryptoUtil.encryptAES(objJson, "<AES_KEY>");
                    // Replies go to a new type-1 handler sharing this context and view; it starts
                    // without the first-fast-entry flag.
                    new SendGameAccountToServer(this.host, this.port, enc, new GameAccountHandler(mContext,mIView,1)).start();
                    // Stays true because the login continues through the server request.
                    isGameLoging = true;
                    break;
                case 1:
                case 2:
                    mIView.hideFastLoginTipsView();
                    isGameLoging = false;
                    break;
                case 100:
                case 101:
                    mIView.hideFastLoginTipsView();
                    isGameLoging = false;
                    break;
                default:
                    isGameLoging = true;
                    break;
            }
        }else{
            switch (what) {
                case 0: //login success.
                case 1:
                case 2:
                    mIView.hideFastLoginTipsView();
                    isGameLoging = false;
                    break;
                case 100:
                case 101:
                    mIView.hideFastLoginTipsView();
                    isGameLoging = false;
                    break;
                // Code 10 shows the tips view only here; in first-fast-entry mode it falls to
                // default and only marks the login as ongoing.
                case 10: //show fast login tips.
                    mIView.showFastLoginTipsView();
                    isGameLoging = true;
                    break;
                default:
                    isGameLoging = true;
                    break;
            }
        }
    }

    /**
     * Handles the reply to the request sent from type 0: codes 0, 1, 2, 100 and 101 end the login
     * and hide the tips view, and other codes keep it ongoing.
     */
    private void handlerType1Msg(int what, Object object) {
        doAnalysizeLoginResult(what, 1, object);
        switch (what) {
            case 0: //login success.
            case 1:
            case 2:
                mIView.hideFastLoginTipsView();
                isGameLoging = false;
                break;
            case 100:
            case 101:
                mIView.hideFastLoginTipsView();
                isGameLoging = false;
                break;
            default:
                isGameLoging = true;
                break;
        }
    }

    /**
     * Sends a one-property event: 1 for success, 2 for launching and 3 for an empty account.
     */
    private void trackGameAssistant(String val){
        Map<String, Object> properties = new HashMap<>(1);
        properties.put("game_login_assistant_result", val);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "game_login_assistant_result", properties);
    }

    /**
     * Shows a long toast for each code that has a message. Codes 3 to 6 are intermediate steps
     * that keep the login ongoing; 0 to 2, 11 to 21, 100 and 101 end it.
     */
    private void handlerType2Msg(int what, Object object) {
        doAnalysizeLoginResult(what, 2, object);
        switch (what) {
            case 0:
                // mView.get() is non-null here because handleMessage checked it before
                // dispatching.
                mView.get().showToast(getstring(R.string.dl_assistant_success), Toast.LENGTH_LONG);
                isGameLoging = false;
                trackGameAssistant("1");
                break;
            case 1:
                mView.get().showToast(getstring(R.string.dl_assistant_err_timeout), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 2:
                isGameLoging = false;
                break;
            case 3:
                isGameLoging = true;
                trackGameAssistant("2");
                break;
            case 4:
                isGameLoging = true;
                break;
            case 5:
                isGameLoging = true;
                break;
            case 6:
                isGameLoging = true;
                break;
            case 11:
                mView.get().showToast(getstring(R.string.dl_assistant_err_empty_account), Toast.LENGTH_LONG);
                isGameLoging = false;
                trackGameAssistant("3");
                break;
            case 12:
                mView.get().showToast(getstring(R.string.dl_assistant_err_create_process), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 13:
                mView.get().showToast(getstring(R.string.dl_assitant_err_no_window), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 14:
                mView.get().showToast(getstring(R.string.dl_assistant_err_create), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 15:
                mView.get().showToast(getstring(R.string.dl_assistant_err_no_image), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 16:
                mView.get().showToast(getstring(R.string.dl_assistant_err_out_bound), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 17:
                mView.get().showToast(getstring(R.string.dl_assistant_err_loss_focus), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 18:
                mView.get().showToast(getstring(R.string.dl_assistant_err_invalid_extra), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 19:
                mView.get().showToast(getstring(R.string.dl_assistant_err_invalid_gcode), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 20:
                mView.get().showToast(getstring(R.string.dl_assistant_err_init_img), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 21:
                mView.get().showToast(getstring(R.string.dl_assistant_err_pasr_json), Toast.LENGTH_LONG);
                isGameLoging = false;
                break;
            case 100:
                isGameLoging = false;
                break;
            case 101:
                isGameLoging = false;
                break;
            default:
                isGameLoging = true;
                break;
        }
    }

    /**
     * Falls back to an empty string when no context or resources are available, so the toast shows
     * empty text.
     */
    private String getstring(int i) {
        if (mContext != null && mContext.getResources() != null) {
            return mContext.getResources().getString(i);
        } else {
            return "";
        }

    }

    private boolean isViewNotNull() {
        return mView != null && mView.get() != null;
    }

    /**
     * Maps a code to a reason string; codes without a case, such as 1, 10, 100 and unknown codes,
     * log only and send no event.
     */
    private void doAnalysizeLoginResult(int what, int type, Object object) {
        AppLog.d("BY000","GameAccount return status = " + what + " , type = " + type);
        String reason = "";
        switch (what) {
            case 0: //login success.
                reason = "success";
                break;
            case 2:
                reason = "error";
                break;
            case 3:
                reason = "launching";
                break;
            case 4:
                reason = "fin_prepare";
                break;
            case 5:
                reason = "fin_input";
                break;
            case 6:
                reason = "fin_launch";
                break;
            case 11:
                reason = "err_empty_account";
                break;
            case 12:
                reason = "err_create_process";
                break;
            case 13:
                reason = "err_window_notfound";
                break;
            case 14:
                reason = "err_getrect_fail";
                break;
            case 15:
                reason = "err_image_notfound";
                break;
            case 16:
                reason = "err_outofbound";
                break;
            case 17:
                reason = "err_lose_focus";
                break;
            case 18:
                reason = "err_invalid_extra";
                break;
            case 19:
                reason = "err_invalid_gcode";
                break;
            case 20:
                reason = "err_init_imgmatch";
                break;
            case 21:
                reason = "err_parse_json";
                break;
            case 101:
                reason = "cannot_connect";
                break;
        }

        if (!TextUtils.isEmpty(reason)){
            // Requires msg.obj to be a FastStartReplay or null for every code that has a reason;
            // null reports the game code as -1.
            FastStartReplay replay = (FastStartReplay) object;
            Map<String,Object> properties = new HashMap<>();
            properties.put("login_result", reason);
            properties.put("game_login_assistant_gname0", replay == null ? "-1" : ""+replay.getGcode());
            // Records which handler type saw the result: 0, 1 or 2.
            properties.put("game_login_assistant_type0", ""+type);
            DLAnalysisAgent.getInstance().AnalysysTrack(mContext, "game_login_result", properties);
        }

    }
}
