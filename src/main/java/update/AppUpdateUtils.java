package update;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.appupdate.UpdateAppBean;

import java.io.File;
import java.util.List;

/**
 * Helpers of the app update download: where the apk goes, the key its MD5 is kept under, the
 * install intent and the notification icon.
 */
public class AppUpdateUtils {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private AppUpdateUtils() {
    }

    /**
     * The apk's file: the bean's folder (or the app's download folder) and file name (or the last
     * part of the url).
     */
    public static File getApkFile(UpdateAppBean bean) {
        String dir = bean.getTargetPath();
        if (TextUtils.isEmpty(dir)) {
            Context context = AppInfo.getContext();
            File base = context == null ? null : context.getExternalFilesDir("download");
            if (base == null && context != null) {
                base = new File(context.getFilesDir(), "download");
            }
            dir = base == null ? "download" : base.getPath();
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, getApkName(bean));
    }

    private static String getApkName(UpdateAppBean bean) {
        String name = bean.getFileName();
        if (TextUtils.isEmpty(name)) {
            String url = bean.getApkFileUrl() == null ? "" : bean.getApkFileUrl();
            int query = url.indexOf('?');
            if (query >= 0) {
                url = url.substring(0, query);
            }
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        if (TextUtils.isEmpty(name)) {
            name = "update";
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    /**
     * The key the downloaded apk's MD5 is kept under, one per version.
     */
    public static String getSpKey(UpdateAppBean bean) {
        String version = bean == null ? "" : bean.getNewVersion();
        return "key_update_apk_md5_" + (TextUtils.isEmpty(version) ? getApkName(bean) : version);
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public static Intent getInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        return intent;
    }

    public static void installApk(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        context.startActivity(getInstallIntent(context, file));
    }

    public static Drawable getAppIcon(Context context) {
        return context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
    }

    public static Bitmap toLargeIcon(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
