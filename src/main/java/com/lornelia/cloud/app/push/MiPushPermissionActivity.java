/*
 * Requests the runtime permissions named in the launching intent's "permissions" extra and
 * registers MiPush if the user grants any of them. onCreate asks for the whole array in one
 * request when at least one entry is missing; onRequestPermissionsResult, matched by request code,
 * registers and then closes the activity.
 */
package com.lornelia.cloud.app.push;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lornelia.cloud.App;
import com.fennevia.util.AppLog;
public class MiPushPermissionActivity extends Activity {


    private static final int REQUEST_CODE = 1;
    private String logTag = "push";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 23, or with nothing missing, no request is made and the result callback never
        // runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = getIntent().getStringArrayExtra("permissions");//获取权限
            if (permissions != null) {
                for (int i = 0; i < permissions.length;i++){
                    if (checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {  //申请没通过
                        // 请求权限
                        requestPermissions(permissions, REQUEST_CODE);
                        break;
                    }
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE){
            //如果请求被取消，那么结果将是空的。
            boolean isSuccess = false;
            // For example, results [DENIED, GRANTED] set isSuccess true; an empty array from a
            // cancelled request leaves it false, so registration is skipped.
            for (int i = 0; i < grantResults.length; i++){//只要有一个权限被授予即可
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    isSuccess = true;
                }
            }
            if (isSuccess){
                AppLog.log(logTag,"miPush--PermissionActivity Permissions granted000000:" );
                App.registerMiPush(this);//注册小米推送
            }
            finish();

        }
    }
}
