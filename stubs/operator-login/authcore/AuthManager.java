// Stand-in for the operator SDK's network authentication "authcore" (vendor AAR, not served): it would ask
// the operator's gateway, over the SIM's mobile data, for the number's access data. The host has no SIM
// and no operator network, so every check fails, as on a phone on Wi-Fi.
package authcore;

import android.content.Context;

import com.sdk.base.api.CallBack;

public class AuthManager {
    private static AuthManager instance;

    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public <T> void checkAccessibility(int type, CallBack<T> callback) {
        callback.onFailed(1, -1, "no operator mobile network", "");
    }
}
