// Stand-in for the MSA OAID SDK (AAR handed out by MSA, not served): no device manufacturer's id service is present, so InitSdk answers "manufacturer not supported" and
// calls no listener.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }

    /** The same for listeners of the older com.bun.supplier package. */
    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        return ErrorCode.INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
