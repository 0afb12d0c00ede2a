/*
 * Lazily created singleton that starts the MdidSdkHelper identifier SDK and, as its
 * IIdentifierListener, receives the OAID, VAID and AAID device identifiers for the getters to
 * return. init stores a callback, then initSdk starts the SDK with this object as listener;
 * OnSupport later copies the IDs and runs the callback. The callback also runs when the SDK
 * reports no support or its init throws, so it fires on failure as well as success. Until a
 * supported result arrives, the IDs stay empty strings and isSupported returns false.
 */
package com.lornelia.cloud.identifier;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.dlbaselib.util.LogUtils;

/**
 * 设备标识ID提供器
 *
 */
public class DeviceIdHelper implements IIdentifierListener {

    private final String tag = DeviceIdHelper.class.getSimpleName();
    /**
     * 初始化SDK失败
     */
    private final int failCode = -1000;
    private boolean supported;
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";

    private static volatile DeviceIdHelper instance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static DeviceIdHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    private CallbackAction callback;

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null || !isSupport) {
            if (callback != null) {
                callback.callback();
            }
            return;
        }
        supported = isSupport;
        // Only the OAID read is guarded; if it throws, oaid keeps its earlier value and the VAID
        // and AAID reads still run.
        try {
            oaid = idSupplier.getOAID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        vaid = idSupplier.getVAID();
        aaid = idSupplier.getAAID();

        StringBuilder builder = new StringBuilder();
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        LogUtils.logChunked(tag, "00000000000 IDS = " + builder.toString());
        if (callback != null) {
            callback.callback();
        }
    }

    /**
     * 初始化
     */
    public void init(Context context, CallbackAction callback) {
        if (context == null) return;
        // Stored before initSdk because both its failure branch and OnSupport read it.
        this.callback = callback;
        int res = initSdk(context);
        if (res == failCode) {
            return;
        }
        LogUtils.logChunked(tag, "MiitHelper--> res = " + res);
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public boolean isSupported() {
        return supported;
    }

    private int initSdk(Context context) {
        int res;
        try {
            res = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            if (callback != null) {
                callback.callback();
            }
            res = failCode;
        }
        return res;
    }

    public String getAaid() {
        return aaid;
    }
}
