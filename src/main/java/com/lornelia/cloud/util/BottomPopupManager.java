package com.lornelia.cloud.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.lornelia.cloud.wiget.popup.InviteSharePopup;

/**
 * Holds the one invite-share panel that a web page opens at the bottom of the screen; a new show
 * replaces the panel that is up.
 */
public class BottomPopupManager {

    private static final BottomPopupManager INSTANCE = new BottomPopupManager();

    private InviteSharePopup popup;

    public static BottomPopupManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param anchor a view of the activity's window, the panel sits at its bottom
     * @param link   the link that the panel shares and copies
     */
    public void show(Activity activity, View anchor, String title, String desc, String link) {
        dismiss();
        if (activity == null || activity.isFinishing() || anchor == null) {
            return;
        }
        popup = new InviteSharePopup(activity, title, desc, link);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
