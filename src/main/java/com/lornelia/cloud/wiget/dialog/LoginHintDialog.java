/*
 * Offers two static helpers that show a one-button dialog with the given message and the
 * "immediately login" label; pressing the button starts QuickLoginActivity with 1. The first uses
 * OneBtnDialog.show, and the second builds and configures an OneBtnDialog instance itself.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;

public class LoginHintDialog {

    public static void showLoginDialog1(Context context, String msg){

        OneBtnDialog.show(context, msg, context.getString(R.string.immediately_login), new OneBtnDialog.OCallBack() {
            @Override
            public void oneBtnClicked() {
                QuickLoginActivity.start(context, 1);
            }
        });
    }


    public static void showLoginDialog(Context context, String msg){
        OneBtnDialog dialog = new OneBtnDialog(context);
        dialog.setHint(msg);
        dialog.setOkBtnName(context.getString(R.string.immediately_login));
        dialog.setCallback(new OneBtnDialog.OCallBack() {
            @Override
            public void oneBtnClicked() {
                QuickLoginActivity.start(context, 1);
            }
        });
        dialog.show();
    }

}
