/*
 * Runs when voice-room permissions are missing. initData hides the container rows for permissions
 * that are already granted. The request button dismisses the dialog, builds a comma-joined list of
 * the ungranted microphone and camera permissions, and passes the split array to PermissionKit
 * with request code 10003. The result handler appends a label to missingPermission for each
 * refused permission it handles. finishCheck then chooses between DialogUtils' missing-permission
 * dialog and the caller's callback, depending on whether anything was appended.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDimDialog;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.ViewUtil;

/**
 * Lists missing voice-room permissions and requests the missing microphone and camera ones.
 * callback gets (true, false, "") only when the prefix is still unchanged after the microphone
 * result, or after the camera result when only the camera is requested.
 */
public class VoicePermissionDialog extends CommonDimDialog {
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    /**
     * The prefix is two characters long; finishCheck's length > 2 test relies on that, so only an
     * appended label pushes it past.
     */
    private String missingPermission = "缺少";
    private final boolean recordAudioGranted;
    /**
     * Only hides rows in initData; click never requests anything for it.
     */
    private final boolean hasOtherPermission;
    private final boolean cameraGranted;
    private final PermissionKit.Result callback;

    public VoicePermissionDialog(@NonNull Context context,
                                 boolean recordAudioGranted,
                                 boolean hasOtherPermission,
                                 boolean cameraGranted,
                                 PermissionKit.Result callback) {
        super(context);
        this.recordAudioGranted = recordAudioGranted;
        this.hasOtherPermission = hasOtherPermission;
        this.cameraGranted = cameraGranted;
        this.callback = callback;
        setContentView(R.layout.dialog_voice_permission);
    }

    @Override
    protected void initData() {
        super.initData();
        // Children 3–4 belong to the microphone, 5–6 to the other permission and 7–8 to the
        // camera, hidden in pairs; adding a child to the layout before them shifts these indices.
        if (recordAudioGranted) {
            ViewUtil.setGone(true, mLlContainer.getChildAt(3), mLlContainer.getChildAt(4));
        }
        if (hasOtherPermission) {
            ViewUtil.setGone(true, mLlContainer.getChildAt(5), mLlContainer.getChildAt(6));
        }
        if (cameraGranted) {
            ViewUtil.setGone(true, mLlContainer.getChildAt(7), mLlContainer.getChildAt(8));
        }
    }

    @OnClick({R.id.tv_request})
    public void click(View view) {
        if (view.getId() == R.id.tv_request) {
            // The dialog is dismissed before the request, and context is cast to Activity, so this
            // dialog must be created with an Activity.
            dismiss();
            StringBuilder sb = new StringBuilder();
            if (!recordAudioGranted) {
                sb.append(Manifest.permission.RECORD_AUDIO);
                // With only the microphone missing, the string is
                // "android.permission.RECORD_AUDIO," and split drops the trailing empty piece,
                // which leaves one permission.
                sb.append(",");
            }
            if (!cameraGranted) {
                sb.append(Manifest.permission.CAMERA);
            }
            // When both are already granted nothing is requested, and neither finishCheck nor
            // callback runs.
            if (sb.length() > 0) {
                PermissionKit.requestPermission((Activity) context,  sb.toString().split(","), 10003, new PermissionKit.Result() {
                    @Override
                    public void result(boolean granted, boolean shouldShowPermission, String permission) {
                        // The RECORD_AUDIO result reaches finishCheck. A CAMERA result
                        // reaches it only when RECORD_AUDIO was not requested.
                        switch (permission) {
                            case Manifest.permission.RECORD_AUDIO:
                                if (!granted) {
                                    missingPermission += "录音权限";
                                }
                                finishCheck();
                                break;
                            case Manifest.permission.CAMERA:
                                if (recordAudioGranted) {
                                    if (!granted) {
                                        missingPermission += "相机权限";
                                    }
                                    finishCheck();
                                }
                                break;
                        }
                    }
                });
            }
        }
    }

    private void finishCheck() {
        // Example: a refused microphone appends a four-character label, so the length becomes 6 >
        // 2 and the missing-permission dialog appears; with nothing appended the length stays 2
        // and a non-null callback receives (true, false, "").
        if (missingPermission.length() > 2) {
            DialogUtils.showMissPermission(context, missingPermission);
        } else if (callback != null) {
            callback.result(true, false, "");
        }
    }
}
