/*
 * Keeps a process-wide list of network-change observers and tells them the current network type
 * when the network comes back after an outage. init checks the two network permissions, creates
 * the observer list and, on API 24 and above, registers a ConnectivityManager callback. onLost
 * records the loss time and sets updata; onAvailable then calls notification only if updata is set
 * and more than min_interval has passed since the loss. Both callbacks post their work to
 * mainHandler, so updata and the two timestamps are only touched on the main thread; netStatus(-1)
 * is a second way to set updata.
 */
package com.lornelia.cloud.receiver;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

import com.lornelia.base.components.AppInfo;
import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态变化监听者
 */
public class NetChangeListener implements NetChangeObservable {
    /**
     * Set by onLost or netStatus(-1) and cleared only after observers are notified, so one outage
     * produces at most one notification.
     */
    private boolean updata = false;
    /**
     * Milliseconds. If the network is lost at 10000 and available at 10600, the gap is 600 ≤ 1000,
     * so nothing is sent and updata stays true for a later onAvailable.
     */
    private long min_interval = 1000;
    private CopyOnWriteArrayList<NetChangeObserver> netChangeObservers;
    private ConnectivityManager connectivityManager;
    private long availableTime;
    private long lostTime;
    /**
     * Both callbacks post here, so updata, lostTime and availableTime are read and written only on
     * the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String ACCESS_NETWORK_STATE = Manifest.permission.ACCESS_NETWORK_STATE;
    private String ACCESS_WIFI_STATE = Manifest.permission.ACCESS_WIFI_STATE;

    public static class NetChangeListenerHoder {
        /**
         * Created when the holder class is first loaded, which happens on the first getInstance
         * call.
         */
        private static final NetChangeListener INSTANCE = new NetChangeListener();
    }

    public static NetChangeListener getInstance() {
        return NetChangeListenerHoder.INSTANCE;
    }

    /**
     * Returns true at the first permission reported as denied; an empty argument list returns
     * false. Below API 23, PermissionChecker is used instead of ContextCompat.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(AppInfo.getContext(), permission) ==
                        PackageManager.PERMISSION_DENIED) {
                    return true;
                }
            } else if (PermissionChecker.checkSelfPermission(AppInfo.getContext(), permission) ==
                    PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化
     */
    public void init() {
        // Without both permissions no list is created and no callback is registered; register and
        // unRegister also do nothing in that case.
        if (lacksPermissions(ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE)) {
            AppLog.e("cz_tag", "无网络变化权限");
            return;
        }
        //经过上面方法保证有权限才进行初始化操作
        if (netChangeObservers == null) {
            netChangeObservers = new CopyOnWriteArrayList<>();
        }
        // The callback is only registered on API 24 and above; on older versions observers can be
        // added, but nothing here calls notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            connectivityManager = (ConnectivityManager) AppInfo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) return;

            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (updata) {
                                availableTime = System.currentTimeMillis();
                                // 断开后很快恢复的网络不通知
                                if (Math.abs(availableTime - lostTime) <= min_interval) return;

                                // The type comes from NetworkUtil's check of the current network,
                                // not from the Network passed to this callback.
                                notification(NetworkUtil.getNetType(AppInfo.getContext()));
                                updata = false;
                            }
                        }
                    });
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // The time is read on the callback thread, so lostTime records when the loss
                    // was reported, not when the main thread ran the post.
                    final long time = System.currentTimeMillis();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            lostTime = time;
                            updata = true;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void register(NetChangeObserver observer) {
        if (lacksPermissions(ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE)){
            return;
        }

        if (netChangeObservers == null) {
            netChangeObservers = new CopyOnWriteArrayList<>();
        }
        // The contains check keeps each observer in the list at most once.
        if (!netChangeObservers.contains(observer)) {
            netChangeObservers.add(observer);
        }
    }

    @Override
    public void unRegister(NetChangeObserver observer) {

        if (lacksPermissions(ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE)){
            return;
        }

        if (netChangeObservers != null && !netChangeObservers.isEmpty()) {
            netChangeObservers.remove(observer);
        }
    }


    @Override
    public void notification(int type) {
        // When reached from onAvailable this runs on the main thread. The CopyOnWriteArrayList
        // iterates over a snapshot, so observers may register or unregister during the loop.
        for (NetChangeObserver netChangeObserver : netChangeObservers) {
            netChangeObserver.onNetChangeListener(type);
        }
    }

    /**
     * Only -1 sets updata; any other value leaves the flag as it is.
     */
    public void netStatus(int netType) {
        // 网络异常时，下次网络可用需要通知
        if (netType == -1) {
            updata = true;
        }
    }

}
