/*
 * Module lifecycle: onCreate takes a Context, destroy releases; Callback reports code and message.
 */
package cn.valronor.sdk.api.module;

import android.content.Context;

public interface SdkModule {
    interface Callback {
        void onError(int code, String msg);
    }

    void onCreate(Context cxt);

    void destroy();
}
