/*
 * Gathers static Android UI helpers: full-screen window flags, a time stamp, the Wi-Fi address as
 * a number, screen and navigation-bar probes, and splitting a server URL. getIpFromUrl and
 * getDelayUrl work as a pair: the first takes the host out of a server URL and the second builds
 * the delay endpoint on that host. The methods share no state apart from the log tag. The two
 * screen-height methods are instance methods and all the others are static.
 */
package com.ralveria.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.ralveria.ui.baseUi.Logger;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {

    private static String TAG = "xlh*UtilsHelper";
    //设置沉浸式
    public static void setFullScreen(Activity mActivity) {
        // Only SDK levels strictly above Honeycomb and below KitKat take this branch. At Honeycomb
        // or lower neither branch runs, so the window is left as it is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = mActivity.getWindow().getDecorView();
            // From KitKat on, IMMERSIVE_STICKY is added so that bars revealed by a swipe hide
            // again by themselves instead of clearing the full-screen flags.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN |//隐藏状态栏
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |//将导航栏隐藏
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public static String getCurrentTime(){
        // A new formatter is built on each call and uses the default locale and time zone. It
        // gives a 19-character string: dashed year, month and day, a space, then 24-hour hours,
        // minutes and seconds.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//当时当天的时间格式化
        String currTime = sdfDate.format(new Date(System.currentTimeMillis()));
        return currTime;
    }

    // Concatenates the four octets of the Wi-Fi IPv4 address as decimal digits
    public static int getWifiIp(Context ctx){
        WifiManager wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The int holds the first octet in its lowest byte, so shifting right by 8, 16 and 24
        // walks the octets in address order.
        int ipAddress = wifiInfo.getIpAddress();
        String mip = "" + (ipAddress & 0xFF)
                + ((ipAddress >> 8) & 0xFF)
                + ((ipAddress >> 16) & 0xFF)
                + ( ipAddress >> 24 & 0xFF);
        // Octets 12, 3, 45 and 6 give the string 123456, which parses to 123456. The long is then
        // narrowed to int, which keeps only its low 32 bits.
        return (int) Long.parseLong(mip);
    }

    /**
     * Reads the full physical height through Display.getRealMetrics, called by reflection. Any
     * failure, including a missing method, is printed and 0 is returned.
     */
    private int getRealScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        try {
            Class<?> displayCls = Class.forName("android.view.Display");
            Method getRealMetricsMtd = displayCls.getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetricsMtd.invoke(display, realDisplayMetrics);
            return realDisplayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getScreenHeight(Activity activity) {
        int screenHeight;
        Display display = activity.getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        return screenHeight;
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework boolean config_showNavigationBar gives the default, and a missing resource
        // leaves false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // The system property qemu.hw.mainkeys overrides the resource: 1 forces false and 0
            // forces true. Any other value, or a reflection failure, keeps the resource result.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }
    public static int getNavigationBarHeight(Context context) {

        int navigationBarHeight = 0;
        Resources rs = context.getResources();
        boolean hasNav=false;
        // Unlike hasNavigationBar, no system-property override is read here. The result is 0 when
        // the resource reports no bar or navigation_bar_height is missing.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = rs.getBoolean(id);
        }
        if (hasNav) {
            id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                navigationBarHeight = context.getResources().getDimensionPixelSize(id);
            }
        }
        return navigationBarHeight;
    }
    //获取 http://10.1.60.77:8000/demo 中的 10.1.60.77
    public static String getIpFromUrl(String url_m_ws_as) {
        String mdelayIp = "";
        if (TextUtils.isEmpty(url_m_ws_as)) {
            return mdelayIp;
        }
        // Only the plain http prefix is removed. The host then ends at the first colon, else at
        // the first slash, else at the end of the string, so host:8000/demo and host/demo both
        // yield host.
        String withoutScheme = url_m_ws_as.replace("http://", "");
        int hostEnd = withoutScheme.indexOf(":");
        if (hostEnd < 0) {
            hostEnd = withoutScheme.indexOf("/");
        }
        if (hostEnd < 0) {
            hostEnd = withoutScheme.length();
        }
        mdelayIp = withoutScheme.substring(0, hostEnd);
        Logger.log(TAG, "getIpFromUrl j=" + hostEnd+ "/ip="+mdelayIp);
        return mdelayIp;
    }
    //获取http://10.1.60.71:8000/cluster/delay
    public static String getDelayUrl(String ip) {
        // The port 8000 and the path /cluster/delay are fixed and only the host varies, so srv
        // yields an http URL for srv on port 8000 with that path.
        String durl = String.format("http://%s:8000/cluster/delay", ip);
        Logger.log(TAG, "getDelayUrl url=" + durl);
        return durl;
    }

}
