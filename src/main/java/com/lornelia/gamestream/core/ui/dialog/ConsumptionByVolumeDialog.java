/*
 * Shows a prompt asking the user to confirm a consumption-by-volume conversion for an account and
 * session, then drives the same dialog through the request's outcome. startConvert stores the ids,
 * builds a fresh response listener and wires the buttons. Confirming sends the request through
 * SiteApi with that listener and stops the dialog from being cancelled while it waits. The
 * listener then rewrites the text, buttons and prompt type for success or failure. Any cancel or
 * dismiss cancels the request tagged by that listener and drops it.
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

public class ConsumptionByVolumeDialog extends PromptDialog {
    /**
     * Rebuilt on each startConvert and set to null by cancelPendingRequest, so a non-null value
     * means a request may still need cancelling.
     */
    private OnConsumptionByVolumeListener convertListener;
    private String accountId;
    private String sessionId;

    public ConsumptionByVolumeDialog(@NonNull Context context) {
        super(context);
    }

    public void startConvert(String accountId, String sessionId, String msg) {
        // Calls while the dialog is already visible are ignored, so the ids and listener of an
        // open prompt are not replaced mid-request.
        if (!isShowing()) {
            this.accountId = accountId;
            this.sessionId = sessionId;
            // Must run before the confirm click, which passes convertListener to SiteApi; the
            // field is read when the button is tapped.
            initListener();
            setTitleText(getContext().getString(R.string.tip));
            setContentText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.tip_to_remind_consumption): msg);
            setCancelable(true);
            show();
            showCancelButton(true);
            changePromptType(3);
            setCancelClickListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    dismissWithAnimation();
                }
            });
            setConfirmListener(new PromptDialog.OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    // Uses the outer fields stored by startConvert, not its parameters, since the
                    // click can come long after the call.
                    SiteApi.getInstance().consumpionByVolume(ConsumptionByVolumeDialog.this.accountId, ConsumptionByVolumeDialog.this.sessionId,
                            convertListener);
                    // Back and outside touches stop closing the dialog while the request is in
                    // flight; each result path turns this back on.
                    setCancelable(false);
                    setContentText(getContext().getResources().getString(R.string.loading));
                    changePromptType(5);

                }
            });
        }
    }

    private void initListener() {
        convertListener = new OnConsumptionByVolumeListener() {
            @Override
            public void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes consumptionByVolumeRes) {
                // A null response is treated as a failure and shows the server-busy text.
                if (consumptionByVolumeRes == null) {
                    showErrorMessage(null);
                } else if (consumptionByVolumeRes.isSuccess()) {
                    // An empty server message falls back to the local converted text.
                    setContentText(TextUtils.isEmpty(consumptionByVolumeRes.getMsg()) ?
                            getContext().getResources().getString(R.string.has_been_convert_consumption): consumptionByVolumeRes.getMsg());
                    showCancelButton(false);
                    setCancelable(true);
                    changePromptType(2);
                    // Replaces the handler that sent the request, so a second tap closes the
                    // dialog instead of converting again.
                    setConfirmListener(new OnPromptClickListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dismissWithAnimation();
                        }
                    });
                } else {
                    showErrorMessage(consumptionByVolumeRes.getMsg());
                }
            }

            @Override
            public void onConsumptionByVolumeFailed(DLFailLog prog) {
                // Turns the failure's throwable into a message; an empty one becomes the
                // server-busy text in showErrorMessage.
                String errMsg = DLException.getException(getContext(), prog.getThrowable()).getExceptionMsg();
                showErrorMessage(errMsg);
            }
        };
    }

    /**
     * Null or empty messages become the server-busy text.
     */
    private void showErrorMessage(String errMsg) {
        setContentText(TextUtils.isEmpty(errMsg) ? getContext().getResources().getString(R.string.the_server_is_busy) : errMsg);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismissWithAnimation();
            }
        });
        showCancelButton(false);
        setCancelable(true);
        changePromptType(1);
    }

    @Override
    public void cancel() {
        // Cancels the request before the base class closes the dialog.
        cancelPendingRequest();
        super.cancel();
    }

    @Override
    public void dismiss() {
        cancelPendingRequest();
        super.dismiss();
    }

    private void cancelPendingRequest() {
        // Clearing the field means repeated cancel and dismiss calls cancel only once; the tag
        // looked up is the listener's toString().
        if(convertListener != null) {
            SiteApi.getInstance().cancelRequestByTag(convertListener.toString());
            convertListener = null;
        }
    }
}
