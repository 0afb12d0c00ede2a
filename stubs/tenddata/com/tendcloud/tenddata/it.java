// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: the SDK's event dispatcher: a
// handler on its own thread that queues each task sent to it as message 102. Nothing is sent anywhere.
package com.tendcloud.tenddata;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class it {
    private static Handler handler;
    /** The tasks queued, oldest first. */
    static final List<a_2> queued = new ArrayList<>();

    static synchronized Handler i() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("tenddata-events");
            thread.start();
            handler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == 102 && message.obj instanceof a_2) {
                        synchronized (queued) {
                            queued.add((a_2) message.obj);
                        }
                    }
                }
            };
        }
        return handler;
    }

    /** An event task: its fields by name. */
    static final class a_2 {
        final Map<String, Object> a = new HashMap<>();
    }
}
