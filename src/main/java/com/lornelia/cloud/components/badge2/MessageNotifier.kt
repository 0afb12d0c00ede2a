/*
 * Keeps the stored system-message count in step with the launcher badge and a single status-bar
 * notification. updateBadgeCount sets or removes the badge and saves the count, and
 * showMessageNotification later reads that saved count, so it must run after it. Every post and
 * cancel uses the same id, so a new notification replaces the old one and cancelNotification
 * clears it. On Android 8 and later, the channel is created and set before the notification is
 * built.
 */
package com.lornelia.cloud.components.badge2

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.lornelia.cloud.R
import com.lornelia.cloud.components.badge2.BadgeHelper
import com.lornelia.cloud.log.Logger
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.SpUtils

/**
 * 消息通知显示工具,负责清理,显示提示,设置消息角标
 */
class MessageNotifier(val context: Context) {

  companion object {
    const val CHANNEL_ID = "com.lornelia.cloud.system.message"
  }


  /**
   * Never reassigned, so notify, cancel and re-posting always act on this one notification.
   */
  private var notificationId = 1000

  /**
   * Looked up on first use; the context given to the constructor must still be valid then.
   */
  private val notificationManager: NotificationManager by lazy {
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
  }

  /**
   * 创建 PendingIntent
   */
  private fun createContentIntent(): PendingIntent {
    // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent and
    // update its extras, not pile up new ones.
    val intent = Intent("android.intent.action.VIEW")
    val uri = Uri.parse("dalong://launch?target=dalong://message_center")
    intent.data = uri
    return PendingIntent.getActivity(
      context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
    )
  }

  fun updateBadgeCount(count: Int) {
    // A count of 0 or less removes the badge; the count is still saved, so showMessageNotification
    // then returns early.
    if (count > 0) {
      val suc = BadgeHelper.setBadgeCount(context, count)
      Logger.logInfo("设置角标${if (suc) "成功" else "失败"},数量$count")
    } else {
      logBadgeRemoved()
    }
    SpUtils.putValue("system_message_count", count)
  }

  fun logBadgeRemoved() {
    Logger.logInfo("移出成功?" + BadgeHelper.removeBadge(context))
  }

  fun showMessageNotification() {
    val count = SpUtils.getValue("system_message_count",0)
    // Posts nothing when no positive count is stored, or when the manufacturer string does not
    // match the one checked (case ignored).
    if (count <= 0) return
    if (!Build.MANUFACTURER.equals("Xiaomi", true)) return
    // The old notification is removed before the new one is posted under the same id.
    notificationManager.cancel(notificationId)
    val builder = Notification.Builder(context.applicationContext)
      .setContentTitle("云电脑")
      .setContentText("收到新消息，快来看看吧~")
      .setSmallIcon(R.mipmap.ic_launcher)
      .setAutoCancel(true)
      .setContentIntent(createContentIntent())

    // On Android 8 and later a notification without an existing channel is not shown. Creating a
    // channel that already exists is allowed, so this runs on every call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel()
      builder.setChannelId(CHANNEL_ID)
    }
    val notification = builder.build()
    // The count is attached to the built notification before it is posted.
    BadgeHelper.applyNotificationCount(context, notification, count);
    notificationManager.notify(notificationId, notification);
  }

  @TargetApi(Build.VERSION_CODES.O)
  fun createNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
        CHANNEL_ID, ResourceUtils.getStringRes(
          R.string.system_message
        ), NotificationManager.IMPORTANCE_HIGH
      )
      notificationManager.createNotificationChannel(channel)
    }
  }

  fun cancelNotification() {
    notificationManager.cancel(notificationId)
  }



}
