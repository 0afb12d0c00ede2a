/*
 * Shows a confirm prompt that, once confirmed, asks SiteApi to restart a session. The same dialog
 * then moves through a loading state to either a success message or an error message.
 * showRestartDialog stores the ids, builds a fresh response listener and wires the buttons. The
 * listener's callbacks rewrite the text, prompt type and confirm action in place. After a
 * successful restart, confirming closes the dialog and finishes the hosting Activity; dismissing
 * or cancelling at any point cancels the pending request by the listener's tag.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnRestartSessionListener;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActPresenter;

public class RestartDialog extends PromptDialog {
    /**
     * Session identifiers captured by showRestartDialog and read only when the confirm button
     * sends the restart request.
     */
    private String mCid;
    private String mCType;
    private String mTourists;
    private Activity mActivity;
    /**
     * Set on each show call; it only decides whether dismissAndFinish updates the stored restart
     * time and count.
     */
    private boolean mIsConnectionFailed;
    /**
     * Serves as both the callback target and the request tag. cancelNetworkRequest cancels by its
     * toString() and then sets it to null.
     */
    private OnRestartSessionListener mOnRestartSessionListener;

    public RestartDialog(@NonNull Activity context) {
        super(context);
        mActivity = context;
    }

    /**
     * The arguments are stored before the listener is built, so the confirm button sends with this
     * call's ids and listener. An empty msg falls back to the default reset prompt.
     */
    public void showRestartDialog(String cid, String c_type,String tourists, String msg, boolean isConnectionFailed) {
        mCid = cid;
        mCType = c_type;
        mTourists = tourists;
        mIsConnectionFailed = isConnectionFailed;
        // The listener has to be rebuilt on every show, because dismiss() clears
        // mOnRestartSessionListener through cancelNetworkRequest.
        initNetworkRequestListener();
        setContentText(TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.dl_tip_reset_could_pc) : msg);
        show();
        setNoTitle();
        showCancelButton(true);
        setCancelable(true);
        changePromptType(0);
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // While the request runs, the dialog cannot be cancelled and shows the resetting
                // text with prompt type 5. Both result paths switch it back to type 0.
                SiteApi.getInstance().restartSession(mCid, mCType, mTourists, mOnRestartSessionListener);
                RestartDialog.this.setCancelable(false);
                setContentText(getContext().getResources().getString(R.string.dl_reseting));
                changePromptType(5);
            }
        });
    }

    private void initNetworkRequestListener() {
        mOnRestartSessionListener = new OnRestartSessionListener() {
            @Override
            public void onRestartSessionSuccess(RestartSessionRes restartSessionRes) {
                // 重置成功
                if (restartSessionRes != null && restartSessionRes.isSuccess()) {
                    RestartDialog.this.setCancelable(false);
                    if (!TextUtils.isEmpty(restartSessionRes.getMsg())) {
                        setContentText(restartSessionRes.getMsg());
                    } else {
                        setContentText(getContext().getResources().getString(R.string.dl_restart_operate_tip));
                    }
                    // Sets the shared static flag on GameStreamActPresenter; this dialog never
                    // clears it.
                    GameStreamActPresenter.isUseTimeExpires = true;
                    showCancelButton(false);
                    changePromptType(0);
                    // 设置确定按钮的监听
                    setConfirmListener(new OnPromptClickListener() {
                        @Override
                        public void onClick(PromptDialog promptDialog) {
                            dismissAndFinish();
                        }
                    });
                } else {
                    String msg = getContext().getResources().getString(R.string.dl_the_server_is_busy);
                    if (restartSessionRes != null && !TextUtils.isEmpty(restartSessionRes.getMsg())) {
                        msg = restartSessionRes.getMsg();
                    }
                    requestError(msg);
                }

            }

            @Override
            public void onRestartSessionFailed(DLFailLog failReason) {
                // 重置失败
                DLException exception = DLException.getException(getContext(), failReason.getThrowable());
                String errMsg = exception.getExceptionMsg();
                requestError(errMsg);
            }
        };
    }

    /**
     * Dismissing first also cancels the request tag and clears the listener. The Activity is then
     * finished unless it is already finishing.
     */
    private void dismissAndFinish() {
        dismissWithAnimation();
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
        // 是否为连接失败后，点击“重置”结束，
        if (mIsConnectionFailed) {
            // Stores the current time in milliseconds as a string, then increments the stored
            // counter, which starts at 0 when absent, so the first such restart stores 1.
            SPController.getInstance().setStringValue("key_last_restart_time", System.currentTimeMillis() + "");
            int restartCount = SPController.getInstance().getIntValue("key_restart_count", 0);
            SPController.getInstance().setIntValue("key_restart_count", ++restartCount);
        }
    }

    // 请求方式异常
    private void requestError(String msg) {
        // Hides cancel and rewires confirm so it only closes the dialog, which makes the user
        // acknowledge the error. Cancelable stays false from the confirm tap, so the back key does
        // not close it.
        String errorMsg = TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.dl_the_server_is_busy) : msg;
        showCancelButton(false);
        setContentText(errorMsg);
        changePromptType(0);
        // 设置确定按钮的监听
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
    }

    @Override
    public void cancel() {
        cancelNetworkRequest();
        super.cancel();
    }

    @Override
    public void dismiss() {
        cancelNetworkRequest();
        super.dismiss();
    }

    /**
     * The null check means repeated dismiss or cancel calls cancel the tag only once.
     */
    private void cancelNetworkRequest() {
        if (mOnRestartSessionListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnRestartSessionListener.toString());
            mOnRestartSessionListener = null;
        }
    }
}
