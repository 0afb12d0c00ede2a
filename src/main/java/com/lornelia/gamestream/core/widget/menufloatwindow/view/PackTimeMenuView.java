/*
 * Shows a confirm panel for a timed package and runs the purchase that follows. showPackTime
 * stores the period, cid and stream app and sets mode 1, so the confirm button runs
 * confirmPurchase. confirmPurchase either calls doDiscountPeriod directly or, when the key_is_sdk
 * preference or IS_ZSWK is set, first calls partnerConsumeConfirm and calls doDiscountPeriod only
 * if that returns partner data. Results come back through the listeners built in initListeners.
 * Success closes the menu, codes 100039 and 100040 open a shared recharge dialog, and other
 * failures switch the panel to mode 3, where the confirm button starts a recharge.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.ActivityMgr;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnPartnerConsumeConfirmListener;
import com.lornelia.gamestream.core.api.listener.OnServerSwitchListener;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.io.ResponseBean;
import com.lornelia.gamestream.core.io.connection.CommonErrRes;
import com.lornelia.cloud.data.io.connection.ServerSwitchRes;
import com.lornelia.gamestream.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.gamestream.core.ui.dialog.RechargeDialog;
import com.lornelia.gamestream.core.utils.CommonTaskUtils;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lornelia.gamestream.core.widget.menufloatwindow.MenuWindowListener;
import com.lornelia.gamestream.core.widget.tip.ToastHelper;

public class PackTimeMenuView extends LinearLayout implements View.OnClickListener {
    private final Context context;
    private final MenuWindowListener menuController;
    private View wrongButton;
    private View rightButton;
    private TextView messageText;
    /**
     * The period is sent to the server as a string. In the SDK path a value of 0 is sent as 2, and
     * a value of 1 makes the cancel button show a toast.
     */
    private int period;
    private String cid;
    /**
     * In mode 1 the confirm button buys the package, and in mode 3 it starts a recharge. Any other
     * value makes the confirm button do nothing.
     */
    private int mode;
    private GStreamApp streamApp;
    private OnServerSwitchListener serverSwitchListener;
    private OnPartnerConsumeConfirmListener partnerConsumeListener;
    /**
     * This flag is passed to the recharge call of the dialog. It is set true only for error code
     * 100039 and reset to false on every other failure.
     */
    private boolean rechargeAvailable;
    private RechargeDialog rechargeDialog;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel always closes the menu, with a toast first when the period is 1.
        if (id == R.id.wrong) {
            if (1 == period) {
                ToastUtil.getInstance().show(getContext().getString(R.string.dl_time_interval_end_tips));
            }
            menuController.onCloseMenu();
        } else if (id == R.id.right) {
            if (mode == 1) {
                confirmPurchase();
            } else if (mode == 3) {
                //充值
                CommonTaskUtils.doRecharge(ActivityMgr.getInstance().getCurrentActiviy(), "4", streamApp.getProductCode(), streamApp.getAbPage());
                // The recharge is started and the menu is closed at once, without waiting for any
                // result.
                menuController.onCloseMenu();
            }
        }
    }

    private void confirmPurchase() {
        // Both buttons are hidden while the request runs, so the panel cannot be confirmed twice.
        // They show again only when showError or showPackTime runs.
        showMessage(getContext().getResources().getString(R.string.dl_loading), false);
        if (!SPController.getInstance().getBooleanValue("key_is_sdk", false) && !ConstantData.IS_ZSWK) {
            SiteApi.getInstance().doDiscountPeriod(cid, "" + period, streamApp.getPubPrams(), serverSwitchListener);
        } else {
            // sdk的接口
            if (!TextUtils.isEmpty(streamApp.getProductCode())) {
                // Period 0 is replaced by 2 before the partner call. The field keeps the new
                // value, so the later doDiscountPeriod call sends 2 as well.
                if (period == 0) {
                    period = 2;
                }
                SiteApi.getInstance().partnerConsumeConfirm(streamApp.getAccount(), streamApp.getChannelCode(),
                        streamApp.getToken(), streamApp.getHandShake(), streamApp.getSignToken(), streamApp.getProductCode(),
                        period, partnerConsumeListener);
            }else {
                // Without a product code the partner call is skipped and the menu simply closes.
                menuController.onCloseMenu();
            }
        }
    }


    public PackTimeMenuView(Context context, MenuWindowListener controller) {
        super(context);
        this.context = context;
        this.menuController = controller;
        // initView must run first so the button and text fields exist. The listeners read fields
        // only when a callback fires.
        initView();
        initListeners();
    }

    private void initListeners() {
        serverSwitchListener = new OnServerSwitchListener() {
            @Override
            public void onServerSwitch(boolean isSuccess, ResponseBean<ServerSwitchRes> bean, String msg, CommonErrRes res) {
                // Success needs both the flag and code 200. The toast shows the server message
                // after replaceSDKMsg.
                if (isSuccess && bean.getCode() == 200) {
                    ToastHelper.getInstance().show(getContext(), CommonUtils.replaceSDKMsg(bean.getMsg()));
                    menuController.onCloseMenu();
                } else {
                    // The message in the bean is used instead of msg when it is not empty.
                    String message = msg;
                    if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                        message = bean.getMsg();
                    }
                    rechargeAvailable = false;
                    if (res != null) {
                        if (res.getCode() == 100039) {
                            ensureRechargeDialog();
                            rechargeDialog.showWithMessage(message);
                            // The flag is set after the dialog is shown. The dialog callback reads
                            // it only when the user taps recharge, so it sees true.
                            rechargeAvailable = true;
                            // Both dialog codes return early, so showError does not run and the
                            // panel keeps its loading text behind the dialog.
                            return;
                        } else if (res.getCode() == 100040) {
                            ensureRechargeDialog();
                            rechargeAvailable = false;
                            rechargeDialog.showWithMessage(message);
                            return;
                        }
                    }
                    showError(message);
                }
            }
        };

        partnerConsumeListener = new OnPartnerConsumeConfirmListener() {

            @Override
            public void onPartnerConsumeConfirmFialed(DLFailLog mLog) {
                DLException ex = DLException.getException(getContext(), mLog.getThrowable());
                showError(ex.getExceptionMsg());
            }

            @Override
            public void onPartnerConsumeConfirmSuccess(PartnerConsumeConfirmRes res) {
                if (res.isSuccess()) {
                    PartnerConsumeConfirmRes.PartnerConsumeConfirmResponse data = res.getData();
                    // Only a non-empty partner_data lets the flow go on to doDiscountPeriod. Its
                    // result then goes through serverSwitchListener, as in the direct path.
                    if (data != null && !TextUtils.isEmpty(data.getPartner_data())) {
                        SiteApi.getInstance().doDiscountPeriod(cid, "" + period, streamApp.getPubPrams(), serverSwitchListener);
                    } else {
                        showError(res.getMsg());
                    }
                } else {
                    showError(res.getMsg());
                }
            }

        };
    }

    private void ensureRechargeDialog() {
        // The dialog is created once and reused. Its listener reads streamApp and
        // rechargeAvailable at tap time, so each tap uses the current values.
        if (rechargeDialog == null) {
            rechargeDialog = new RechargeDialog(context, new RechargeDialog.RechargeDialogListener() {
                @Override
                public void onRecharge() {
                    CommonTaskUtils.doRecharge(ActivityMgr.getInstance().getCurrentActiviy(), "4", streamApp.getProductCode(), streamApp.getAbPage()
                            , rechargeAvailable);
                }
            });
        }
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_packtime, this, true);
        wrongButton = findViewById(R.id.wrong_right).findViewById(R.id.wrong);
        rightButton = findViewById(R.id.wrong_right).findViewById(R.id.right);
        messageText = findViewById(R.id.text);

        wrongButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * This must be called before the confirm button is used, because confirmPurchase and both
     * listeners read the cid and streamApp set here.
     */
    public void showPackTime(String msg, int period, GStreamApp streamApp) {
        this.period = period;
        this.cid = streamApp.getCid();
        this.streamApp = streamApp;
        this.mode = 1;
        showMessage(CommonUtils.replaceSDKMsg(msg), true);
    }

    private void showError(String msg) {
        this.mode = 3;
        showMessage(msg, true);
    }

    private void showMessage(String msg, boolean showButton) {
        messageText.setText(msg);
        rightButton.setVisibility(showButton ? VISIBLE : GONE);
        wrongButton.setVisibility(showButton ? VISIBLE : GONE);
    }

}
