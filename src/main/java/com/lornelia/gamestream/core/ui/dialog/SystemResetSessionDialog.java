/*
 * Asks the user to confirm a system reset of a session, sends it through SiteApi and reacts in the
 * same prompt. startReset stores the ids, builds a new listener and wires the buttons. Confirming
 * turns off cancelling, sends the request and shows the system-resetting text. A successful
 * response closes the dialog and finishes the host activity at once. A null or unsuccessful
 * response, or a request failure, shows an error whose confirm button only closes the dialog.
 * Cancel and dismiss cancel the request tagged by the current listener.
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

public class SystemResetSessionDialog extends PromptDialog {
    private OnSystemResetSessionListener resetListener;
    private String accountId;
    private String sessionId;
    private Activity activity;

    public SystemResetSessionDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }


    public void startReset(String accountId, String sessionId, String msg) {
        this.accountId = accountId;
        this.sessionId = sessionId;
        initListener();
        setTitleText(getContext().getResources().getString(R.string.tip));
        // Made cancelable before showing; the confirm handler turns this off.
        setCancelable(true);
        setContentText(TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.tip_system_reset_logout_could_pc): msg);
        showCancelButton(true);
        show();
        changePromptType(0);
        setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismissWithAnimation();
            }
        });
        setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                // Cancelling is turned off before the request goes out, so the dialog cannot be
                // closed between sending and the response.
                setCancelable(false);
                SiteApi.getInstance().systemResetSession(SystemResetSessionDialog.this.accountId, SystemResetSessionDialog.this.sessionId, resetListener);
                setContentText(getContext().getResources().getString(R.string.system_reseting));
                changePromptType(5);
            }
        });

    }

    private void initListener() {
        resetListener = new OnSystemResetSessionListener() {
            @Override
            public void onSystemResetSessionSuccess(SystemResetSessionRes systemResetSessionRes) {
                // Only a non-null response whose isSuccess is true takes this branch; the inner
                // null test never changes the result.
                if(systemResetSessionRes != null && (systemResetSessionRes == null || systemResetSessionRes.isSuccess())) {

                    // No success prompt is shown: the dialog closes and the activity finishes,
                    // unless it is already finishing.
                    dismissWithAnimation();
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                } else {
                    String defaultErrMsg = getContext().getResources().getString(R.string.the_server_is_busy);
                    // A null response or an empty message falls back to the server-busy text.
                    String msg = systemResetSessionRes == null || TextUtils.isEmpty(systemResetSessionRes.getMsg()) ? defaultErrMsg :
                            systemResetSessionRes.getMsg();
                    showErrorMessage(msg);
                }
            }

            @Override
            public void onSystemResetSessionFailed(DLFailLog prog) {
                // Turns the failure's throwable into a message; an empty one becomes the
                // server-busy text in showErrorMessage.
                String errMsg = DLException.getException(getContext(), prog.getThrowable()).getExceptionMsg();
                showErrorMessage(errMsg);
            }
        };
    }

    private void showErrorMessage(String errorMsg) {
        // Leaves the cancelable flag unchanged, so after a confirmed request it is still off.
        String msg = TextUtils.isEmpty(errorMsg) ? getContext().getResources().getString(R.string.the_server_is_busy) : errorMsg;
        showCancelButton(false);
        setContentText(msg);
        changePromptType(1);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismissWithAnimation();
            }
        });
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
        // Clearing the field means repeated cancel and dismiss calls cancel only once, using the
        // listener's toString() as the tag.
        if(resetListener != null) {
            SiteApi.getInstance().cancelRequestByTag(resetListener.toString());
            resetListener = null;
        }
    }
}
