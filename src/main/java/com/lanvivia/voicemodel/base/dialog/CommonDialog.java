/*
 * Dialog with the CommonDialog style whose window is sized after view binding. Its width is the
 * full screen width, or the screen width minus 104 dp when fullWidth is false, and its height
 * wraps its content. setupWindow runs after setLayout, so subclasses can change the window
 * further.
 */
package com.lanvivia.voicemodel.base.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * @des 通用弹窗dialog，统一弹窗宽度
 */
public class CommonDialog extends BaseVoiceDialog {

    private boolean fullWidth = false;

    public CommonDialog(@NonNull Context context, boolean fullWidth) {
        super(context, R.style.CommonDialog);
        this.fullWidth = fullWidth;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtil.getScreenW() - (fullWidth ? 0 : ScreenUtil.dp2px(104.0F)), ViewGroup.LayoutParams.WRAP_CONTENT);
            setupWindow(window);
        }
    }

    protected void setupWindow(Window window) {

    }

}
