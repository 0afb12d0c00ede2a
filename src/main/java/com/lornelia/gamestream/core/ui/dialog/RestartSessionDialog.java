/*
 * Asks the user to confirm restarting a session for an account, sends the restart through SiteApi
 * and shows the outcome in the same prompt. startRestart stores the ids, builds a new response
 * listener and wires cancel and confirm. Confirming sends the request, turns off cancelling and
 * shows the resetting text. On success the confirm button finishes the host activity; on failure
 * it only closes the dialog. Cancel and dismiss both cancel the request tagged by the current
 * listener and clear it.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnRestartSessionListener;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public class RestartSessionDialog extends PromptDialog {
    private OnRestartSessionListener restartListener;
    private String accountId;
    private String sessionId;
    /**
     * Kept so a successful restart can finish it; the dialog also uses it as its context.
     */
    private Activity activity;

    public RestartSessionDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }


    /**
     * Has no visibility check, so a second call replaces the ids and listener even while the
     * prompt is open.
     */
    public void startRestart(String accountId, String sessionId, String msg) {
        this.accountId = accountId;
        this.sessionId = sessionId;
        initListener();
        setTitleText(getContext().getResources().getString(R.string.tip));
        setContentText(TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.tip_reset_could_pc): msg);
        show();
        showCancelButton(true);
        setCancelable(true);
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
                // restartListener is read when the button is tapped, so it is the listener built
                // by the latest startRestart.
                SiteApi.getInstance().restartSession(RestartSessionDialog.this.accountId, RestartSessionDialog.this.sessionId, restartListener);
                setCancelable(false);
                setContentText(getContext().getResources().getString(R.string.reseting));
                changePromptType(5);
            }
        });

    }

    private void initListener() {
        restartListener = new OnRestartSessionListener() {
            @Override
            public void onRestartSessionSuccess(RestartSessionRes restartSessionRes) {
                if(restartSessionRes != null && restartSessionRes.isSuccess()) {
                    // Cancelling stays off and the cancel button is hidden, so back and outside
                    // touches do not close it; the user leaves through the confirm button.
                    setCancelable(false);
                    if(!TextUtils.isEmpty(restartSessionRes.getMsg())) {
                        setContentText(restartSessionRes.getMsg());
                    } else {
                        setContentText(getContext().getResources().getString(R.string.restart_operate_tip));
                    }
                    showCancelButton(false);
                    changePromptType(2);
                    setConfirmListener(new OnPromptClickListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            finishActivity();
                        }
                    });
                } else {
                    String defaultErrMsg = getContext().getResources().getString(R.string.the_server_is_busy);
                    // A null response and an empty message both fall back to the server-busy text;
                    // for example a response with isSuccess false and message "" shows
                    // server-busy.
                    String msg = restartSessionRes == null || TextUtils.isEmpty(restartSessionRes.getMsg()) ? defaultErrMsg
                            : restartSessionRes.getMsg();
                    showErrorMessage(msg);
                }
            }

            @Override
            public void onRestartSessionFailed(DLFailLog prog) {
                String errMsg = DLException.getException(getContext(), prog.getThrowable()).getExceptionMsg();
                showErrorMessage(errMsg);
            }
        };
    }

    private void finishActivity() {
        // Closes the dialog first, then calls finish only if the activity is not already
        // finishing.
        dismissWithAnimation();
        if(!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Does not touch the cancelable flag; after a confirmed request it is still off from the
     * confirm click.
     */
    private void showErrorMessage(String errorMsg) {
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
        if(restartListener != null) {
            SiteApi.getInstance().cancelRequestByTag(restartListener.toString());
            restartListener = null;
        }

    }
}
