/*
 * Settings screen with two checkboxes, one for push and one for service notifications, plus a row
 * that opens the system notification settings. Each checked change writes its flag through
 * NotificationUtils, including changes made by code. onResume reloads both boxes from the stored
 * flags and from the system notification permission. A click on either box while system
 * notifications are off shows a dialog offering the system settings and unchecks that box.
 */
package com.lornelia.cloud.app.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.NotificationUtils;
import com.lornelia.cloud.util.PermissionHelper;
import com.lornelia.dlbaselib.dialog.HintDialog;

public class NotificationManagerActivity extends BaseAcitivity {
    @BindView(R.id.cb_activity)
    CheckBox cbActivity;
    @BindView(R.id.cb_game_notification)
    CheckBox cbGameNotification;
    @BindView(R.id.tv_close_open)
    TextView tvCloseOpen;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_manager;
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initEvent() {
        // Fires on every checked change, including setChecked calls from onResume and
        // confirmEnableNotification, so those calls also write the flag.
        cbActivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                NotificationUtils.setPushEnabled(mContext, isChecked);
            }
        });

        cbGameNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                NotificationUtils.setServiceEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These checks only ever check a box. A box whose flag is off keeps its current state
        // unless the permission check below clears it.
        if (NotificationUtils.isPushEnabled()) {
            cbActivity.setChecked(true);
        }
        if (NotificationUtils.isServiceEnabled()) {
            cbGameNotification.setChecked(true);
        }
        // Shows the close label when system notifications are on and the open label when they are
        // off.
        tvCloseOpen.setText(PermissionHelper.isNotificationEnabled(this) ? "去关闭" : "去开启");
        // With system notifications off, both boxes are cleared, and the change listeners then
        // store both flags as false.
        if (!PermissionHelper.isNotificationEnabled(this)) {
            cbActivity.setChecked(false);
            cbGameNotification.setChecked(false);
        }

    }


    @OnClick({R.id.cb_activity, R.id.cb_game_notification, R.id.rl_sj_notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // For a CheckBox the click arrives after the toggle, so the checked-change listener
            // has already stored the new state.
            case R.id.cb_activity:
                confirmEnableNotification(cbActivity);
                break;
            case R.id.cb_game_notification:
                confirmEnableNotification(cbGameNotification);
                break;
            case R.id.rl_sj_notification:
                //跳转到系统设置
                openNotificationSettings(this);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到手机设置页面，让用户手动打开通知权限
     *
     * @param context 上下文
     */
    private void openNotificationSettings(Context context) {
        Intent intent = new Intent();

        // On API 26 and above this opens the app details page for this package; on 21 to 25 it
        // uses the notification settings action with package and uid extras. Below 21 the intent
        // has no action set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }

        context.startActivity(intent);
    }

    private void confirmEnableNotification(final CheckBox checkBox) {
        if (!PermissionHelper.isNotificationEnabled(this)) {
            HintDialog.create(this).setLeftText("取消").setRightText("去开启").setTitleText("通知栏权限").setContentText("通知栏权限已关闭，无法接收消息。是否前往开启？").setListener(new HintDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(int which) {
                    // Only which == 1 opens the settings; any other value just closes the dialog.
                    if (1 == which) {
                        openNotificationSettings(mContext);
                    }
                }
            }).show();
            // Runs right after the dialog is shown, whatever the user then chooses. When
            // notifications are already enabled, the method does nothing and the box keeps its
            // toggled state.
            checkBox.setChecked(false);
        }
    }
}
