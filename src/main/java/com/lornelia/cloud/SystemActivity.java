/*
 * Shows the signed-in user's account page: the name and phone number stored in preferences, the
 * points balance, and shortcuts to account, coupon, share-code, points, help, feedback and about
 * screens. Each time the page resumes, a worker thread fetches user info as JSON and posts it to
 * the shared handler. The handler parses the info on the UI thread, shows the points and starts a
 * one-time avatar download. That download reports back through the same handler. The page also has
 * the logout dialog, the change-phone check dialog and the double-back-press exit.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.Logger;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.AppConstants;
import com.lornelia.util.FileDownloadThread;
import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.adapter.SystemMenuAdapter;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

@SuppressLint("HandlerLeak")
public class SystemActivity extends BaseCloudComputerActivity
{
	private ListView listViewMenus;
	private Button btnExit;
	private SystemMenuAdapter systemMenuAdapter;
	private TextView tvUser;
	private TextView tvIntegral, tvPhone;
	/**
	 * These three rows open the coupon, share-code and points screens; see the click handlers set
	 * up in initView.
	 */
	private LinearLayout CouponTouch, IntegralTouch, ShareTouch;
	Button btnPhone;
	private String strUser;
	/**
	 * This is read once in onCreate from the "reg_phone" preference. initView uses it to mask the
	 * number and choose the bind or change label. The change-phone dialog compares the typed
	 * number against it.
	 */
	String strPhone;
	ImageView imgHeadPortrait;

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system);

		listViewMenus = (ListView) findViewById(R.id.system_screen_id_listview);
		btnExit = (Button) findViewById(R.id.system_screen_id_exit);
		tvUser = (TextView) findViewById(R.id.mainmenu_screen_id_user);
		btnPhone = (Button) findViewById(R.id.account_info_screen_bind_phone);
		tvIntegral = (TextView) findViewById(R.id.integral_remainder);
		CouponTouch = (LinearLayout) findViewById(R.id.system_screen_value_touch);
		ShareTouch = (LinearLayout) findViewById(R.id.system_screen_share_touch);
		IntegralTouch = (LinearLayout) findViewById(R.id.system_screen_integral_touch);
		imgHeadPortrait = (ImageView) findViewById(R.id.mainmenu_screen_id_head_portrait);
		tvPhone = (TextView) findViewById(R.id.account_info_screen_phone);

		strUser = AppPreferences.getPref("user_name", this);
		strPhone = AppPreferences.getPref("reg_phone", this);

		initView();
	}

	/**
	 * Runs on the thread that created the activity, so both cases may touch views. Case 48 carries
	 * the raw user-info string from getUserInfo's worker thread. Case 9 is handled as the avatar
	 * download report; the FileDownloadThread started in handleUserInfo is given this handler.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message message)
		{
			super.handleMessage(message);
			switch (message.what)
			{
			// 用户信息返回
			case 48:
				String result = (String) message.obj;
				handleUserInfo(result);
				break;

			// 头像下载
			case 9:
				// The avatar is redrawn only when arg1 equals 100; a case 9 message with any other
				// arg1 is ignored.
				if (message.arg1 == 100)
				{
					CloudUtils.showHeadPortrait(imgHeadPortrait);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取玩家信息
	 */
	private void getUserInfo()
	{
		// If there is no network, no thread is started and nothing reaches the handler, so the
		// points text keeps its old value.
		if (NetworkUtil.isNetworkAvailable(this))
		{

			new Thread(new Runnable()
			{
				public void run()
				{

					String result = CloudUtils.getUserInfo(SystemActivity.this);
					Logger.log("JP~~~", "user info:" + result);
					// The network call runs off the UI thread, and its result is handed back as a
					// what-48 message. This way handleUserInfo, which updates views, always runs
					// on the handler's thread.
					if (handler != null)
					{
						Message message = handler.obtainMessage();
						message.what = 48;
						message.obj = result;
						handler.sendMessage(message);
					}
				}
			}).start();
		}
		else
		{
			CloudUtils.showTip(this,
					getResources().getString(R.string.dlg_error_bad_network));
		}
	}

	/**
	 * 玩家信息,解析Josn
	 * 
	 */
	public void handleUserInfo(String result)
	{
		// An empty response is treated as a busy server; only a toast is shown and no field is
		// parsed.
		if (result.equals(""))
		{
			Toast.makeText(this,
					getString(R.string.dlg_error_server_busy),
					Toast.LENGTH_LONG).show();
		}
		else
		{
			try
			{
				JSONObject userInfo = new JSONObject(result);
				String points = userInfo.getString("points");
				String code = userInfo.getString("invitecode");
				final String avatar = userInfo.getString("avatar");
				// The avatar and invite code are saved to preferences before the download starts,
				// so other screens can read them even if the download never finishes.
				AppPreferences.savePref("friendsPortraitDefault", avatar, this);
				AppPreferences.savePref("user_invite_code", code, this);
				// 加载头像图片
				if (!AppConstants.testMode)
				{
					// The static flag is set before the download thread starts, so only the first
					// response seen while the flag is false triggers a download. Later resumes, on
					// this page or any other page reading the flag, skip it.
					AppConstants.testMode = true;
					new Thread(new Runnable()
					{
						public void run()
						{
							FileDownloadThread HDhead = new FileDownloadThread(
									avatar,
									"headportrait.jpg",
									Environment.getExternalStorageDirectory()
											.getAbsolutePath()
											+ File.separator
											+ "download", handler);
							HDhead.start();
						}
					}).start();
				}

				// A JSONException from any of the getString calls above skips this line. The
				// points text then keeps its previous value, and only a stack trace is printed.
				tvIntegral.setText(points);

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Must run after onCreate has filled the view fields and strUser and strPhone, since every
	 * line reads them.
	 */
	public void initView()
	{
		tvUser.setText(strUser);
		// A stored number shorter than 11 characters counts as unbound. Only numbers of 11 or more
		// characters are masked, because the substring below reads up to index 11.
		if (strPhone.equals("") || strPhone.length() < 11)
		{
			btnPhone.setText(getString(R.string.account_info_screen_phone_bind));
		}
		else
		{
			// Keeps the first three and the last three of the 11 digits. For example, 13812345678
			// becomes 138*****678. Characters after the eleventh are not shown.
			tvPhone.setText(strPhone.subSequence(0, 3) + "*****"
					+ strPhone.substring(8, 11));
			btnPhone.setText(getString(R.string.account_info_screen_phone_change));
		}

		btnExit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(SystemActivity.this, "mine_quit");
				showQuitDialog();
			}
		});

		tvUser.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(SystemActivity.this, "mine_account_info");
				Intent intentAI = new Intent(SystemActivity.this,
						AccountInfoActivity.class);;
				startActivity(intentAI);
			}
		});

		// 跳进个人信息页面
		imgHeadPortrait.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(SystemActivity.this, "mine_account_info");
				Intent intentAI = new Intent(SystemActivity.this,
						AccountInfoActivity.class);;
				startActivity(intentAI);
			}
		});

		// 修改或绑定手机号码
		btnPhone.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(SystemActivity.this, "mine_change_phone");
				// The branch is chosen by comparing the button's current label with the "change"
				// string set in initView. A bound number opens the verification dialog first,
				// while an unbound one goes straight to BindPhoneActivity.
				if (btnPhone.getText().toString()
						.equals(getString(R.string.account_info_screen_phone_change)))
					showChangePhoneDialog();
				else
				{
					Intent intentBP = new Intent(SystemActivity.this,
							BindPhoneActivity.class);
					startActivity(intentBP);
				}
			}
		});

		// 优惠券
		CouponTouch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(SystemActivity.this, "mine_coupon");
				Intent intentCP = new Intent(SystemActivity.this,
						CouponActivity.class);
				startActivity(intentCP);
			}
		});

		// 分享推荐码
		ShareTouch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(SystemActivity.this, "mine_share_recommendation_code");
				Intent intentCP = new Intent(SystemActivity.this,
						ShareCodeActivity.class);
				startActivity(intentCP);
			}
		});
		// 计点
		IntegralTouch.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MobclickAgent.onEvent(SystemActivity.this, "mine_points_record");
				Intent intentCT = new Intent(SystemActivity.this,
						ChangeIntegralActivity.class);
				startActivity(intentCT);
			}
		});
		String[] systemMenus = getResources().getStringArray(
				R.array.system_menu);
		systemMenuAdapter = new SystemMenuAdapter(systemMenus, this);
		listViewMenus.setAdapter(systemMenuAdapter);
		// The list height is fixed to fit its rows, and focus moves to the list after the adapter
		// is set.
		CloudUtils.setListViewHeight(listViewMenus);
		listViewMenus.requestFocus();
		listViewMenus.requestFocusFromTouch();
		listViewMenus.setOnItemClickListener(new OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Positions follow the order of the system_menu string array. Reordering that
				// array without updating these cases sends rows to the wrong screen, and any
				// position above 3 does nothing.
				switch (position)
				{
				// 账户资料
				case 0:
				{
					MobclickAgent.onEvent(SystemActivity.this, "mine_account_info");
					Intent intent = new Intent(SystemActivity.this,
							AccountInfoActivity.class);
					startActivity(intent);
					break;
				}

				// 常见问题
				case 1:
				{
					MobclickAgent.onEvent(SystemActivity.this, "mine_common_problem");
					Intent intent = new Intent(SystemActivity.this,
							WebViewActivity.class);
					intent.putExtra(WebViewActivity.KEY_URL, "http://www.helpcenter.example/help.php");
					startActivity(intent);
					break;
				}
				// 意见反馈
				case 2:
				{
					MobclickAgent.onEvent(SystemActivity.this, "mine_feedback");
					Intent intent = new Intent(
							Intent.ACTION_VIEW, 
							Uri.parse("http://qm.qq.com/cgi-bin/qm/qr?k=YOUR_GROUP_KEY&t=YOUR_GROUP_TOKEN"));
					startActivity(intent);
					break;
				}
				// 关于
				case 3:
				{
					MobclickAgent.onEvent(SystemActivity.this, "mine_about");
					Intent intent = new Intent(SystemActivity.this,
							AboutUsActivity.class);
					startActivity(intent);
					break;
				}
				default:
					break;
				}
			}

		});
	}

	/**
	 * 改绑手机号码的dialog
	 */
	final void showChangePhoneDialog()
	{
		
		final Dialog dlg;
		//按钮
		Button btnConfirm;
		Button btnCancel;
		//编辑框
		EditText etPhoneInput;
		//编辑框内的删除按钮
		ImageView etPhoneDelete;
		//编辑框所在的布局
		LinearLayout lnrlytPhone;
		
		dlg = new Dialog(this, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_edittext_button,
				null);

		btnConfirm  = (Button) view.findViewById(R.id.dlg_btn_confirm);
		btnCancel  = (Button) view.findViewById(R.id.dlg_btn_cancel);
		etPhoneInput = (EditText) view.findViewById(R.id.dlg_edittext);
		etPhoneDelete = (ImageView) view.findViewById(R.id.dlg_edittext_del);
		lnrlytPhone = (LinearLayout) view.findViewById(R.id.dlg_lnrlyt);
		
		btnConfirm.setTextSize(15);
		btnCancel.setTextSize(15);		
		
		// The clear icon is wired through the three CloudUtils helpers. The focus listener set
		// just below then also switches the field background and hides the icon when focus is
		// lost.
		CloudUtils.bindClearIconTextWatcher(etPhoneInput, etPhoneDelete);
		CloudUtils.bindClearIconFocus(etPhoneInput, etPhoneDelete);
		CloudUtils.bindClearIconClick(etPhoneInput, etPhoneDelete);

		etPhoneInput.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			
			public void onFocusChange(View v, boolean hasFocus)
			{
				if(hasFocus)
				{
					lnrlytPhone.setBackgroundResource(R.drawable.shape_edit_focus_bg);
					if (!etPhoneInput.getText().toString().trim().equals(""))
					{
						etPhoneDelete.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					lnrlytPhone.setBackgroundResource(R.drawable.shape_edit_bg);
					etPhoneDelete.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// 输入的号码与绑定号码一致时进入更改号码界面
		btnConfirm.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String s = etPhoneInput.getText().toString().trim();
				if (s.equals(""))
				{
					CloudUtils.showToast(SystemActivity.this, getString(R.string.account_info_screen_phone_null));
				}
				else if(s.length() != 11)
				{
					CloudUtils.showToast(SystemActivity.this, getResources().getString(R.string.forget_pwd_screen_input_mob));
				}
				else if (!s.equals(strPhone) || strPhone.equals(""))
				{
					CloudUtils.showToast(SystemActivity.this, getString(R.string.account_info_screen_phone_error));
				}
				else
				{
					Intent intentBP = new Intent(SystemActivity.this,
							BindPhoneActivity.class);
					startActivity(intentBP);
					// The dialog closes only on success; failed checks leave it open for another
					// try.
					dlg.dismiss();
				}
			}

		});
		btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dlg.dismiss();
			}
		});

		dlg.setContentView(view);
		// A tap outside does not close the dialog, but the back key can, because cancelable is
		// true.
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(true);
		dlg.show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// onResume also follows onCreate, so the user info loads on first display. It is fetched
		// again every time the user comes back from any opened screen, such as the points or
		// coupon pages.
		getUserInfo();
	}

	final void showQuitDialog()
	{
		final Dialog dlg;
		Button btnOK;
		Button btnCancel;
		TextView tvQuestion;

		dlg = new Dialog(this, R.style.style_dlg_fillet);
		View view = LayoutInflater.from(this).inflate(R.layout.dlg_update_apk,
				null);

		btnOK = (Button) view.findViewById(R.id.dlg_btn_update);
		btnCancel = (Button) view.findViewById(R.id.dlg_btn_cancel);
		tvQuestion = (TextView) view.findViewById(R.id.dlg_message);

		// Reuses the update-APK dialog layout and relabels its confirm button and message for
		// quitting.
		btnOK.setText(getResources().getString(R.string.cloud_computer_screen_dlg_quit));
		tvQuestion.setText(getResources().getString(R.string.cloud_computer_screen_dlg_quit_hint));

		btnOK.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dlg.dismiss();
				quit();
			}
		});
		btnCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dlg.dismiss();
			}
		});

		dlg.setContentView(view);
		dlg.setCanceledOnTouchOutside(false);
		// Unlike the phone dialog, the back key cannot dismiss this one; only its two buttons
		// close it.
		dlg.setCancelable(false);
		dlg.show();
	}

	final void quit()
	{
		// 发送关闭广播
		sendBroadcast(new Intent("com.lornelia.kill"));

		// The "com.lornelia.kill" broadcast goes out first, then the login screen is started with
		// action "resetPwd". The analytics profile is signed off, and finally this page finishes.
		Intent newIntent = new Intent(this, LoginActivity.class);
		newIntent.putExtra("action", "resetPwd");
		startActivity(newIntent);
		// 通知友盟统计退出登录
		MobclickAgent.onProfileSignOff();
		finish();
	}

	//按两次返回键退出应用
	long exitTime = 0;

	/**
	 * Back presses need two taps within 2000 ms. The first press shows a toast, records the time
	 * and consumes the event by returning true. A second press inside the window sends the kill
	 * broadcast and then falls through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Because exitTime starts at 0, the first press always lands in this branch. For
			// example, a press at 10000 ms records 10000. Another at 11500 gives a gap of 1500,
			// which is not over 2000, so it sends the kill broadcast. A press at 12500 instead
			// gives 2500 and shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast.makeText(SystemActivity.this, "再按一次返回退出应用",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			}
			else
			{
				// 发送关闭广播
				sendBroadcast(new Intent("com.lornelia.kill"));
			}
		}
		// Keys other than back, and the second back press, reach the base implementation
		// unchanged.
		return super.onKeyDown(keyCode, event);
	}
}
