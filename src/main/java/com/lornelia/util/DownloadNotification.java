/*
 * Shows one status-bar notification under a fixed id, with a custom remote layout holding an icon,
 * title, progress bar and percentage. showStartNotification must run first, because it builds the
 * views and notification that the other methods change. Until then, the update methods do nothing,
 * and setContentIntent only stores the intent. Each change reposts the same object under the same
 * id, which replaces what is shown.
 */
package com.lornelia.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.lornelia.cloud.R;

/**
 * The status-bar notification that shows the progress of the app update download
 * (layout item_notification: icon, file name, progress bar, percentage).
 */
public class DownloadNotification {
    private final Context context;
    private final NotificationManager manager;
    private final int notificationId;
    /**
     * Kept so an intent set before the start call is still used when the notification is built.
     */
    private PendingIntent contentIntent;
    private Notification notification;
    private RemoteViews views;

    public DownloadNotification(Context context, PendingIntent contentIntent, int notificationId) {
        this.context = context;
        this.contentIntent = contentIntent;
        this.notificationId = notificationId;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows the notification with icon and title, progress at 0. */
    public void showStartNotification(int icon, String title, int layoutId) {
        views = new RemoteViews(context.getPackageName(), layoutId);
        views.setImageViewResource(R.id.item_file_icon, icon);
        views.setTextViewText(R.id.item_file_name, title);
        views.setTextViewText(R.id.item_file_size, "0%");
        // The maximum is 100, so later updates are meant to pass a percentage, in determinate
        // mode.
        views.setProgressBar(R.id.item_file_progress_bar, 100, 0, false);
        notification = new Notification();
        notification.icon = icon;
        notification.tickerText = title;
        notification.when = System.currentTimeMillis();
        // Ongoing plus no-clear stops the user from dismissing it while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notification.contentView = views;
        notification.contentIntent = contentIntent;
        manager.notify(notificationId, notification);
    }

    public void showProgressBar() {
        setProgressVisibility(android.view.View.VISIBLE);
    }

    /** Hides the bar when the download is over; the notification may then be cleared. */
    public void hideProgressBar() {
        setProgressVisibility(android.view.View.GONE);
        if (notification != null) {
            // Assigning replaces the flags rather than adding to them, so ongoing and no-clear are
            // dropped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            manager.notify(notificationId, notification);
        }
    }

    private void setProgressVisibility(int visibility) {
        if (views != null) {
            views.setViewVisibility(R.id.item_file_progress_bar, visibility);
            // When called from hideProgressBar, this posts once and the flag change posts again.
            manager.notify(notificationId, notification);
        }
    }

    public void updateProgress(int percent) {
        if (views != null) {
            // The value is not clamped: 42 fills the bar to 42 of 100 and shows "42%".
            views.setProgressBar(R.id.item_file_progress_bar, 100, percent, false);
            views.setTextViewText(R.id.item_file_size, percent + "%");
            manager.notify(notificationId, notification);
        }
    }

    /** What a tap on the notification opens (the installer once the download is done). */
    public void setContentIntent(PendingIntent intent) {
        contentIntent = intent;
        if (notification != null) {
            notification.contentIntent = intent;
            manager.notify(notificationId, notification);
        }
    }
}
