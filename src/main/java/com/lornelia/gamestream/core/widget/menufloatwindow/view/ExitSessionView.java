/*
 * Drives a two-step exit dialog inside the floating menu. startLogout stores the session data from
 * GStreamApp and asks SiteApi for an exit tip, and the confirm button then either performs the
 * quit or asks for the tip again. logoutStep is the state shared by the two response listeners and
 * onClick: 1 after the tip request, 2 while quitting, 3 after a failure. A successful quit is
 * passed to the SettingMenuListener together with delayTime. Failures show a busy message with
 * both buttons, so the user can retry or close the sub-page.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnExitServerMsgListener;
import com.lornelia.gamestream.core.api.listener.OnLogoutServiceListener;
import com.lornelia.gamestream.core.io.ResponseBean;
import com.lornelia.gamestream.core.io.connection.ExitServerMsgRes;
import com.lornelia.gamestream.core.io.connection.LogoutServiceRes;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuListener;

/**
 * 退出系统
 */
public class ExitSessionView extends LinearLayout implements View.OnClickListener {

    private final Context context;
    private final MenuWindowListener menuListener;
    private SettingMenuListener settingMenuListener;
    private View btnCancel, btnConfirm;
    private TextView tvText;
    private String cid;
    private String pubParams;
    private String userName;
    private String host;
    /**
     * Set by startLogout. It is posted to the server only when positive, and is handed to the
     * settings listener after a successful quit.
     */
    private int delayTime;
    /**
     * Both listeners are created once in the constructor. cancelPendingRequests cancels by each
     * listener's toString(), so these same instances are passed to every request.
     */
    private OnExitServerMsgListener exitServerMsgListener;
    private OnLogoutServiceListener logoutServiceListener;
    // 1: 已请求退出提示, 2: 正在退出, 3: 服务器繁忙待重试
    private int logoutStep;

    public ExitSessionView(Context context, MenuWindowListener menuListener) {
        super(context);
        this.context = context;
        this.menuListener = menuListener;
        initView();
        createListeners();

    }

    /**
     * The step is set to 2 before the request goes out, so confirm taps are ignored while the quit
     * runs, because onClick reacts only to steps 1 and 3. showText with false also hides both
     * buttons.
     */
    private void doQuitSession() {
        logoutStep = 2;
        SiteApi.getInstance().doQuitSession(cid, pubParams, logoutServiceListener);
        showText(getContext().getResources().getString(R.string.dl_tip_logout_could_pc), false);
    }

    /**
     * A zero or negative delay sends nothing. The null listener means the result of the post is
     * not read.
     */
    private void postDelayTime() {
        if (delayTime <= 0) {
            return;
        }
        SiteApi.getInstance().postDelayTime(userName, host, String.valueOf(delayTime), null);
    }

    private void getLogoutTips() {
        logoutStep = 1;
        SiteApi.getInstance().doQuitSessionTip(cid, pubParams, exitServerMsgListener);
    }

    /**
     * In step 3 confirm restarts from the tip request rather than quitting directly. In step 2
     * confirm does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wrong) {
            menuListener.onSubPageClose();
        } else if (v.getId() == R.id.right) {
            if (logoutStep == 1) {
                doQuitSession();
            } else if (logoutStep == 3) {
                getLogoutTips();
            }
        }
    }

    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
    }

    private void cancelPendingRequests() {
        if (exitServerMsgListener != null) {
            SiteApi.getInstance().cancelRequestByTag(exitServerMsgListener.toString());
        }
        if (logoutServiceListener != null) {
            SiteApi.getInstance().cancelRequestByTag(logoutServiceListener.toString());
        }
    }

    /**
     * Called from the constructor after initView, because both callbacks write to tvText and the
     * buttons.
     */
    private void createListeners() {
        exitServerMsgListener = new OnExitServerMsgListener() {
            @Override
            public void onExitSeverMsg(boolean isReqSuc, ResponseBean<ExitServerMsgRes> response, String errMsg) {
                // Success needs the request to succeed and code 200. Anything
                // else is shown as server busy. The delay time is posted before the message is
                // displayed.
                if (isReqSuc && response != null && response.getCode() == 200) {
                    postDelayTime();
                    // An empty tip skips the confirmation and quits at once. Otherwise the tip is
                    // shown with both buttons and the step stays 1, so the next confirm calls
                    // doQuitSession.
                    if (TextUtils.isEmpty(response.getMsg())) {
                        doQuitSession();
                    } else {
                        String mg = response.getMsg();
                        showText(mg, true);
                    }
                } else {
                    // The shown text is the busy string followed by the continue-logout prompt.
                    // The request's errMsg is not used.
                    String msg = getContext().getResources().getString(R.string.dl_the_server_is_busy);
                    msg += getResources().getString(R.string.dl_menu_is_continue_logout);
                    showServerBusy(msg);
                }
            }
        };
        logoutServiceListener = new OnLogoutServiceListener() {
            @Override
            public void onLogoutRes(boolean isReqSuc, ResponseBean<LogoutServiceRes> response, String errMsg) {
                // On success, delayTime and the response data go to the settings listener. This
                // view does not change its own text.
                if (isReqSuc && response.getCode() == 200) {
                    settingMenuListener.onLogoutService(delayTime, response.getData());
                } else {
                    String defaultMsg = getContext().getResources().getString(R.string.dl_the_server_is_busy);
                    String msg;
                    // A null response or an empty message falls back to the generic busy string
                    // before the prompt is appended.
                    if (response == null || TextUtils.isEmpty(response.getMsg())) {
                        msg = defaultMsg;
                    } else {
                        msg = response.getMsg();
                    }
                    msg += getResources().getString(R.string.dl_menu_is_continue_logout);
                    showServerBusy(msg);
                }
            }
        };
    }

    /**
     * Both buttons live inside the wrong_right container, so they are looked up through it.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_cancel, this, true);
        btnCancel = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
        btnConfirm = findViewById(R.id.wrong_right).findViewById(R.id.right);
        tvText = findViewById(R.id.text);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Any request still pending from an earlier attempt is cancelled first, so a late response
     * cannot change logoutStep or the text after the new tip request starts.
     */
    public void startLogout(GStreamApp gstreamApp, int delayTime) {
        this.cid = gstreamApp.getCid();
        this.pubParams = gstreamApp.getPubPrams();
        this.userName = gstreamApp.getUserName();
        this.delayTime = delayTime;
        this.host = gstreamApp.getHost();

        cancelPendingRequests();
        getLogoutTips();
    }

    /**
     * Step 3 makes the next confirm re-run getLogoutTips.
     */
    private void showServerBusy(String msg) {
        logoutStep = 3;
        showText(msg, true);
    }

    /**
     * One flag controls both buttons together: false hides cancel and confirm while a request
     * runs.
     */
    private void showText(String msg, boolean canCancel) {
        btnCancel.setVisibility(canCancel ? View.VISIBLE : View.GONE);
        btnConfirm.setVisibility(canCancel ? View.VISIBLE : View.GONE);
        tvText.setText(msg);
    }
}
