package com.lanvivia.voicemodel.callback;

import android.content.Context;

/**
 * Set by the host app: the voice module's login expired; the host shows its login.
 */
public interface OnTokenExpireCallback {
    void onTokenExpire(Context context, String message);
}
