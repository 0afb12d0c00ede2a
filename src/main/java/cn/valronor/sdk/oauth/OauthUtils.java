/*
 * Static pass-throughs to ToolUtils: clear its cache, or get the app MD5 for a Context.
 */
package cn.valronor.sdk.oauth;

import android.content.Context;

import com.sdk.base.api.ToolUtils;

public class OauthUtils {

    public static void clearCache(Context context) {
        ToolUtils.clearCache(context);
    }

    public static String getAppMD5(Context context) {
        return ToolUtils.getAppMd5(context);
    }
}
