/*
 * Reports a payment outcome, either as a toast or as a dialog that shows a success or failure
 * image and message. showWithCallback maps the boolean result to the matching image and string.
 * The OK button dismisses the dialog and then calls the optional ResultCallback.
 * showResultAndFinish finishes the calling Activity and then shows the outcome as a toast, and
 * show2 shows only the toast.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.dlbaselib.util.ToastUtils;

public class PayResultDialog extends BaseViewDialog {

    private final ImageView imageView;
    private final TextView hintView;

    public PayResultDialog(Context context) {
        super(context, R.layout.dialog_payresult);

        setCancelable(false);
        // Cancel is disabled and the close control hidden, so the OK button is the only way to
        // dismiss.
        setCloseVisible(false);
        setTitle(getString(R.string.hint));
        setSize(620,600);

        imageView = (ImageView) findView(R.id.dialog_payresult_img);
        hintView = (TextView) findView(R.id.dialog_payresult_hint);
        findView(R.id.dialog_payresult_ok).setOnClickListener(new View
          .OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if(callback != null) {
                    callback.onResult();
                }
            }
        });
    }

    public static void showResultAndFinish(Context context, boolean result) {
        if(context == null) {
            return;
        }
        // A context that is not an Activity skips the finish but still gets the toast.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }

        showToast(context, context.getString(result ? R.string.pay_succ :
                R.string.pay_failed));
    }

    public void setImageRes(int resId) {
        imageView.setImageResource(resId);
    }

    public static void show2(Context context, boolean result) {
        showToast(context, context.getString(result ? R.string.pay_succ :
          R.string.pay_failed));
    }

    public static void showWithCallback(Context context, boolean result,
                ResultCallback callback) {
        PayResultDialog dialog = new PayResultDialog(context);
        dialog.setCallback(callback);
        dialog.setImageRes(result ? R.mipmap.testnet_success : R.mipmap.testnet_failed);
        // A result of true picks pay_succ with the success image, and false picks pay_failed with
        // the failure image.
        dialog.setHint(dialog.getString(result ? R.string.pay_succ :
          R.string.pay_failed));
        dialog.show();
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public interface ResultCallback {
        void onResult();
    }

    private static void showToast(Context context, String s) {
        // Empty text or a null context shows nothing.
        if(TextUtils.isEmpty(s)) {
            return;
        }
        if(context == null) {
            return;
        }

        ToastUtils.showMessage(s);
    }

    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

}
