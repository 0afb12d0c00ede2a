package com.lornelia.cloud.wiget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lornelia.cloud.R;

/**
 * Asks before a verify code is sent to a phone: it shows the (masked) number; OK reports success,
 * cancel or back reports no success. No picture code is asked for here, so the captcha handed on
 * is empty.
 */
public class PhoneCodeDialog {

    public interface OnCodeListener {
        void onResult(boolean success, String captcha);
    }

    private final Context context;
    private OnCodeListener listener;
    private AlertDialog dialog;

    public PhoneCodeDialog(Context context) {
        this.context = context;
    }

    public void setOnCodeListener(OnCodeListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog for the number, e.g. "13801100001" as "138*****001". */
    public void showWithPhone(String phone) {
        String shown = phone.length() == 11 ? phone.substring(0, 3) + "*****" + phone.substring(8) : phone;
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.sendVerifyCode)
                .setMessage(String.format(context.getString(R.string.verify_phone_pre), shown))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        report(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        report(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        report(false);
                    }
                })
                .create();
        dialog.show();
    }

    private void report(boolean success) {
        if (listener != null) {
            listener.onResult(success, "");
        }
    }
}
