/*
 * Opens the carrier's free data plan page in WebViewActivity, titled 联通免流.
 */
package com.lornelia.cloud.util;

import android.content.Context;

import com.lornelia.cloud.app.webview.WebViewActivity;

/** The carrier's free data plan (联通免流): its page. */
public final class FreeFlowUtil {

    /**
     * Package-private, so other classes in this package can reach the same address.
     */
    static final String FREE_FLOW_URL = "http://web.example/freeflow/index";

    private FreeFlowUtil() {
    }

    public static void open(Context context) {
        WebViewActivity.launch(context, "联通免流", FREE_FLOW_URL);
    }
}
