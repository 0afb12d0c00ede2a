/*
 * Share result callback for the invite share started by WebViewActivity.inviteShare. It carries
 * the share content so that the success dialog can start the same share again. On a successful
 * result, while the activity's inviteShareShown flag is still false, it reports the share task and
 * shows ShareSuccessDialog with an InviteShareDialogCallback.
 */
package com.lornelia.cloud.app.webview;

import com.lornelia.cloud.wiget.dialog.ShareSuccessDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class InviteShareListener implements UMShareListener {
    final WebViewActivity activity;
    final String title;
    final String desc;
    final String image;

    InviteShareListener(WebViewActivity activity, String title, String desc, String image) {
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.image = image;
    }

    @Override
    public void onStart(SHARE_MEDIA shareMedia) {

    }

    @Override
    public void onResult(SHARE_MEDIA shareMedia) {
        // The flag is set once a success-dialog button is pressed; from then on, results report
        // nothing and open no dialog.
        if (activity.inviteShareShown) {
            return;
        }
        activity.doShareTask();
        ShareSuccessDialog dialog = new ShareSuccessDialog(activity);
        dialog.setListener(new InviteShareDialogCallback(this));
        dialog.show();
    }

    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {

    }
}
