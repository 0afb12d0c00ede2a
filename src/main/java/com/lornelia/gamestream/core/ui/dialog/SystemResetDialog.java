/*
 * Asks for confirmation and, once confirmed, sends a system reset request through SiteApi,
 * switching the same dialog to a loading state. A successful response closes the dialog and
 * finishes the hosting Activity. A failed or unsuccessful response turns the dialog into an error
 * notice whose confirm button only closes it. The listener built in showSystemReset doubles as the
 * request tag; dismissing or cancelling cancels that request and drops the listener.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnSystemResetSessionListener;
import com.lornelia.gamestream.core.io.sessionapp.SystemResetSessionRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// 系统级还原的弹框
public class SystemResetDialog extends PromptDialog {

    private Activity mActivity;
    /**
     * Captured by showSystemReset and read when confirm sends the request.
     */
    private String mCid;
    private String mCType;
    private OnSystemResetSessionListener mOnSystemResetSessionListener;

    public SystemResetDialog(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
    }

    /**
     * The listener is rebuilt on each call because dismiss clears it. Unlike the restart prompt,
     * this one keeps a title, and an empty msg uses the default logout text.
     */
    public void showSystemReset(String cid, String c_type, String msg) {
        mCid = cid;
        mCType = c_type;
        initNetworkRequsetListener();
        setTitleText(getContext().getResources().getString(R.string.dl_tip));
        setCancelable(true);
        setContentText(TextUtils.isEmpty(msg) ?
                getContext().getResources().getString(R.string.dl_tip_system_reset_logout_could_pc) : msg);
        showCancelButton(true);
        show();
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
                // Cancel is disabled before the request is sent. This stops the back key from
                // calling cancel(), which would cancel the pending request.
                SystemResetDialog.this.setCancelable(false);
                SiteApi.getInstance().systemResetSession(mCid, mCType, mOnSystemResetSessionListener);
                setContentText(getContext().getResources().getString(R.string.dl_system_reseting));
                changePromptType(5);
            }
        });
    }

    private void initNetworkRequsetListener() {
        mOnSystemResetSessionListener = new OnSystemResetSessionListener() {
            @Override
            public void onSystemResetSessionSuccess(SystemResetSessionRes systemResetSessionRes) {
                // Only a non-null response with isSuccess counts as success. On success no message
                // is shown: the dialog is dismissed, which also cancels the tag, and the Activity
                // is finished unless it is already finishing.
                if (systemResetSessionRes != null && systemResetSessionRes.isSuccess()) { // 成功
                    // 关闭当前弹框，并结束当前界面
                    dismissWithAnimation();
                    if (!mActivity.isFinishing()) {
                        mActivity.finish();
                    }
                } else {
                    String msg = getContext().getResources().getString(R.string.dl_the_server_is_busy);
                    if (systemResetSessionRes != null && !TextUtils.isEmpty(systemResetSessionRes.getMsg())) {
                        msg = systemResetSessionRes.getMsg();
                    }
                    requestError(msg);
                }
            }

            @Override
            public void onSystemResetSessionFailed(DLFailLog failReason) {
                // The failure path turns the throwable into a DLException message, and
                // requestError supplies the busy text if that message is empty.
                DLException exception = DLException.getException(getContext(), failReason.getThrowable());
                String errMsg = exception.getExceptionMsg();
                requestError(errMsg);
            }
        };
    }

    // 请求方式异常
    private void requestError(String msg) {
        // Hides cancel and rewires confirm so it only closes the dialog. Cancelable remains false
        // from the confirm tap, so the error must be acknowledged.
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
        cancelNetworkReques();
        super.cancel();
    }

    @Override
    public void dismiss() {
        cancelNetworkReques();
        super.dismiss();
    }

    /**
     * The null check makes this a no-op once the listener has been cleared by an earlier dismiss
     * or cancel.
     */
    private void cancelNetworkReques() {
        if (mOnSystemResetSessionListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnSystemResetSessionListener.toString());
            mOnSystemResetSessionListener = null;
        }
    }
}
