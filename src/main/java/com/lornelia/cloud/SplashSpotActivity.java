/*
 * Shows a full-screen splash ad and, when a password was remembered, logs in again in the
 * background with the saved credentials. loginComputer starts a worker that calls CloudUtils.login
 * and passes the reply to handlerLoginResult on that same thread. handlerLoginResult copies the
 * reply field by field into preferences. Each of its outcomes is written to "auto_login_result"
 * rather than shown on screen. LoginActivity is handed to the ad manager as the next screen, and
 * result code 10045 in onActivityResult also opens it. Back presses are ignored.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.NetworkUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.entities.RecordInfo;
import com.lornelia.util.AppConstants;
import com.lornelia.util.CloudUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.youmi.android.AdManager;
import net.youmi.android.spot.SpotManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashSpotActivity extends Activity
{

	/**
	 * Chooses in onActivityResult between opening the login screen at once (true) or after a
	 * one-second delay (false).
	 */
	boolean bShow = false;
	/**
	 * Set only when a remembered password starts an auto login; loginComputer reads it.
	 */
	boolean isHasLogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window flags and the no-title feature must be set before setContentView, or
		// requestWindowFeature throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The ad SDK is initialised before any SpotManager setting or load call.
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		SpotManager.getInstance(SplashSpotActivity.this).setAnimationType(
				SpotManager.ANIM_SIMPLE);
		SpotManager.getInstance(SplashSpotActivity.this).setSpotOrientation(1);
		setContentView(R.layout.layout_splash);
		SpotManager.getInstance(this).loadSplashSpotAds();
		SpotManager.getInstance(this).showSplashSpotAds(this, LoginActivity.class);
		autoLogin();
	}

	private void autoLogin()
	{
		isHasLogin = false;
		// Auto login only when the activity was not started with an action
		if (this.getIntent().getStringExtra("action") == null
				|| this.getIntent().getStringExtra("action").equals(""))
		{
			// Only the value "1" starts a login; any other value records auto_login_no.
			if (AppPreferences.getPref("rem_password", this).equals("1"))
			{
				AppConstants.debugEnabled = false;
				isHasLogin = true;
				loginComputer();
			}
			else
			{
				AppPreferences.savePref("auto_login_result", "auto_login_no", this);
			}
		}
	}

	private void loginComputer()
	{
		// On the only call path isHasLogin is true, so this branch depends on the network alone.
		// With no network, the outcome is recorded and no thread is started.
		if (!NetworkUtil.isNetworkAvailable(this) && isHasLogin)
		{
			AppPreferences.savePref("auto_login_result", "auto_login_bad_network", this);
			return;
		}

		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				// Blocking network call. The reply is handled on this worker thread, not the main
				// thread, so the handler touches only preferences and the push store.
				String result = CloudUtils.login(
						AppPreferences.getPref("user_name", SplashSpotActivity.this),
						AppPreferences.getPref("password", SplashSpotActivity.this),
						AppPreferences.getPref("channel_id", SplashSpotActivity.this));

				handlerLoginResult(result);
			}
		}).start();
	}

	@SuppressLint("SimpleDateFormat")
	final void handlerLoginResult(String strResult)
	{
		System.out.println("BY~~~ SplashSpotActivity-->strResult received, empty = "
				+ (strResult == null || strResult.equals("")));
		// Empty reply with no network means bad network, and empty with a network means server
		// busy. Text containing "CO103" means a wrong username or password, and anything else is
		// parsed as JSON.
		if ((strResult == null || strResult.equals("")) && !NetworkUtil.isNetworkAvailable(this))
		{
			AppPreferences.savePref("auto_login_result", "auto_login_bad_network", this);

		}
		else if (strResult == null || strResult.equals(""))
		{
			AppPreferences.savePref("auto_login_result", "auto_login_server_busy", this);

		}
		else
		{
			if (strResult.contains("CO103"))
			{
				AppPreferences.savePref("auto_login_result", "auto_login_error_username_pwd", this);

			}
			else
			{
				try
				{
					// Each required key read with getString throws if it is missing, which jumps
					// to the outer catch and records auto_login_server_error. Each optional key
					// has its own try and stays "" when absent.
					JSONObject jObject = new JSONObject(strResult);
					String ip = jObject.getString("serip");
					//计算机ip
					String em = jObject.getString("uemail");
					//账号（邮箱/手机）
					String role = jObject.getString("role");
					String regTime = jObject.getString("regtime");
					//注册时间
					String endTime = jObject.getString("endtime");
					// 终端到期时间
					String regCloudTime = jObject.getString("regcloudtime");
					//注册时间（终端）
					String config = jObject.getString("config");
					//计算机配置
					String phone = jObject.getString("phone");
					//登录手机号码
					String state = jObject.getString("state");
					//激活状态
					String rdpPort = jObject.getString("rdpport");
					//计算机远程端口
					String webPort = jObject.getString("webport");
					//计算机操作端口
					String uname = jObject.getString("uname");
					//计算机登录名
					String vip = jObject.getString("vip");
					
					String pushTag = "";
					try
					{
						pushTag = jObject.getString("push_tag");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					//是否标记删除
					String deleted = "";
					try
					{
						deleted = jObject.getString("deleted");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					String versionName = "";
					try
					{
						versionName = jObject.getString("vipVersionName");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					String strUseTime = "";
					try
					{
						strUseTime = jObject.getString("usetime");
						System.out.println("BY~~~ strUseTime = " + strUseTime);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

					String strRegion = "";
					try
					{
						strRegion = jObject.getString("region");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// A missing or malformed subset skips the whole list without failing the
					// login. An empty array leaves the saved VDI accounts as they were.
					try
					{
						String strSubSet = jObject.getString("subset");
						JSONArray jArray = new JSONArray(strSubSet);
						if (jArray.length() != 0)
						{
							List<RecordInfo> listSubSet = new ArrayList<RecordInfo>();
							for (int i = 0; i < jArray.length(); i++)
							{
								RecordInfo sub = new RecordInfo();
								// Each entry is re-parsed from its string form, and loginPwd is
								// decoded before it is stored.
								JSONObject subJObject = new JSONObject(jArray.get(i).toString());
								sub.setCreatedAt(subJObject.getString("config"));
								sub.setRegion(subJObject.getString("ctime"));
								sub.setAddress(subJObject.getString("etime"));
								sub.setName(subJObject.getString("indiesid"));
								sub.setSummary(subJObject.getString("loginName"));
								sub.setCode(CloudUtils.decodePassword(subJObject.getString("loginPwd")));
								sub.setEmail(subJObject.getString("region"));
								sub.setType(subJObject.getString("serip"));
								sub.setRemark(subJObject.getString("state"));
								sub.setUpdatedAt(subJObject.getString("usetime"));
								sub.setPhone(subJObject.getString("vip"));
								sub.setStatus(subJObject.getString("vipVersionName"));

								listSubSet.add(sub);
							}
							AppPreferences.saveVdiAccounts(listSubSet, this);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// The decoded password replaces the saved one, and the next auto login uses
					// it.
					String txtPassword = CloudUtils.decodePassword(jObject.getString("upasswd"));

					AppPreferences.savePref("rdp_server", ip, this);
					AppPreferences.savePref("reg_email", em, this);
					AppPreferences.savePref("reg_phone", phone, this);
					AppPreferences.savePref("version_name", versionName, this);
					AppPreferences.savePref("vip", vip, this);
					AppPreferences.savePref("role", role, this);
					AppPreferences.savePref("reg_time", regTime, this);
					AppPreferences.savePref("reg_cloud_time", regCloudTime, this);
					AppPreferences.savePref("rdp_config", config, this);
					AppPreferences.savePref("end_time", endTime, this);

					System.out.println("BY~~~ SplashSpotActivity-->deleted:" + deleted);
					// A deleted account ("1") is stored with state "4", overriding the state sent
					// by the server.
					if (deleted.equals("1"))
					{
						AppPreferences.savePref("intivating_state", "4", this);
					}
					else
					{
						AppPreferences.savePref("intivating_state", state, this);
					}
					AppPreferences.savePref("rdp_port", rdpPort, this);
					AppPreferences.savePref("web_port", webPort, this);
					AppPreferences.savePref("region", strRegion, this);
					// The username for the next auto login becomes the uname returned here, not
					// the one that was sent.
					AppPreferences.savePref("user_name", uname, this);
					AppPreferences.savePref("password", txtPassword, this);
					AppPreferences.savePref("use_time", strUseTime, this);
					AppPreferences.savePref("push_tag", pushTag, this);

					// While the state is "0", at most two notices are stored. With msgCount 0 the
					// count becomes 1 and the notice is saved at index 0. With msgCount 1 it
					// becomes 2 at index 1. From 2 on, nothing is added.
					if (state.equals("0")&&(PushMessageStore.msgCount == 0 || PushMessageStore.msgCount == 1))
					{
						PushMessageStore.msgCount++;
						PushMessageStore.saveMsgCount(PushMessageStore.msgCount, this);
						PushMessageStore.savePushMessage(
								new PushMessage(getResources().getString(
										R.string.push_notification_detail_account_add_success),
										new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
												.format(new Date()), "0"), PushMessageStore.msgCount - 1, this);

					}
					// Written last, so success is recorded only after every preference above was
					// saved.
					AppPreferences.savePref("auto_login_result", "auto_login_success", this);

				}
				catch (Exception e)
				{
					e.printStackTrace();
					AppPreferences.savePref("auto_login_result", "auto_login_server_error", this);
				}
			}
		}
	}   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("JP~~~ resultcode:" + resultCode);
		// Only result code 10045 is acted on, and both paths open LoginActivity and finish the
		// splash.
		if (resultCode == 10045)
		{
			if (bShow)
			{
				startActivity(new Intent(SplashSpotActivity.this, LoginActivity.class));
				finish();
			}
			else
			{
				// Uses a Handler created on the main thread to wait 1000 ms before leaving.
				new android.os.Handler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						Intent intent = new Intent(SplashSpotActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}
				}, 1000);
			}

		}
	}

	/**
	 * The empty body keeps the back key from closing the splash before it moves on.
	 */
	@Override
	public void onBackPressed()
	{
	}
}
