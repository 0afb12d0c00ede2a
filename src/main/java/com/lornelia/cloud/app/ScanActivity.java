/*
 * Hosts a camera QR scanner and reacts to the decoded result. The scan view gets this activity as
 * its delegate in initViews, the camera and spotting start in onStart and the camera stops in
 * onStop, so scanning restarts whenever the activity comes back to the foreground. A decoded
 * string that ServerPickerUtil accepts as a URL opens WebViewActivity, and any other string is
 * shown in a toast. The activity finishes after either result and after a camera error.
 */
package com.lornelia.cloud.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.scan.ZXingView;
import com.lornelia.cloud.scan.core.QRCodeView;
import com.lornelia.cloud.util.ServerPickerUtil;

public class ScanActivity extends BaseAcitivity implements QRCodeView.ScanResultDelegate {

    private static final String TAG = "ScanActivity";
    private QRCodeView scanView;
    private static final int REQUEST_CODE_SCAN = 666;
    private final int mode = 1;
    private Handler handler = new Handler();
    private Button leftButton;
    private Button rightButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }
    private void vibrateDevice(){
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was decoded.
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraError() {
        Toast.makeText(this,"打开相机出错请请重试",Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onScanResult(String result) {
        vibrateDevice();
        if (ServerPickerUtil.isUrl(result)){
            WebViewActivity.launch(ScanActivity.this, "", result);
            scanView.stopSpot();
        }else {
            Toast.makeText(ScanActivity.this,"二维码结果:" + result+" 暂不支持该二维码",Toast.LENGTH_SHORT).show();
        }
        finish();
    }


    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        scanView = (ZXingView) findViewById(R.id.zxingview);
        scanView.setDelegate(this);
    }

    @Override
    protected void onDestroy() {
        scanView.onDestroy();
        // Clears everything still queued on the handler, so no callback runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        scanView.startCamera();
        scanView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        scanView.stopCamera();
        super.onStop();
    }


}
