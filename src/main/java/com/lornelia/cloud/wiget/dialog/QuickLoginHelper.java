/*
 * Two static entry points that show a one-button prompt whose confirm action starts
 * QuickLoginActivity with argument 1.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.content.Context;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.quicklogin.QuickLoginActivity;
import com.lornelia.cloud.util.UserLogoutHelper;

public class QuickLoginHelper {
    /**
     * On confirm, this calls UserLogoutHelper.clearLoginState before starting quick login, and
     * afterwards finishes an Activity context; other context types stay alive.
     */
    public static void showQuickLoginDialog(final Context context, String message) {
        OneButtonDialog dialog = new OneButtonDialog(context);
        dialog.setContent(message);
        dialog.setOkText(context.getString(R.string.immediately_login));
        dialog.setCallback(new OneButtonDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                UserLogoutHelper.clearLoginState(context, true);
                QuickLoginActivity.start(context, 1);
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * On confirm, this only starts quick login: no login state is cleared and the calling activity
     * is not finished.
     */
    public static void showQuickLoginDialogSimple(final Context context, String message) {
        OneButtonDialog.showWithOkTextAndCallback(
                context,
                message,
                context.getString(R.string.immediately_login),
                new OneButtonDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        QuickLoginActivity.start(context, 1);
                    }
                }
        );
    }
}
