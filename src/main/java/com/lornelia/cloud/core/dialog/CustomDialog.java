package com.lornelia.cloud.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A title-less dialog on a transparent window that shows one content view (a dialog layer) at the
 * width and height given.
 */
public class CustomDialog extends Dialog {

    private final int width;
    private final int height;

    public CustomDialog(Context context, View view, int width, int height) {
        this(context, view, width, height, true);
    }

    /**
     * @param view       the content, or null when setView supplies it later
     * @param cancelable whether the back key closes the dialog
     */
    public CustomDialog(Context context, View view, int width, int height, boolean cancelable) {
        super(context);
        this.width = width;
        this.height = height;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        if (view != null) {
            setView(view);
        }
    }

    public void setView(View view) {
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
    }
}
