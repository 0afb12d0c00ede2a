package com.lornelia.cloud.core.common.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.analysys.AnalysysAgent;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.App;
import com.lornelia.cloud.data.io.AppEntity;
import com.lornelia.cloud.util.Cache;
import com.lornelia.gamestream.core.utils.GSLog;
import com.fennevia.util.AppLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One process-wide instance. init must run first, because the package manager, list and log buffer
 * are null until then.
 */
public class AppInfoEngine {

    private static final String TAG = "AppInfoEngine";
    private PackageManager mPackageManager;
    private StringBuilder mAppInfosSb;

    private boolean hasGetList = false;

    private List<AppEntity> mList;

    private AppInfoEngine() {
    }

    public static AppInfoEngine getInstance() {
        return AppInfoEngineHolder.INSTANCE;
    }

    private static class AppInfoEngineHolder {
        private static AppInfoEngine INSTANCE = new AppInfoEngine();
    }

    public void init(Context context) {
        // Uses the application context so the singleton never holds on to an Activity.
        this.mPackageManager = context.getApplicationContext().getPackageManager();
        mAppInfosSb = new StringBuilder();
        mList = new ArrayList<>();
    }

    public boolean isHasGetList() {
        return hasGetList;
    }

    public List<AppEntity> getInstalledAppList() {
        return mList;
    }

    /**
     * 初始化安装列表数据
     */
    public void initInstalledAppList() {
        // The list and the log buffer are cleared on each run, so a rescan replaces the old
        // entries instead of adding to them.
        mList.clear();
        long startTimeStamp = System.currentTimeMillis();
        try {
            // 获取到手机安装的应用程序的信息，返回一个几包含PackageInfo的list
            List<PackageInfo> packageInfos = mPackageManager
                    .getInstalledPackages(PackageManager.GET_META_DATA);
            mAppInfosSb.delete(0, mAppInfosSb.length());
            for (PackageInfo info : packageInfos) {
                // 只获取用户自行安装的应用程序
                if (!isUserApp(info)) {
                    continue;
                }
                AppEntity entity = wrapAppEntity(info);
                mList.add(entity);
            }
            GSLog.info("--initInstalledAppList--> " + (System.currentTimeMillis() - startTimeStamp) + "ms");
            GSLog.info("--initInstalledAppList-> " + mAppInfosSb.toString());
            // Set only when the scan finishes without an exception. A failed scan leaves this flag
            // as it was and may leave mList partly filled.
            hasGetList = true;
        } catch (Exception e) {
            AppLog.d(TAG, "-initInstalledAppList-e.getMessage()-> " + e.getMessage());
        }
    }

    /**
     * 包装程序包信息
     * @param packageInfo
     * @return AppEntity
     */
    private AppEntity wrapAppEntity(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        AppEntity appEntity = new AppEntity();
        appEntity.setAppName(mPackageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
        appEntity.setPackageName(packageInfo.packageName);

        // Each app adds "name,package;" to the log text, e.g. "Foo,com.foo;".
        mAppInfosSb.append(appEntity.getAppName()).append(",").append(appEntity.getPackageName()).append(";");
        return appEntity;
    }

    /**
     * 判断应用程序包信息是否属于用户安装的应用
     * @param packageInfo
     */
    private boolean isUserApp(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return false;
        }
        // Keeps only apps that have neither flag, so both preinstalled and updated system apps are
        // left out.
        return (packageInfo.applicationInfo.flags &
                (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) == 0;
    }


    /**
     * 第一次调用
     */
    public void logFirstReadAppList() {
        boolean isFirstInstall = SPController.getInstance().getBooleanValue("key_first_install", true);
        // Sends nothing until a scan has finished, and only while the first-install preference is
        // true (true when the key is unset).
        if (!hasGetList || !isFirstInstall) {
            return;
        }
        if (!Cache.isHasFirstReadAppInfo()) {
            // The flag is set before sending, so this event batch goes out at most once even if a
            // track call fails.
            Cache.setHasFirstReadAppInfo(true);

            for (AppEntity appEntity : mList) {
                Map<String, Object> trackParams = new HashMap<>();
                trackParams.put("aName", appEntity.getAppName());
                trackParams.put("pName", appEntity.getPackageName());
                AnalysysAgent.track(App.getInstance(), "startappinfo", trackParams);
            }
            GSLog.info("--logFirstReadAppList---> " + mAppInfosSb.toString());
        }
    }

    /**
     * 上传应用列表
     */
    public void logReadAppList() {
        if (!hasGetList) {
            return;
        }
        // Same once-only rule, with its own Cache flag and event name.
        if (!Cache.isHasReadAppInfo()) {
            Cache.setHasReadAppInfo(true);
            for (AppEntity appEntity : mList) {
                Map<String, Object> trackParams = new HashMap<>();
                trackParams.put("aName", appEntity.getAppName());
                trackParams.put("pName", appEntity.getPackageName());
                AnalysysAgent.track(App.getInstance(), "actappinfo", trackParams);
            }
            GSLog.info("--logReadAppList---> " + mAppInfosSb.toString());

        }
    }
}
