/*
 * Shows the about screen: the app version, links to the website and forum, a list of recommended
 * apps, and an update check that can download and install a new APK. Network work runs on plain
 * threads that post their results to mHandler under message codes. The handler runs on the main
 * thread and calls handlerUpdateReuslt or handlerGetApps, or starts and tracks the download. The
 * recommended-app list is filled first from preferences and then refreshed from the response, and
 * the last modification time is kept for the next request. onDestroy clears pending messages and
 * nulls mHandler, and the worker threads check for null before posting.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.adapter.AppListAdapter;
import com.lornelia.cloud.bean.AppInfo;
import com.lornelia.util.AppConstants;
import com.lornelia.utils.LogSwitch;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.FileDownloadThread;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.DownloadNotification;
import com.lornelia.util.AppPreferences;
import com.lanvivia.voicemodel.widget.RoundImageView;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseCloudComputerActivity
{
	Context mContext;
	private Button btnCheckUpdate;
	private RoundImageView imgIcon;
	private TextView tvVersion;
	private TextView tvOfficalWebsite;
	private TextView tvForum;

	/**
	 * Decoded download URL, set by handlerUpdateReuslt and read when the code 27 branch starts the
	 * download.
	 */
	String strAPKUpdateURL = "";
	private Dialog dialogLoading;

	/**
	 * Created in the code 27 branch of mHandler and updated by the code 9 branch.
	 */
	DownloadNotification myNotification;

	/**
	 * The same list instance is shared with appAdapter. handlerGetApps clears and refills it in
	 * place so the adapter sees the change.
	 */
	private List<AppInfo> apps;
	private AppListAdapter appAdapter;

	private ListView lvOtherApps;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us_pc);
		mContext = this;
		initView();
		// The cached list is shown at once, and getRecommendApps then refreshes it in the
		// background.
		apps = AppPreferences.loadAppList(mContext);
		appAdapter = new AppListAdapter(mContext, apps);
		lvOtherApps.setAdapter(appAdapter);
        CloudUtils.setListViewHeight(lvOtherApps);
		getRecommendApps();
	}
	
	private void initView()
	{
		initTitle();
		tvTitle.setText(getString(R.string.aboutus_screen_title));

		imgIcon = (RoundImageView) findViewById(R.id.aboutus_screen_id_icon);
		tvVersion = (TextView) findViewById(R.id.aboutus_screen_id_version);

		tvOfficalWebsite = (TextView) findViewById(R.id.aboutus_screen_id_offical_website);
		tvForum = (TextView) findViewById(R.id.aboutus_screen_id_forum);

		lvOtherApps = (ListView) findViewById(R.id.aboutus_screen_id_other_apps);

		btnCheckUpdate = (Button) findViewById(R.id.aboutus_screen_id_check_update);
		btnCheckUpdate.setOnClickListener(this);

		tvOfficalWebsite.setOnClickListener(this);
		tvForum.setOnClickListener(this);


		// The version name comes from the package manager. If the lookup fails, the error is only
		// logged and the version text stays as the layout set it.
		try{
			tvVersion.setText(String.format(getResources().getString(R.string.version_info_screen_version), 
					this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName));
		} catch (Exception e) {
			LogSwitch.logError("BY", "AboutUsActivity-->Exception = " + e);
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.aboutus_screen_id_check_update:
				// Without a network the check is refused before the loading dialog opens.
				if (!NetworkUtil.isNetworkAvailable(mContext))
				{
					CloudUtils.showErrorDialog(mContext, mContext.getString(R.string.dlg_error_bad_network));
					return;
				}
				// 初始化dlg
				dialogLoading = CloudUtils.createLoadingDialog(mContext, mContext.getString(R.string.versioninfo_screen_dlg_loading));
				dialogLoading.show();
				// 发送检查更新请求
				new Thread(new Runnable() {
					public void run() {
						String updateResult = CloudUtils.requestUpdateInfo(mContext);
						Handler handler = mHandler;
						if (handler != null)
						{
							Message msg = handler.obtainMessage();
							msg.what = 7;
							msg.obj = updateResult;
							handler.sendMessage(msg);
						}
					}
				}).start();
				break;

			// Both link rows open the in-app WebViewActivity with a fixed URL.
			case R.id.aboutus_screen_id_offical_website:
				Intent i = new Intent(mContext, WebViewActivity.class);
				i.putExtra(WebViewActivity.KEY_URL, "http://cloud.example");
				startActivity(i);
				break;

			case R.id.aboutus_screen_id_forum:
				Intent ii = new Intent(mContext, WebViewActivity.class);
				ii.putExtra(WebViewActivity.KEY_URL, "http://cloud.example/bbs");
				startActivity(ii);
				break;

			default:
				break;
		}
	}
	
	/**
	 * 处理更新结果
	 * @param updateResult
	 */
	final void handlerUpdateReuslt(String updateResult)
	{
		// The loading dialog is closed first so that every outcome leaves it dismissed. An empty
		// result is reported as a network error only when no network is available now, and as a
		// busy server otherwise.
		LogSwitch.log("BY", "AboutUsActivity-->updateResult = " + updateResult);
		if (dialogLoading != null && dialogLoading.isShowing())
			dialogLoading.dismiss();

		if ((updateResult == null || updateResult.equals("")) && !NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network));
			return;
		}
		if (updateResult == null || updateResult.equals(""))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_server_busy));
			return;
		}
		try
		{
			JSONObject updateJson = new JSONObject(updateResult);
			// success is compared as text, so both a JSON boolean and a string match; any value
			// other than true or false does nothing.
			String succs = updateJson.get("success").toString();
			
			if (succs.equals("false"))
				Toast.makeText(mContext, getString(R.string.versioninfo_screen_dlg_lastest), Toast.LENGTH_SHORT).show();
			else if (succs.equals("true"))
			{
				String path = updateJson.getString("path");
				String msg = updateJson.getString("msg");
				// The path is trimmed and URL-decoded before it is stored. Reading must only
				// matters in that a missing key throws, which ends in the server-busy dialog.
				strAPKUpdateURL = URLDecoder.decode(path.trim());
				updateJson.getString("must");
				showUpdate(msg);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			CloudUtils.showErrorDialog(this, getString(R.string.dlg_error_server_busy));
		}
	}
	
	/**
	 * 处理更新
	 * @param msg
	 */
	private void showUpdate(String msg)
	{
			// The dialog cannot be cancelled, so only its two buttons close it. "Update now" posts
			// message 27, which starts the download.
			final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
			View viewDlg = LayoutInflater.from(this).inflate(R.layout.dlg_update_apk, null);
			
			Button btnUpate = (Button) viewDlg.findViewById(R.id.dlg_btn_update);
			Button btnCancel = (Button) viewDlg.findViewById(R.id.dlg_btn_cancel);
			TextView tvMessage = (TextView) viewDlg.findViewById(R.id.dlg_message);
			
			btnUpate.setText(R.string.versioninfo_screen_dlg_update_now);
			btnCancel.setText(R.string.versioninfo_screen_dlg_update_later);

			tvMessage.setText(msg);

			btnUpate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					dialog.dismiss();
					if (mHandler != null)
					{
						Message msg = mHandler.obtainMessage();
						msg.what = 27;
						mHandler.sendMessage(msg);
					}
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					dialog.dismiss();
				}
			});

			dialog.setContentView(viewDlg);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
	}

	/**
	 * 获取推荐应用
	 */
	private void getRecommendApps()
	{
		// Without a network this returns silently, and the cached list stays on screen.
		if (!NetworkUtil.isNetworkAvailable(mContext))
		{
			return;
		}

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// An empty stored time becomes "0" before toRequestTime converts it. The converted
				// value is posted as message 68, and that branch passes it to handlerGetApps.
				String lastTime = AppPreferences.getPref("aboutUsAppsUpdateTime", mContext);
				lastTime = lastTime.equals("") ? "0" : lastTime;
				lastTime = CloudUtils.toRequestTime(lastTime);
				Handler handler = mHandler;
				if (handler != null)
				{
					Message msg = handler.obtainMessage();
					msg.what = 68;
					msg.obj = lastTime;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * Parses the recommended-app response. Status "101", or a success field other than "success",
	 * returns early and leaves the list untouched. Otherwise the modification time is saved, the
	 * list is rebuilt from data with all eight string fields required per entry, the list is saved
	 * to preferences and the adapter is refreshed.
	 */
	final void handlerGetApps(String result)
	{
		LogSwitch.log("BY", "AboutUsActivity-->strApps = " + result);
		if (result == null || result.equals(""))
		{
			CloudUtils.showErrorMessage(mContext, getString(R.string.dlg_error_server_busy));
			return;
		}

		// 解析 json 对象
		try
		{
			JSONObject appsJson = new JSONObject(result);
			if (appsJson.getString("status").equals("101") || !appsJson.getString("success").equals("success"))
			{
				return;
			}

			String lastModifyTime = appsJson.getString("last_modify_time");
			AppPreferences.savePref("aboutUsAppsUpdateTime", lastModifyTime, mContext);
			apps.clear();
			JSONArray dataArray = appsJson.getJSONArray("data");
			JSONObject data;
			for (int i = 0; i < dataArray.length(); i++)
			{
				data = (JSONObject) dataArray.get(i);
				AppInfo app = new AppInfo();
				app.setId(data.getString("id"));
				app.setTitle(data.getString("title"));
				app.setVersion(data.getString("version"));
				app.setPackage_name(data.getString("package_name"));
				app.setPngpath(data.getString("pngpath"));
				app.setDesc(data.getString("desc"));
				app.setUrl(data.getString("url"));
				app.setClick_type(data.getString("click_type"));
				apps.add(app);
			}
			
			LogSwitch.log("BY", "AboutUsActivity-->save app.size = " + apps.size());
			AppPreferences.saveAppList(apps, mContext);
			appAdapter.notifyDataSetChanged();
            CloudUtils.setListViewHeight(lvOtherApps);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so it runs on
	 * the main thread and the result handlers can touch views.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 68 :
				// 处理获取推荐应用信息
				String results = msg.obj.toString();
				handlerGetApps(results);
				break;
			case 7 :
				String updateResult = (String) msg.obj;
				handlerUpdateReuslt(updateResult);
				break;

			case 27:
				// 开始下载APK文件
				if (AppConstants.retryCount != 1)
				{
					AppConstants.retryCount = 1;
					String titleInfo = getString(R.string.app_name);
				    myNotification = new DownloadNotification(mContext, null, AppConstants.maxThreads);
				    myNotification.showStartNotification(R.drawable.simple_notification_icon, titleInfo, R.layout.item_notification);
				    myNotification.showProgressBar();

					// The APK is saved under a fixed file name in the download folder of external
					// storage, and mHandler is handed to the thread.
					FileDownloadThread Task = new FileDownloadThread(strAPKUpdateURL, "DL_CLOUD_COMPUTER.apk",
							Environment.getExternalStorageDirectory().getAbsolutePath()
							+ File.separator + "download", mHandler);
					Task.start();
				}
				break;

			case 9:
				// 传入更新值
				if (msg.arg1 == 100)
				{
					AppConstants.retryCount = 0;
					String strFullFileName = Environment.getExternalStorageDirectory().getAbsolutePath()
							+ File.separator + "download" + File.separator + "DL_CLOUD_COMPUTER.apk";
					
					Intent appIntent;
	        		// When isSamePackageApk matches this app's package, the notification reopens
	        		// this screen and a kill broadcast is sent. Otherwise the installer starts at
	        		// once and the notification gets an empty intent.
	        		if (CloudUtils.isSamePackageApk(mContext, mContext.getPackageName(), strFullFileName))
	        		{
						appIntent = new Intent(mContext, AboutUsActivity.class);
						Intent killIntent = new Intent("com.lornelia.kill");
						sendBroadcast(killIntent);
	        		}
	        		else
	        		{
						appIntent = new Intent();
						startActivity(CloudUtils.getInstallIntent(mContext, strFullFileName));
	        		}
	            	
	            	PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, appIntent, 1 | PendingIntent.FLAG_IMMUTABLE);
	            	myNotification.setContentIntent(contentIntent);
				    myNotification.hideProgressBar();
				}

				// 更新进度
				myNotification.updateProgress(msg.arg1);
				break;

			}

		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removing every message code and nulling mHandler keeps queued results from reaching a
		// destroyed activity. Worker threads that finish later see null and post nothing.
		if (mHandler != null)
		{
			mHandler.removeMessages(68);
			mHandler.removeMessages(7);
			mHandler.removeMessages(27);
			mHandler.removeMessages(9);
			mHandler = null;
		}
	}
}
