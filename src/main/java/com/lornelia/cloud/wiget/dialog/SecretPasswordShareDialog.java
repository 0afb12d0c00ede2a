package com.lornelia.cloud.wiget.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.databinding.DialogSecretPasswordShareBinding;
import com.lornelia.cloud.util.ViewUtils;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * Shares a room's secret password ("口令"): the password is shown, and tapping WeChat, Moments or
 * QQ copies it (with the marker the home screen looks for) to the clipboard and opens that app so
 * the user can paste it to friends.
 */
public class SecretPasswordShareDialog extends BaseDialog implements View.OnClickListener {

    private static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";

    private final String secretPassword;
    /** What is shared ("1"/"2" for a room), as the share sheet got it. */
    private final String typeCode;
    /** The shared room's number, or null when the share is not about a room. */
    private final String roomNumber;

    public SecretPasswordShareDialog(@NonNull Context context, String secretPassword, String typeCode, String roomNumber) {
        super(context);
        this.secretPassword = secretPassword;
        this.typeCode = typeCode;
        this.roomNumber = roomNumber;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_secret_password_share;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DialogSecretPasswordShareBinding binding = DialogSecretPasswordShareBinding.bind(getContentView());
        binding.tvSecret.setText(secretPassword);
        binding.ivWechat.setOnClickListener(this);
        binding.ivCircle.setOnClickListener(this);
        binding.ivQq.setOnClickListener(this);
        setGravity(GRAVITY_BOTTOM);
    }

    @Override
    public void onClick(View v) {
        String packageName = v.getId() == R.id.iv_qq ? PACKAGE_QQ : PACKAGE_WECHAT;
        if (!ViewUtils.isPackageInstalled(context, packageName)) {
            ToastUtil.show("\u672a\u5b89\u88c5\u8be5\u5e94\u7528");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // In the form the home screen's clipboard check reads: its marker, the password between two "~".
            clipboard.setPrimaryClip(ClipData.newPlainText("secret_password",
                    "复制口令打开云电脑APP查看~" + secretPassword + "~"));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
        dismiss();
    }
}
