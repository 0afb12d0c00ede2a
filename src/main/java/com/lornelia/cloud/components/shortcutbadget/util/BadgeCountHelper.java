package com.lornelia.cloud.components.shortcutbadget.util;

import android.content.Context;

import com.lornelia.cloud.components.badge2.BadgeHelper;

/**
 * The launcher icon's badge with the unread count, while started (the mine tab starts it when it
 * is shown and stops it when the user leaves it inside the app).
 */
public class BadgeCountHelper {

    private final Context context;
    private boolean started;
    private int count;

    public BadgeCountHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        started = true;
        BadgeHelper.setBadgeCount(context, count);
    }

    public void stop() {
        started = false;
    }

    public void setBadgeCount(int count) {
        this.count = count;
        if (started) {
            BadgeHelper.setBadgeCount(context, count);
        }
    }
}
