package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloud.app.serviceinfo.serviceinfonew.NewServiceInfoActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;

/** Opens a jump target from the platform: a web address in the web page, else a game's product code. */
public final class JumpUtil {

    private JumpUtil() {
    }

    public static void jump(Context context, String target) {
        jump(context, target, "", "");
    }

    public static void jump(Context context, String target, String title, String extra) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (ServerPickerUtil.isUrl(target)) {
            WebViewActivity.launch(context, title, target);
        } else {
            NewServiceInfoActivity.start(context, target);
        }
    }
}
