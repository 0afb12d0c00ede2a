/*
 * Fetches a verification code from the server, then, when the server asks for it, shows a
 * slide-to-unlock check in a dialog, and reports the outcome through Callback.
 * getVerifyCodeAndShow picks an operation tag from the type of the hosting Context, shows a
 * loading dialog, and stores the returned message as the code. Status "10001" opens this dialog so
 * the user must slide; any other status reports success straight away. A successful slide waits
 * 500 ms, dismisses and reports true with the stored code, and dismiss also resets the lock so the
 * dialog can be shown again.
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
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.gamestream.core.computers.IdentityManager;

import retrofit2.Call;
import retrofit2.Response;

public class VerificationDialog extends BaseViewDialog {
    private SlidingLockView mSlidingLockView;
    private Callback mCallback;
    private LoadingDialog mLoadingDlg;
    /**
     * Set from the server message in getVerifyCodeAndShow and passed to the callback on success;
     * it stays null until a response arrives.
     */
    private String mVerifyCode;
    private Context mContext;

    private int i = 0;
    public VerificationDialog(Context context) {
        super(context, R.layout.dialog_verification);
        mContext = context;
        setCloseVisiable(false);
        setTitleVisiable(false);
        setDialogSize(669,363);
        mSlidingLockView = (SlidingLockView) findView(R.id.dialog_sliding_lock_view);
        // A failed slide reports false with no code and leaves the dialog open; only a successful
        // slide goes through verifySuccess.
        mSlidingLockView.setOnOpenLockListener(new SlidingLockView.OnOpenLockListener() {
            @Override
            public void onOpenLocked(boolean success) {
                if (success){
                    verifySuccess();
                }else{
                    if (mCallback!=null){
                        mCallback.onResult(false,null);
                    }
                }
            }
        });
    }

    private void verifySuccess() {
        // The 500 ms delay is posted on the lock view; the overridden dismiss then resets the lock
        // before the callback runs.
        mSlidingLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (mCallback!=null){
                    mCallback.onResult(true,mVerifyCode);
                }
            }
        },500);
    }

    public void setCallback(Callback callback){
        mCallback=callback;
    }

    public interface Callback{
        void onResult(boolean verify,String verifyCode);
    }

    public void getVerifyCodeAndShow(String phone) {
        if (mLoadingDlg == null) {
            mLoadingDlg = new LoadingDialog(getContext());
        }
        String operation;
        // The tag depends on the screen that created the dialog: ChangePwdActivity gives "pwd",
        // BindPhoneNumActivity gives "mobile", and any other context gives "reg".
        if (mContext instanceof ChangePwdActivity) {
            operation = "pwd";
        } else if (mContext instanceof BindPhoneNumActivity) {
            operation = "mobile";
        } else {
            operation = "reg";
        }
        mLoadingDlg.show();
        // Sends the current time in milliseconds as a string, along with the phone number, the
        // operation tag and the device unique id.
        RetrofitUtil.createYunApi()
                .getImgCode("reg", System.currentTimeMillis() + "", phone, operation, IdentityManager.getUniqueId())
                .enqueue(new retrofit2.Callback<SimpleResult>() {
                    @Override
                    public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                        // A response that arrives after the loading dialog has already closed is
                        // ignored, error responses included.
                        if (mLoadingDlg.isShowing()) {
                            mLoadingDlg.dismiss();
                            if (response.isSuccessful() && response.body() != null) {
                                if (response.body().isSuccess()) {
                                    if (!TextUtils.isEmpty(response.body().getStatus() + "")) {
                                        mVerifyCode = response.body().getMsg();
                                        // With status 10001 the dialog is shown for the slide
                                        // check; for any other status the callback gets true and
                                        // the code at once, without showing the dialog.
                                        if ((response.body().getStatus() + "").equals("10001")) {
                                            show();
                                        } else {
                                            mCallback.onResult(true, mVerifyCode);
                                        }
                                    }
                                }
                            } else {
                                // Only an HTTP error or an empty body shows the server error
                                // toast.
                                showToast(VerificationDialog.this.getString(R.string.server_err));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SimpleResult> call, Throwable t) {
                        mLoadingDlg.dismiss();
                        showToast(VerificationDialog.this.getString(R.string.net_timeOut));
                    }
                });
    }


    @Override
    public void dismiss() {
        super.dismiss();
        mSlidingLockView.restLock();
    }

    public void showToast(String str) {
        // A null or empty message shows no toast.
        if(TextUtils.isEmpty(str)){
            return;
        }
        Toast mToast = Toast.makeText(getContext(), str, Toast.LENGTH_SHORT);
        mToast.show();
    }
}
