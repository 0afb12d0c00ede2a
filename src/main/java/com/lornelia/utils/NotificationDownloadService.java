/*
 * Shows download progress as custom notifications and launches the package installer when a
 * download finishes. startDownload builds a notification for an id, records it in static maps and
 * hands the work to a thread pool as a FileDownloadTask. Progress, completion, failure, cancel and
 * icon messages come back through ProgressHandler, keyed by the notification id in arg1. The
 * handler updates or cancels the notification and clears map entries. All state is static, and the
 * static entry points rely on onCreate having already set the context, manager and handler.
 */
package com.lornelia.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lornelia.cloud.R;
import com.lornelia.cloud.YunComputerActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationDownloadService extends Service {

	/**
	 * Set in onCreate; startDownload builds its builder and RemoteViews from this context.
	 */
	public static Context serviceContext;
	private static NotificationCompat.Builder builder;
	private static NotificationManager notificationManager;
	private static Notification notification;
	/**
	 * Created in onCreate on the service's looper, so the work it handles runs on that thread.
	 */
	static ProgressHandler handler;
	static boolean downloading = false;// 是否正在下载
	// 定义一个大小为5 的线程池
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Maps notification id to percent done. Having a key means that id is busy, which is what
	 * startDownload checks to refuse a duplicate.
	 */
	public static Map<Integer, Integer> progressMap = new HashMap<Integer, Integer>();
	/**
	 * Keeps each id's Notification so the handler can change its contentView and post it again.
	 */
	private static Map<Integer, Notification> notificationMap = new HashMap<Integer, Notification>();
	/**
	 * Holds only the most recently built layout; an icon that arrives late is applied to this one.
	 */
	private static RemoteViews remoteViews = null;
	static Bitmap icon;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// These three assignments must run before any startDownload call, which dereferences them.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		handler = new ProgressHandler(Looper.myLooper(), this);
		serviceContext = this;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static void startDownload(String url, int notificationId, String name) {
		Log.d("BY", "DownloadService-->url = " + url + " , name = " + name);
		// A repeated id is ignored while its earlier download is still recorded.
		if (progressMap.containsKey(notificationId)) {
			return;
		}
		builder = new NotificationCompat.Builder(serviceContext);
		notification = new Notification();

		notificationMap.put(notificationId, notification);
		remoteViews = new RemoteViews(serviceContext.getPackageName(),
				R.layout.item_notification);
		remoteViews.setImageViewResource(R.id.item_file_icon,
				R.drawable.simple_notification_icon);
		remoteViews.setTextViewText(R.id.item_file_size, "0%");
		// The bar's range is 0 to 100, matching the integer percentage stored in progressMap.
		remoteViews.setProgressBar(R.id.item_file_progress_bar, 100, 0, false);
		remoteViews.setTextViewText(R.id.item_file_name, name);

		notification.contentView = remoteViews;
		notification.icon = android.R.drawable.stat_sys_download;

		notification.tickerText = name + "开始下载";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// Ongoing plus no-clear keeps the user from swiping the notification away mid-download.
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;
		notification.contentView.setProgressBar(R.id.item_file_progress_bar,
				100, 0, false);
		// The id is marked busy before the task is queued, so a second call made right after
		// returns early.
		progressMap.put(notificationId, 0);
		notificationManager.notify(notificationId, notification);
		submitDownload(url, notificationId, name);

	}

	/**
	 * 启动下载 传icon
	 */
	private static void startDownloadWithIcon(final String url,
			final int notificationId, final String name,
			final String iconLink) {
		Log.d("BY", "DownloadService-->url = " + url + " , name = " + name);
		if (progressMap.containsKey(notificationId)) {
			return;
		}
		builder = new NotificationCompat.Builder(serviceContext);
		notification = new Notification();

		notificationMap.put(notificationId, notification);
		remoteViews = new RemoteViews(serviceContext.getPackageName(),
				R.layout.item_notification);

		// The icon is fetched on a separate thread; the bitmap arrives later through the handler.
		loadIcon(iconLink);

		remoteViews.setTextViewText(R.id.item_file_size, "0%");
		remoteViews.setProgressBar(R.id.item_file_progress_bar, 100, 0, false);
		remoteViews.setTextViewText(R.id.item_file_name, name);

		notification.contentView = remoteViews;
		notification.icon = android.R.drawable.stat_sys_download;

		notification.tickerText = name + "开始下载";
		notification.when = System.currentTimeMillis();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		notification.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;
		notification.contentView.setProgressBar(R.id.item_file_progress_bar,
				100, 0, false);
		progressMap.put(notificationId, 0);
		notificationManager.notify(notificationId, notification);
		submitDownload(url, notificationId, name);
	}

	private static void loadIcon(String iconLink) {
		Thread iconLoading = new Thread(new IconLoadTask(iconLink));
		iconLoading.start();
	}

	private static void submitDownload(final String url,
			final int notificationId, final String name) {
		// Returns at once; the download runs on a pool thread.
		executor.execute(new FileDownloadTask(url, notificationId, name));
	}

	/**
	 * Dispatches on msg.what, with arg1 giving the notification id. Failure and cancel show
	 * msg.obj as a toast, and completion treats msg.obj as the downloaded File.
	 */
	class ProgressHandler extends Handler {

		private Context context;

		public ProgressHandler(Looper looper, Context context) {
			super(looper);
			this.context = context;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg == null) {
				return;
			}
			// Looked up once before the switch; only the progress and completion branches use it.
			Notification current = notificationMap.get(msg.arg1);
			switch (msg.what) {
			// 下载大小变化消息
			case 71:
				PendingIntent progressPendINtent = PendingIntent.getActivity(
						NotificationDownloadService.this, msg.arg1, new Intent(
								NotificationDownloadService.this,
								YunComputerActivity.class), 0);
				// The bar shows whatever percentage progressMap holds for this id when the message
				// is handled.
				current.contentView.setProgressBar(
						R.id.item_file_progress_bar, 100,
						progressMap.get(msg.arg1), false);
				// The text is the "name" extra followed directly by the number, so "a.apk" at 40
				// gives "a.apk40%".
				current.contentView.setTextViewText(R.id.item_file_size, msg.getData()
						.getString("name") + progressMap.get(msg.arg1) + "%");
				notificationManager.notify(msg.arg1, current);
				break;
			// 下载完成
			case 2:
				PendingIntent PendINtent = PendingIntent.getActivity(
						NotificationDownloadService.this, msg.arg1, new Intent(
								NotificationDownloadService.this,
								YunComputerActivity.class), 0);
				current.contentView.setProgressBar(
						R.id.item_file_progress_bar, 100, 100, false);
				current.contentView.setTextViewText(R.id.item_file_size, msg.getData()
						.getString("name") + "下载完成");
				notificationManager.notify(msg.arg1, current);
				// Clearing both maps frees the id, so a later startDownload with it is accepted
				// again.
				progressMap.remove(msg.arg1);
				notificationMap.remove(msg.arg1);
				notificationManager.cancel(msg.arg1);
				installApk((File) msg.obj, context);
				break;
			// 下载失败
			case 0:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				// Only the busy mark is dropped; the notification stays posted and in
				// notificationMap.
				progressMap.remove(msg.arg1);
				break;
			// 下载取消
			case 72:
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT)
						.show();
				progressMap.remove(msg.arg1);
				notificationManager.cancel(msg.arg1);
				break;
			// 图标加载完成
			case 70:
				// The bitmap is set on the layout but not posted; it shows at the next notify that
				// uses that layout.
				icon = (Bitmap) msg.obj;
				if (remoteViews != null && icon != null) {
					remoteViews.setImageViewBitmap(R.id.item_file_icon, icon);
				}
				break;
			}
		}
	}

	private void installApk(File file, Context fContext) {
		Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the activity is started from a service context rather than an
		// activity.
		installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installApkIntent.setAction(android.content.Intent.ACTION_VIEW);
		installApkIntent
				.setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
		fContext.startActivity(installApkIntent);
	}

}
