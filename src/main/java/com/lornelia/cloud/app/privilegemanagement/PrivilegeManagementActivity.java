/*
 * Binds the screen's layout once in initData, then on each resume writes the current state of six
 * permission rows. Notifications are read from NotificationManagerCompat and drawing over other
 * apps from Settings. Storage, camera, microphone and phone state each go through their row's own
 * permission check.
 */
package com.lornelia.cloud.app.privilegemanagement;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.ViewGroup;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.databinding.ActivityPrivilegeManagementBinding;

/**
 * 权限管理：列出应用用到的系统权限及其开启状态，点击条目跳转系统设置
 */
public class PrivilegeManagementActivity extends BaseAcitivity {

    private ActivityPrivilegeManagementBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PrivilegeManagementActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privilege_management;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Wraps the first child of the activity's content frame instead of inflating the layout a
        // second time.
        binding = ActivityPrivilegeManagementBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * The user may change a permission in the system settings and come back, so the states are
     * read again each time the screen shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }

    private void refreshPermissionStatus() {
        // Until the binding exists, no row is updated.
        if (binding == null) {
            return;
        }
        binding.privilegeManagementItemNotification.setOpenStatus(NotificationManagerCompat.from(this).areNotificationsEnabled());
        // Below API 23 there is no runtime overlay grant, so the row shows as open there.
        binding.privilegeManagementItemFloating.setOpenStatus(Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this));
        binding.privilegeManagementItemStorage.updatePermissionStatus(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        binding.privilegeManagementItemCamera.updatePermissionStatus(Manifest.permission.CAMERA);
        binding.privilegeManagementItemMicrophone.updatePermissionStatus(Manifest.permission.RECORD_AUDIO);
        binding.privilegeManagementItemEquipmentInfo.updatePermissionStatus(Manifest.permission.READ_PHONE_STATE);
    }
}
