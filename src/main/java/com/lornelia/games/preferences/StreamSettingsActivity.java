package com.lornelia.games.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The stream settings screen that the debug page's "debug connect" button opens; its callers use
 * only the start method, a(context).
 */
public class StreamSettingsActivity extends Activity {

    public static void a(Context context) {
        context.startActivity(new Intent(context, StreamSettingsActivity.class));
    }
}
