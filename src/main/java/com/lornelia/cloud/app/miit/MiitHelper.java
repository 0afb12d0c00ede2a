/*
 * Keeps one process-wide holder for the three anonymous device IDs from the MSA identifier SDK.
 * initMiitSdk starts the SDK with this object as listener, and the SDK reports back through
 * OnSupport, which fills the fields. Until a supported callback arrives, the getters return empty
 * strings and isSupport is false.
 */
package com.lornelia.cloud.app.miit;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.fennevia.util.AppLog;
public class MiitHelper implements IIdentifierListener {

    private static volatile MiitHelper INSTANCE = null;
    private String TAG = getClass().getSimpleName();

    private String oaid = ""; //匿名设备ID
    private String vaid = ""; //开发者匿名设备ID
    private String aaid = ""; //应用匿名设备ID

    private boolean isSupport;

    private final int INIT_EXCEPTION = -1000; //初始化异常

    /**
     * Double-checked lazy creation; the volatile field keeps another thread from seeing a
     * half-built instance.
     */
    public static MiitHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (MiitHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MiitHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void initMiitSdk(Context context) {
        if(context==null){
            return;
        }
        // CallFromReflect turns any thrown exception into INIT_EXCEPTION, so only real SDK result
        // codes get logged.
        int res = CallFromReflect(context);
        if (res == INIT_EXCEPTION) {
        } else {
            AppLog.d(TAG,"MiitHelper--> res = "+res);
        }
    }

    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        // An unsupported device or a null supplier leaves the previous IDs and the support flag as
        // they were.
        if (idSupplier == null || !supported) {
            return;
        }
        this.isSupport = supported;
        oaid = idSupplier.getOAID();
        vaid = idSupplier.getVAID();
        aaid = idSupplier.getAAID();
        String idsText =
                "OAID: " + oaid
                        + "\n" + "VAID: " + vaid
                        + "\n" + "AAID: " + aaid + "\n";
        AppLog.d(TAG, "00000000000 IDS = " + idsText);
        // The supplier is shut down only after all three IDs have been read from it.
        idSupplier.shutDown();
    }

    private int CallFromReflect(Context context) {
        int res = INIT_EXCEPTION;
        try {
            // The SDK may call OnSupport on this instance during or after this call.
            res = MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
        }
        return res;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public boolean isSupport() {
        return isSupport;
    }
}
