// Stand-in for the JPush Android client (cn.jiguang.sdk:jpush + jcore, not served): a notification that arrived or was opened.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
