/*
 * Runs the quit-session flow inside a prompt dialog. showQuitSessionDialog copies session data
 * from a GStreamApp, builds both network listeners and asks SiteApi for a quit tip. Depending on
 * the reply, the dialog shows an error, asks the user to confirm with a message, or quits right
 * away. A quit request that succeeds closes the dialog, broadcasts the ad and order data to a
 * receiver and finishes the activity. A failed request shows an error. Dismissing or cancelling
 * cancels pending requests, tagged by each listener's toString.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetQuitSessionTipListener;
import com.lornelia.gamestream.core.api.listener.OnQuitSessionAppListener;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.CommonUtils;

/**
 * <p>Description: 退出会话弹窗</p>
 *
 */
public class QuitSessionDialog extends PromptDialog {

    /**
     * Session identifiers copied from GStreamApp in showQuitSessionDialog and sent with both the
     * tip and quit requests.
     */
    private String mCid;

    private String mCType;

    private String mTourists;

    private String mUserName;

    /**
     * Kept as an Activity so a successful quit can broadcast from it and finish it, and so a
     * GameStreamActivity can release resources first.
     */
    private Activity mActivity;

    /**
     * Created in initNetRequestListener, and its toString is the tag used to cancel its request.
     */
    private OnQuitSessionAppListener mOnQuitSessinListener;

    // 广告
    private String mAdClickUrl;

    private String mAdImageUrl;

    // 退出提示
    private OnGetQuitSessionTipListener mOnGetQuitSessionTipListener;

    // 服务器延长时间
    private int mDelayTime;

    // 当前服务器主机
    private String mServerHost;

    public QuitSessionDialog(@NonNull Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * Builds the listeners first, because the tip request takes the tip listener as its argument;
     * the request is sent before the dialog is shown.
     */
    public void showQuitSessionDialog(GStreamApp gStreamApp, int delayTime) {
        initNetRequestListener();

        mCid = gStreamApp.getCid();
        mCType = gStreamApp.getcType();
        mTourists = gStreamApp.getTourists();
        mUserName = gStreamApp.getUserName();
        mDelayTime = delayTime;
        mServerHost = gStreamApp.getHost();
        mAdClickUrl = gStreamApp.getAdUrl();
        mAdImageUrl = gStreamApp.getAdPicUrl();
        setCancelable(false);
        SiteApi.getInstance().getQuitSessionTip(mCid, mCType, mTourists,mOnGetQuitSessionTipListener);
        show();
        setNoTitle();

    }

    private void initNetRequestListener() {
        mOnGetQuitSessionTipListener = new OnGetQuitSessionTipListener() {
            @Override
            public void onQuitSessionTipSuccess(QuitSessionTipRes res) {
                // An unsuccessful reply leaves the dialog open with the busy message and lets the
                // user close it.
                if (!res.isSuccess()) {
                    setContentText(getContext().getResources().getString(R.string.dl_the_server_is_busy));
                    setCancelable(true);
                    changePromptType(0);
                    return;
                }
                // 延长时间
                postDelayTime();
                // 有提示信息时先显示提示，否则直接退出
                if (!TextUtils.isEmpty(res.getMsg())) {
                    // Defaults to true when unset, which shows the server message unchanged in a
                    // confirm prompt.
                    boolean isInternalRecharge = SPController.getInstance().getBooleanValue("key_whether_internal_recharge", true);
                    if (isInternalRecharge) {
                        showQuitingDialog(res.getMsg());
                    } else {
                        QuitSessionTipRes.QuitSessionTipResponse data = res.getData();
                        if (data != null) {
                            int type = data.getType();
                            // Type 1 shows a fixed string resource instead of the server message;
                            // any type other than 1 or 2, or missing data, quits without asking.
                            if (type == 1) {
                                String format = getContext().getResources().getString(R.string.dl_tip_experience_quiting_tip_template);
                                showQuitingDialog(format);
                            } else if (type == 2) {
                                String msg;
                                // If replaceSDKMsg throws, the flow falls back to quitting without
                                // a confirm prompt.
                                try {
                                    msg = CommonUtils.replaceSDKMsg(res.getMsg());
                                } catch (Exception e) {
                                    showQuitingDialog();
                                    return;
                                }
                                showQuitingDialog(msg);
                            } else {
                                showQuitingDialog();
                            }
                        } else {
                            showQuitingDialog();
                        }
                    }
                } else {
                    showQuitingDialog();
                }

            }

            @Override
            public void onQuitSessionTipFailed(DLFailLog reason) {
                // Shows the message from DLException; the confirm button only closes the dialog,
                // and no quit is sent.
                setTitle(getContext().getResources().getString(R.string.dl_tip));
                DLException exception = DLException.getException(getContext(), reason.getThrowable());
                String errorMsg = exception.getExceptionMsg();
                setContentText(errorMsg);
                setCancelable(true);
                changePromptType(0);
                setConfirmListener(new OnPromptClickListener() {
                    @Override
                    public void onClick(PromptDialog promptDialog) {
                        dismissWithAnimation();
                    }
                });
            }
        };
        mOnQuitSessinListener = new OnQuitSessionAppListener() {
            @Override
            public void onQuitSessionAppSuccess(QuitSessionAppRes res) {
                // A null or unsuccessful reply shows its own message when present, otherwise the
                // busy string.
                if (res != null && res.isSuccess()) {
                    // 关闭提示弹窗
                    dismissWithAnimation();

                    // 发送广播，然后退出gamestreamActivty
                    if (!mActivity.isFinishing()) {
                        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION");
                        // An explicit component addresses the broadcast to that receiver class by
                        // name.
                        intent.setComponent(new ComponentName(getContext(), "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
                        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL", mAdClickUrl);
                        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL", mAdImageUrl);
                        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSSION_DELEY", mDelayTime);
                        // An empty string is sent as the order id when the reply has no data.
                        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_ORDER_ID", res.getData() != null ? res.getData().getPaycode() : "");
                        if (res.getData() != null) {
                            // The data object itself is added only when present.
                            intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_USE_DATA", res.getData());
                        }
                        mActivity.sendBroadcast(intent);
                        mActivity.finish();
                    }
                } else {
                    String msg = getContext().getResources().getString(R.string.dl_the_server_is_busy);
                    if (res != null && !TextUtils.isEmpty(res.getMsg())) {
                        msg = res.getMsg();
                    }
                    requestError(msg);
                }
            }

            @Override
            public void onQuitSessionAppFailed(DLFailLog reason) {
                DLException exception = DLException.getException(getContext(), reason.getThrowable());
                String errorMsg = exception.getExceptionMsg();
                requestError(errorMsg);
            }
        };
    }

    /**
     * Quits without asking: releases GameStreamActivity resources, shows the log-off text and
     * sends the quit request.
     */
    private void showQuitingDialog() {
        if (mActivity instanceof GameStreamActivity) {
            ((GameStreamActivity) mActivity).releaseResouse();
        }
        setContentText(getContext().getResources().getString(R.string.dl_log_off));
        SiteApi.getInstance().quitSessionApp(mCid, mCType, mTourists, mOnQuitSessinListener);
        changePromptType(5);
    }

    /**
     * Shows the message with a cancel button; confirming releases resources and sends the quit
     * request, and the result arrives in mOnQuitSessinListener.
     */
    private void showQuitingDialog(String content) {
        setContentText(content);
        showCancelButton(true);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                if (mActivity instanceof GameStreamActivity) {
                    ((GameStreamActivity) mActivity).releaseResouse();
                }
                SiteApi.getInstance().quitSessionApp(mCid, mCType, mTourists, mOnQuitSessinListener);
                setContentText(getContext().getResources().getString(R.string.dl_log_off));
                changePromptType(5);
            }
        });
        // Cancelable, so the user can back out without quitting.
        setCancelable(true);
        changePromptType(0);
    }

    /**
     * A null or empty message falls back to the busy string; with the cancel button hidden, the
     * confirm button only closes the dialog.
     */
    private void requestError(String msg) {
        String warningStr;
        if (TextUtils.isEmpty(msg)) {
            warningStr = getContext().getResources().getString(R.string.dl_the_server_is_busy);
        } else {
            warningStr = msg;
        }

        showCancelButton(false);
        setContentText(warningStr);
        changePromptType(0);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
    }

    @Override
    public void dismiss() {
        // Pending requests are cancelled by tag before the dialog closes.
        cancelNetWorkRequest();
        super.dismiss();
    }

    private void cancelNetWorkRequest() {
        if (mOnQuitSessinListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnQuitSessinListener.toString());
            // Nulled so that a second call, for example from cancel followed by dismiss, skips the
            // request.
            mOnQuitSessinListener = null;
        }
        if (mOnGetQuitSessionTipListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnGetQuitSessionTipListener.toString());
            mOnGetQuitSessionTipListener = null;
        }
    }

    @Override
    public void cancel() {
        // Cancelling is also handled here; when cancel later leads to dismiss, the nulled
        // listeners make the second cleanup do nothing.
        cancelNetWorkRequest();
        super.cancel();
    }

    private void postDelayTime() {
        if (mDelayTime <= 0) {
            return;
        }
        // No listener is passed, so the result is not handled; the delay goes as a string, for
        // example 30 becomes "30".
        SiteApi.getInstance().postDelayTime(mUserName, mServerHost, String.valueOf(mDelayTime), null);
    }
}
