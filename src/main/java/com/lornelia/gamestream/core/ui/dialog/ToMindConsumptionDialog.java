/*
 * Asks whether to convert consumption and, once confirmed, calls SiteApi.consumpionByVolume. The
 * same dialog shows a loading state until the listener reports a result. Both success and error
 * end with cancelable re-enabled and a single confirm button that just closes the dialog; the host
 * Activity is never finished. As in the other session dialogs, the listener is the request tag,
 * and dismiss or cancel cancels the request and clears it.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnConsumptionByVolumeListener;
import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

// 弹框提示点击是否转换为时长
public class ToMindConsumptionDialog extends PromptDialog {

    private String mCid;
    private String mCType;
    /**
     * Rebuilt by each showToMindConsumptionDialog call and set to null by cancelNetworkRequest.
     */
    private OnConsumptionByVolumeListener mOnConsumptionByVolumeListener;
    public ToMindConsumptionDialog(@NonNull Context context) {
        super(context);
    }

    public void showToMindConsumptionDialog(String cid, String c_type, String msg) {
        // A second call while the dialog is visible is ignored entirely, so the first call's
        // stored ids and listener stay in effect.
        if (isShowing()) return;
        mCid = cid;
        mCType = c_type;
        initNetworkRequestListener();
        setContentText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.dl_tip_to_remind_consumption) : msg);
        setCancelable(true);
        show();
        setNoTitle();
        showCancelButton(true);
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
                SiteApi.getInstance().consumpionByVolume(mCid, mCType, mOnConsumptionByVolumeListener);
                // Cancelable is turned off while the request runs and turned back on by both
                // result paths.
                setCancelable(false);
                setContentText(getContext().getResources().getString(R.string.dl_loading));
                changePromptType(5);
            }
        });
    }

    private void initNetworkRequestListener() {
        mOnConsumptionByVolumeListener = new OnConsumptionByVolumeListener() {
            @Override
            public void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes consumptionByVolumeRes) {
                // A null response goes to requestError(null), which shows the busy text. An
                // unsuccessful response passes its own message, which falls back the same way when
                // empty.
                if (consumptionByVolumeRes == null) {
                    requestError(null);
                } else {
                    if (consumptionByVolumeRes.isSuccess()) {
                        // An empty server message falls back to the converted-consumption text.
                        setContentText(TextUtils.isEmpty(consumptionByVolumeRes.getMsg()) ?
                                getContext().getResources().getString(R.string.dl_has_been_convert_consumption) : consumptionByVolumeRes.getMsg());
                        showCancelButton(false);
                        setCancelable(true);
                        changePromptType(0);
                        setConfirmListener(new OnPromptClickListener() {
                            @Override
                            public void onClick(PromptDialog promptDialog) {
                                dismissWithAnimation();
                            }
                        });
                    } else {
                        requestError(consumptionByVolumeRes.getMsg());
                    }
                }
            }

            @Override
            public void onConsumptionByVolumeFailed(DLFailLog failReason) {
                DLException exception = DLException.getException(getContext(), failReason.getThrowable());
                String errMsg = exception.getExceptionMsg();
                requestError(errMsg);
            }
        };
    }

    // 请求方式异常
    private void requestError(String msg) {
        // Unlike the restart and reset dialogs, this also restores cancelable, so the back key can
        // close the error notice.
        msg = TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.dl_the_server_is_busy) : msg;
        setContentText(msg);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
        showCancelButton(false);
        setCancelable(true);
        changePromptType(0);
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
     * Cancels only while a listener exists; once it is cleared, later calls do nothing.
     */
    private void cancelNetworkRequest() {
        if (mOnConsumptionByVolumeListener != null) {
            SiteApi.getInstance().cancelRequestByTag(mOnConsumptionByVolumeListener.toString());
            mOnConsumptionByVolumeListener = null;
        }
    }
}
