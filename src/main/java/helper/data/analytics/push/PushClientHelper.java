package helper.data.analytics.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/** The id the push service knows this device by, sent with the login so the server can push to it. */
public class PushClientHelper {

    public static String getClientId(Context context) {
        if (context == null) {
            return null;
        }
        return JPushInterface.getRegistrationID(context);
    }
}
