/*
 * Shows a non-cancelable, centered dialog with a hint on how to grant a permission in settings, a
 * close icon and an open-settings button. Each control reports its choice to a callback and
 * dismisses. The static helper creates and shows the dialog, fills the hint from the permission
 * type and forwards the answer to a PermissionCallback.
 */
package com.lornelia.dlbaselib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.dlbaselib.R;
import com.lornelia.dlbaselib.callback.PermissionCallback;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.PermissionUtils;

/**
 * 提示用户如何在设置中设置权限的对话框
 */
public class PermissionSettingDialog extends BaseDialog {

    private TextView hintView;

    private SettingCallback callback;

    public PermissionSettingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void initWindow() {
        setCancelBehavior(false, false);
        setWidthCentered(DisplayUtil.getScreenWidth(getContext()) -
                DisplayUtil.dp2px(context, 104));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dl_permission_setting;
    }

    @Override
    protected void bindViews() {
        hintView = findViewById(R.id.dialog_hint_content);
        ImageView iv_close = findViewById(R.id.iv_close);
        Button btn_open_setting = findViewById(R.id.btn_open_setting);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports false and the settings button reports true; the callback must be
                // set before either is clicked.
                callback.onResult(false);
                dismiss();
            }
        });

        btn_open_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(true);
                dismiss();
            }
        });

    }

    public void setHintText(PermissionUtils.PermissionType type) {
        // A null or empty hint keeps the text the layout defines.
        if (type.getHint() != null && !"".equals(type.getHint())) {
            hintView.setText(type.getHint());
        }
    }

    public void setCallback(SettingCallback callback) {
        this.callback = callback;
    }

    public static void showPermissionSetting(Context context, PermissionUtils.PermissionType type,
                                             final PermissionCallback callback) {
        PermissionSettingDialog dialog = new PermissionSettingDialog(context);
        // show runs onCreate, which binds hintView, so it must come before setHintText; when this
        // runs on the main thread, clicks are handled only after it returns, so the callback is
        // already in place.
        dialog.show();
        dialog.setHintText(type);
        dialog.setCallback(new SettingCallback() {
            @Override
            public void onResult(boolean openSetting) {
                // With a null PermissionCallback the answer is dropped, but the dialog still
                // dismisses.
                if (callback != null) {
                    callback.callBack(openSetting);
                }
            }
        });
    }

    public interface SettingCallback {
        void onResult(boolean openSetting);
    }

}
