/*
 * Centered dialog using the CommonWithBgDialog style. After view binding, its window is 104 dp
 * narrower than the screen and its height wraps content. setupWindow runs last, so a subclass can
 * override this size and gravity.
 */
package com.lanvivia.voicemodel.base.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class CommonDimDialog extends BaseVoiceDialog {

    public CommonDimDialog(@NonNull Context context) {
        super(context, R.style.CommonWithBgDialog);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtil.getScreenW() - ScreenUtil.dp2px(104.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            setupWindow(window);
        }
    }

    protected void setupWindow(Window window) {
    }

}
