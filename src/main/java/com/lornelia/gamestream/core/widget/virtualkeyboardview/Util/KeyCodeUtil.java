package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * The key-code lookup of keyview.KeyCodeUtil (init, getKeyCode) for the keyboard editor, which
 * also puts its activity in full screen.
 */
public class KeyCodeUtil extends com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.KeyCodeUtil {

    /**
     * Full screen without status and navigation bars (they come back briefly on a swipe), and
     * the key-code map ready for the editor's keys.
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        init(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
