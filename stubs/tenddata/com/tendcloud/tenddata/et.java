// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: the handler, on its own thread,
// that the environment checks (the Wi-Fi updates) run on.
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.HandlerThread;

final class et {
    static final Handler a;

    static {
        HandlerThread thread = new HandlerThread("tenddata-env");
        thread.start();
        a = new Handler(thread.getLooper());
    }
}
