/*
 * Centered dialog that cannot be cancelled. It offers either to open a permission settings screen
 * through FloatingWindowHelper or to close.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.queuefloating.FloatingWindowHelper;

public class PermissionDialog extends BaseDialog {

    private Context context;

    public PermissionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @OnClick({R.id.iv_close, R.id.btn_open_setting})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_open_setting:
                // Opens the settings with the constructor's Context; the dialog closes on either
                // button.
                FloatingWindowHelper.openPermissionSetting(context);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_global_permission_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With cancel disabled, back presses and outside taps are ignored, so only the two buttons
        // close the dialog. The window gets a transparent background, wrap-content size and
        // centered gravity.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
    }
}
