/*
 * Fills a prompt dialog from an AnnouncementInfo and shows it, wiring the confirm button and, when
 * a cancel label exists, a cancel button. Each button's action type string decides what a click
 * does. An empty value or "0" only dismisses. "1" dismisses and then opens WebViewActivity with
 * that button's subject and the share flag. Any other value leaves the dialog open. The text, the
 * listeners and the cancel decision all come from one announcement object, kept in a field that
 * the click handlers read when clicked.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.AnnouncementInfo;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public class AnnouncementDialog extends PromptDialog {
    private AnnouncementInfo announcement;
    public AnnouncementDialog(Context context) {
        super(context, 6);
    }

    public void showAnnouncement(AnnouncementInfo announcement) {
        // Stored before the listeners are built; they read this field at click time, so calling
        // showAnnouncement again on the same instance changes what the already-set listeners do.
        this.announcement = announcement;

        String actionCancelStr = announcement.getActionCancelStr();
        // A null or empty cancel label means no cancel button; for example a label of "" hides it
        // in the else branch below.
        boolean cancelEnable = !TextUtils.isEmpty(actionCancelStr);
        setTitleText(announcement.getTitle());
        setContentText(announcement.getContent());
        setConfirmText(announcement.getActionOkStr());
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                if (TextUtils.isEmpty(AnnouncementDialog.this.announcement.getClickActionOkType())
                        || "0".equals(AnnouncementDialog.this.announcement.getClickActionOkType())) {
                    dialog.dismiss();
                } else if ("1".equals(AnnouncementDialog.this.announcement.getClickActionOkType())) {
                    //WebView
                    dialog.dismiss();

                    WebViewActivity.launch(AnnouncementDialog.this.getContext(), "",
                            AnnouncementDialog.this.announcement.getClickActionOkSubject(),
                            AnnouncementDialog.this.announcement.isShare());

                }
            }
        });
        // Content text size, image and confirm color are applied after show(), to the dialog once
        // it is showing.
        show();
        getContentTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.px33));
        setMessageImage(announcement.getImageUrl());
        getConfirmBtn().setTextColor(getContext().getResources().getColor(R.color.dl_red));
        if (cancelEnable) {
            setCancelText(announcement.getActionCancelStr());
            showCancelButton(true);
            setCancelClickListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    if (TextUtils.isEmpty(AnnouncementDialog.this.announcement.getClickActionCancelType())
                            || "0".equals(AnnouncementDialog.this.announcement.getClickActionCancelType())) {
                        dialog.dismiss();
                    } else if ("1".equals(AnnouncementDialog.this.announcement.getClickActionCancelType())) {
                        dialog.dismiss();

                        WebViewActivity.launch(AnnouncementDialog.this.getContext(), "",
                                AnnouncementDialog.this.announcement.getClickActionCancelSubject(),
                                AnnouncementDialog.this.announcement.isShare());
                    }
                }
            });
        } else {
            showCancelButton(false);
        }

    }
}
