/*
 * Runs a slide-to-verify step. fetchImageCode first asks the server about the request, and
 * depending on the returned status it either shows this dialog with its sliding lock or reports
 * success at once. Results reach a single VerifyResultListener as a success flag plus the server's
 * message. A loading dialog covers the network call, and dismissing this dialog resets the slider.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.widget.SlidingLockView;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.bindphone.BindPhoneNumActivity;
import com.lornelia.cloud.app.changepwd.ChangePwdActivity;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.gamestream.core.computers.IdentityManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 滑动验证
 */
public class SlidingVerifyDialog extends BaseViewDialog {

    private final int type = 0;
    private final SlidingLockView slidingLockView;
    private VerifyResultListener listener;
    private LoadingDialog loadingDialog;
    /**
     * Holds the message from the last successful server reply and is passed to the listener when
     * verification succeeds.
     */
    private String lastMessage;
    private final Context context;

    public SlidingVerifyDialog(Context context) {
        super(context, R.layout.dialog_verification);
        this.context = context;
        setCloseVisible(false);
        setTitleVisible(false);
        setSize(669,363);
        slidingLockView = findView(R.id.dialog_sliding_lock_view);
        // A completed slide reports success after a short delay. A failed slide reports failure
        // with a null message and leaves the dialog open.
        slidingLockView.setOnOpenLockListener(new SlidingLockView.OnOpenLockListener() {
            @Override
            public void onOpenLocked(boolean isLocked) {
                if (isLocked) {
                    applyWindowSize();
                } else {
                    if (listener != null) {
                        listener.onVerifyResult(false, null);
                    }
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The slider is reset after closing so a reused dialog does not show a completed slider.
        slidingLockView.reset();
    }

    public void fetchImageCode(String imgToken) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        // The scene comes from the hosting activity: the password-change activity gives pwd, phone
        // binding gives mobile, and any other context gives reg.
        final String sceneType;
        if (context instanceof ChangePwdActivity) {
            sceneType = "pwd";
        } else if(context instanceof BindPhoneNumActivity) {
            sceneType = "mobile";
        } else {
            sceneType = "reg";
        }
        loadingDialog.show();
        // The current time in milliseconds is sent as a string along with the token, the scene and
        // the unique identifier.
        ApiFactory.getYunApi().getImgCode("reg", System.currentTimeMillis() + "",
                imgToken, sceneType, IdentityManager.getUniqueId())
                .enqueue(new Callback<SimpleResult>() {
                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        loadingDialog.dismiss();
                        showToast(getString(R.string.net_timeOut));
                    }

                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> serverInfoResponse) {

                        // Acts only while the loading dialog is still showing, so a reply that
                        // arrives after it was closed is ignored.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            if (serverInfoResponse.isSuccessful()
                                    && serverInfoResponse.body() != null) {

                                if (serverInfoResponse.body().isSuccess()) {
                                    if (!TextUtils.isEmpty(serverInfoResponse.body().getStatus() + "")) {
                                        lastMessage = serverInfoResponse.body().getMsg();
                                        // Status is compared as text. A status of 10001 shows the
                                        // slider for the user to complete, and any other status on
                                        // a successful reply reports success at once with the
                                        // server message. A body whose isSuccess is false produces
                                        // neither a callback nor a toast.
                                        if ((serverInfoResponse.body().getStatus() + "").equals("10001")) {
                                            show();
                                        } else {
                                            listener.onVerifyResult(true, lastMessage);
                                        }
                                    }
                                }


                            } else {
                                showToast(getString(R.string.server_err));
                            }

                        }
                    }
                });
    }

    /**
     * Null or empty messages are dropped without a toast.
     */
    public void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void applyWindowSize() {
        // Waits 500 ms after the slide completes, then dismisses and reports success with
        // lastMessage.
        slidingLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (listener != null)
                    listener.onVerifyResult(true, lastMessage);

            }
        }, 500L);

    }


    public void setListener(VerifyResultListener listener) {
        this.listener = listener;
    }


    public interface VerifyResultListener {

        /**
         *
         * @param isSuccess 是否成功
         * @param message 返回信息
         */
        void onVerifyResult(boolean isSuccess, String message);
    }
}
