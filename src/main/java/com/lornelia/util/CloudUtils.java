package com.lornelia.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the cloud-PC screens: messages and dialogs, clear buttons of input fields, package
 * versions and APK installs.
 */
public class CloudUtils {

    // ---- message codes: a server request started with a screen's handler posts its reply text
    // (msg.obj) back under one of these codes

    public static final int LOGIN_CALLBACK = 6;
    public static final int OPTIMIZE_VDI_SUCCESS = 20;
    public static final int RESET_SUCCESS = 21;
    public static final int LOGINOUT_SUCCESS = 24;
    public static final int ACTIVE_CALLBACK = 25;
    public static final int GET_CONCURRENT_NUM_SUCCESS = 28;
    public static final int CLICK_OUT_USER_SUCCESS = 29;
    public static final int RESTART_SYSTEM_SUCCESS = 38;
    public static final int GET_VDI_STATE_SUCCESS = 39;
    public static final int BOOT_VDI_SUCCESS = 41;
    public static final int IS_IN_TEMPORARY_SUCCESS = 42;
    public static final int LOGIN_TEMPORARY_SUCCESS = 43;
    public static final int PACKAGE_UPDATE_SUCCESS = 49;
    /** The test package changed; the list shows it again (no payload). */
    public static final int TEST_PACKAGE_UPDATED = 50;
    public static final int EXCHANGE_SERVER_SUCCESS = 55;
    public static final int RENAME_VIP_PACKAGE = 58;
    public static final int RESET_HAOHUA_SUCCESS = 63;
    public static final int GET_VALUE_CALLBACK = 64;

    /** Local file of the user's avatar; the screens download it and then call showHeadPortrait. */
    public static final String HEAD_PORTRAIT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "download" + File.separator + "headportrait.jpg";

    // ---- messages

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTip(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showHint(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccessToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showNotice(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showErrorMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** A dialog with the message and one button that closes it. */
    public static void showErrorDialog(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showAlert(Context context, String msg) {
        showErrorDialog(context, msg);
    }

    public static void showTipDialog(Context context, String msg) {
        showErrorDialog(context, msg);
    }

    // ---- progress dialogs: returned unshown, the screens show and dismiss them

    public static Dialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createWaitingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog createProgressDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showProgressDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    // ---- clear ("delete") icon of an input field

    /** The icon shows while the field holds text. */
    private static void showIconWhileText(final EditText edit, final ImageView icon) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                icon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** The icon shows while the field has the focus and holds text. */
    private static void showIconWhileFocused(final EditText edit, final ImageView icon) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                icon.setVisibility(hasFocus && edit.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** A tap on the icon empties the field. */
    private static void clearOnIconClick(final EditText edit, final ImageView icon) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit.setText("");
            }
        });
    }

    public static void setClearIconOnTextChange(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindClearIconTextWatcher(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindTextClearButton(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindClearWatcher(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void watchInputText(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void setupInputWatcher(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void bindDeleteVisibility(EditText edit, ImageView icon) { showIconWhileText(edit, icon); }

    public static void setClearIconOnFocusChange(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void bindClearIconFocus(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void bindFocusClearButton(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void setupInputFilter(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void bindDeleteIcon(EditText edit, ImageView icon) { showIconWhileFocused(edit, icon); }

    public static void setClearIconOnClick(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void bindClearIconClick(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void bindClearButton(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void setupClearButton(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void clearInputOnDelete(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    public static void bindDeleteButton(EditText edit, ImageView icon) { clearOnIconClick(edit, icon); }

    // ---- packages and files

    /** versionCode of an installed package, 0 when it is not installed. */
    public static int getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        return getPackageVersion(context, packageName);
    }

    /** versionName of an installed package, "" when it is not installed. */
    public static String getVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** An intent that installs the APK at apkPath. */
    public static Intent getInstallIntent(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * True when the APK at apkPath is packageName in the version that is already installed, so
     * installing it would change nothing; false for another package, another version, or a file
     * that is no APK.
     */
    public static boolean isSamePackageApk(Context context, String packageName, String apkPath) {
        PackageInfo apk = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (apk == null || !packageName.equals(apk.packageName)) {
            return false;
        }
        return apk.versionCode == getPackageVersion(context, packageName);
    }

    /** Where a downloaded APK is stored: the "download" folder, like the app update and the avatar. */
    public static String getApkPath(String fileName) {
        return Environment.getExternalStorageDirectory().getPath() + "/download/" + fileName;
    }

    /**
     * Installs the downloaded APK fileName (for packageName). Without the file nothing happens and
     * false is returned.
     */
    public static boolean installApk(Context context, String fileName, String packageName) {
        File apk = new File(getApkPath(fileName));
        if (!apk.exists()) {
            return false;
        }
        context.startActivity(getInstallIntent(context, apk.getPath()));
        return true;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isImageFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        String name = fileName.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp");
    }

    /** Sets a list's height to the sum of its rows, so that it shows whole inside a scroll view. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /** Shows the downloaded avatar, when there is one. */
    public static void showHeadPortrait(ImageView imageView) {
        File file = new File(HEAD_PORTRAIT_PATH);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
