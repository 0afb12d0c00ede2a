// Stand-in for DroidPlugin (com.morgoo.droidplugin, GitHub source only, not served): the plugin host hooks; no
// plugins are hosted here, so starting it does nothing.
package com.morgoo.droidplugin;

import android.content.Context;

public class PluginHelper {
    private static final PluginHelper INSTANCE = new PluginHelper();

    public static PluginHelper getInstance() {
        return INSTANCE;
    }

    public void applicationOnCreate(Context context) {
    }

    public void applicationAttachBaseContext(Context baseContext) {
    }
}
