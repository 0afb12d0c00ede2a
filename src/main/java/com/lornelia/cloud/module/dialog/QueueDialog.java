/*
 * Queue-up dialog. Both constructors call setupWindow after super, which sets the content layout,
 * the window animation, full width and cancel-on-touch-outside; the one-argument form uses a
 * transparent frame theme.
 */
package com.lornelia.cloud.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lornelia.cloud.R;

/**
 * 排队中dialog
 *
 *
 */
public class QueueDialog extends Dialog {

    public QueueDialog(Context context) {
        this(context, R.style.transparentFrameWindowStyleCalendar);
    }

    private void setupWindow() {
        setContentView(R.layout.dialog_duration_queue_up);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        getWindow().setWindowAnimations(R.style.main_menu_animstyle);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.y = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Overrides the MATCH_PARENT height that setLayout wrote into these same attributes, so
        // the window ends full width but only as tall as its content, with y set to the display
        // height.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(layoutParams);
        setCanceledOnTouchOutside(true);
    }

    public QueueDialog(Context context, int themeResId) {
        super(context, themeResId);

        setupWindow();
    }
}
