package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.view.View;

/**
 * A popup of the keyboard views: CommonPopwindow's focusable, outside-dismissed popup of one layout.
 */
public abstract class BasePopup extends CommonPopwindow {

    public BasePopup(Context context, int layoutId, int width, int height) {
        super(context, layoutId, width, height);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        showAtLoacation(parent, gravity, x, y);
    }
}
