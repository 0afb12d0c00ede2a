/*
 * Builds the account screen: it shows the stored user name and a masked bound phone number, wires
 * shortcuts and a fixed-order menu to other screens, and refreshes points and avatar from the
 * server on each resume. Network work runs on plain threads that post results to the shared
 * handler field as Message codes 48 (user info), 66 (invitation activation) and 9 (avatar
 * download), which it dispatches on the main thread. onDestroy clears queued codes and sets
 * handler to null; the two worker runnables written here copy the field to a local and skip
 * sending when it is null, so late results are dropped. Logging out goes through a confirm dialog
 * into quit(), which broadcasts the kill action and returns to login.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.adapter.SystemMenuAdapter;
import com.lornelia.util.AppConstants;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.FileDownloadThread;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

//我的（包含优惠券、分享、积分等）
@SuppressLint("HandlerLeak")
public class MineActivity extends BaseCloudComputerActivity {
	
	private ListView listViewMenus;
	private Button btnExit;
	private SystemMenuAdapter systemMenuAdapter;
	private TextView tvUser;
	private TextView tvIntegral;
	private TextView tvPhone;
	private LinearLayout CouponTouch,ShareTouch,IntegralTouch;
	Button btnPhone;
	/**
	 * Loading dialog shown while an activation request runs; handlerActive and onDestroy dismiss
	 * it.
	 */
	Dialog dialogLinking;
	/**
	 * Last invitation dialog opened, kept so onDestroy can dismiss it if it is still on screen.
	 */
	Dialog dialogInvitation;
	
	ImageView imgHeadPortrait;
	Context mContext;
	private String strUser;
	String strPhone;//绑定手机号码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		mContext = this;	
		
		listViewMenus = (ListView) this.findViewById(R.id.system_screen_id_listview);
		btnExit = (Button) this.findViewById(R.id.system_screen_id_exit);
		tvUser = (TextView)this.findViewById(R.id.mainmenu_screen_id_user);
		btnPhone = (Button)this.findViewById(R.id.account_info_screen_bind_phone);
		tvIntegral = (TextView)this.findViewById(R.id.integral_remainder);
		CouponTouch =  (LinearLayout)this.findViewById(R.id.system_screen_value_touch);
		ShareTouch =  (LinearLayout)this.findViewById(R.id.system_screen_share_touch);
		IntegralTouch = (LinearLayout)this.findViewById(R.id.system_screen_integral_touch);
		imgHeadPortrait = (ImageView)this.findViewById(R.id.mainmenu_screen_id_head_portrait);
		tvPhone = (TextView)this.findViewById(R.id.account_info_screen_phone);
		
		// Both values are read once here for initView; strPhone is read again in onResume, so a
		// number bound on another screen appears when the user comes back.
		strUser = AppPreferences.getPref("user_name", this);	
		strPhone = AppPreferences.getPref("reg_phone", this);		
		
		initView();
		
	}
	
	//查询用户信息
	private void getUserInfo() {
		// Connectivity is checked before any thread starts; when offline only a message is shown,
		// and points and avatar keep their previous values.
		if(NetworkUtil.isConnected(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The request blocks, so it runs off the main thread; its raw string, possibly
					// empty, is passed unchanged to handleUserInfo through code 48.
					String strUserInfo = CloudUtils.requestUserInfo(mContext);
					Logger.d("JP~~~", "user info:"+strUserInfo);
					// Copying handler to a local means the field is read once; onDestroy may set
					// it to null meanwhile, and a null local means the activity is gone and the
					// result is dropped.
					Handler h = handler;
					if(h != null) {
						Message msg = h.obtainMessage();
						msg.what = 48; //用户信息
						msg.obj = strUserInfo;
						h.sendMessage(msg);
					}
				}					
			}).start();
		}else {
			CloudUtils.showMessage(mContext, getResources().getString(R.string.dlg_error_bad_network));
		}	 		
	}
	
	//处理用户信息（res：挂币、邀请码、头像地址等）
	public void handleUserInfo(String strUserInfo) {
		Logger.d("BY", "SystemActivity-->strUserInfo = "+strUserInfo);
		// An empty reply is treated as server busy. A reply missing any of points, invitecode or
		// avatar throws JSONException, which is only printed, so nothing is saved and the points
		// text stays unchanged.
		if(strUserInfo.equals("")) {
			Toast.makeText(mContext, getString(R.string.dlg_error_server_busy), Toast.LENGTH_LONG).show();			
		}else {
			try {
				JSONObject jsonObject = new JSONObject(strUserInfo);
				String strPoints = jsonObject.getString("points");
				String strInvitecode = jsonObject.getString("invitecode");
				final String strAvatar = jsonObject.getString("avatar");
				// Avatar URL and invite code are stored before any download starts, so they are
				// saved even if the image never arrives.
				AppPreferences.savePref("friendsPortraitDefault", strAvatar, this); //头像
				AppPreferences.savePref("user_invite_code", strInvitecode, this); //邀请码
				// The shared flag is set before the thread starts, so a later reply in the same
				// process, such as on the next resume, skips the download while the flag stays
				// true.
				if(!AppConstants.testMode) { //每次启动客户端只拉取一次图片
					AppConstants.testMode = true;
					new Thread(new Runnable() {
						@Override
						public void run() {						
							// The outer thread only starts FileDownloadThread, which is given
							// handler; when a code 9 message with arg1 100 reaches the handler, it
							// calls showHeadPortrait for the avatar view.
							new FileDownloadThread(strAvatar, 
									"headportrait.jpg", 
									Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"download", 
									handler).start();
						}	
					}).start();			
					
				}				
				// Points are shown exactly as the server sent them, with no parsing or formatting.
				tvIntegral.setText(strPoints);					
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
									
		}		
	}
	
	//界面初始化
	public void initView() {
		tvUser.setText(strUser);//用户账号
		// Numbers shorter than 11 characters count as unbound and leave tvPhone untouched;
		// otherwise the first three characters and those at indexes 8 to 10 surround five stars,
		// so 12345678901 shows as 123*****901 and any characters past index 10 are dropped.
		if(strPhone.equals("")||strPhone.length()<11) { //手机号码验证
			btnPhone.setText(getString(R.string.account_info_screen_phone_bind));
		}else { //号码保护
			tvPhone.setText(strPhone.subSequence(0, 3)+""+ "*****"+ strPhone.substring(8, 11));
			btnPhone.setText(getString(R.string.account_info_screen_phone_change));
		}
		
		//退出
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "mine_quit");
				showQuitDialog();
			}
		});
		
		tvUser.setOnClickListener(new View.OnClickListener() { //用户账号
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "mine_account_info");
				Intent intent = new Intent(mContext, AccountInfoActivity.class);
				startActivity(intent);
			}
		});
		imgHeadPortrait.setOnClickListener(new View.OnClickListener() { //头像
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "mine_account_info");
				Intent intent = new Intent(mContext, AccountInfoActivity.class);
				startActivity(intent);
				
			}
		});
		
		btnPhone.setOnClickListener(new View.OnClickListener() { //手机号码
			
			@Override
			public void onClick(View v) {				
				MobclickAgent.onEvent(mContext,"mine_change_phone");
				// The branch is chosen by the button's current label, set here and in onResume, so
				// the change-phone check only runs when a number of at least 11 characters is
				// stored.
				if(btnPhone.getText().toString().equals(getString(R.string.account_info_screen_phone_change))) {
					showChangePhoneDialog();
				}else {
					Intent intent = new Intent(mContext,BindPhoneActivity.class);
					startActivity(intent);
				}			
			}
		});
		
		CouponTouch.setOnClickListener(new View.OnClickListener() { //优惠券
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "mine_coupon");
				Intent intent = new Intent(mContext, RechargeActivity.class);
				startActivity(intent);
			}
		});
		
		ShareTouch.setOnClickListener(new View.OnClickListener() { //分享/邀请码
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "mine_share_recommendation_code");
				Intent intent = new Intent(mContext, ShareCodeActivity.class);
				startActivity(intent);
				
			}
		});
		
		IntegralTouch.setOnClickListener(new View.OnClickListener() { //积分
			
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, "redeem_screen_earn_points");
				Intent intent = new Intent(mContext, IntegralActivity.class);
				startActivity(intent);
				
			}
		});
		
		// Item handling below relies on the order of the mine_menu array: positions 0 to 4 map to
		// the cases, and any other position does nothing.
		String[] menus = getResources().getStringArray(R.array.mine_menu);
		systemMenuAdapter = new SystemMenuAdapter(menus, this);
		listViewMenus.setAdapter(systemMenuAdapter);
		CloudUtils.setListViewHeight(listViewMenus);			
		listViewMenus.requestFocus();
		listViewMenus.requestFocusFromTouch();
		listViewMenus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void  onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch(position) {
				case 0: //激活码
					MobclickAgent.onEvent(mContext, "mine_invitation_code");
					showInvitation(); 
					break;
				case 1: //帐号信息
					MobclickAgent.onEvent(mContext, "mine_account_info");
					Intent intent = new Intent(mContext, AccountInfoActivity.class);
					startActivity(intent);
					break;	
				case 2: //常见问题
					MobclickAgent.onEvent(mContext, "mine_common_problem");
					Intent helpIntent = new Intent(mContext, WebViewActivity.class);
					helpIntent.putExtra(WebViewActivity.KEY_URL, "http://www.cloud-help.example/help.php");
					startActivity(helpIntent);
					break;				
				case 3: //反馈/建议QQ
					MobclickAgent.onEvent(mContext, "mine_feedback");		
					// Opens an external web link with ACTION_VIEW, so whichever app handles it is
					// launched outside this screen.
					Intent feedbackIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://qm.qq.com/cgi-bin/qm/qr?k=QQ_GROUP_KEY&t=QQ_GROUP_TOKEN"));
					startActivity(feedbackIntent);
					break;				
				case 4: //版本
					MobclickAgent.onEvent(mContext, "mine_about");
					Intent aboutIntent = new Intent(mContext, AboutUsActivity.class);
					startActivity(aboutIntent);
					break;						
				}	
		    }	
		});
	}
	
	//邀请码
	final void showInvitation() {
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
		// Stored in a field so onDestroy can dismiss it if the activity ends while it is open.
		dialogInvitation = dialog;
		View viewContent = LayoutInflater.from(this).inflate(R.layout.dlg_edittext_button, null);
		Button btnOk = (Button)viewContent.findViewById(R.id.dlg_btn_confirm);
		Button btnCancel = (Button)viewContent.findViewById(R.id.dlg_btn_cancel);
		final EditText edtInput = (EditText)viewContent.findViewById(R.id.dlg_edittext);
		final ImageView imgDelete = (ImageView)viewContent.findViewById(R.id.dlg_edittext_del);
		final LinearLayout lnrLayout = (LinearLayout)viewContent.findViewById(R.id.dlg_lnrlyt);
		TextView tvTitle = (TextView)viewContent.findViewById(R.id.dlg_textview);
		btnOk.setText(getString(R.string.mine_screen_activate));
		btnOk.setTextSize(15);
		btnCancel.setTextSize(15);
		
		CloudUtils.bindDeleteIcon(edtInput, imgDelete);
		CloudUtils.watchInputText(edtInput, imgDelete);
		CloudUtils.clearInputOnDelete(edtInput, imgDelete);
		edtInput.setHint(getString(R.string.mine_screen_invitation_code));
		edtInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		tvTitle.setText(getString(R.string.mine_screen_input_invitation_code));
		// Focus swaps the frame background; on focus the delete icon appears only when the trimmed
		// text is non-empty, and on blur it is always hidden.
		edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lnrLayout.setBackgroundResource(R.drawable.shape_edit_focus_bg);
					if (!edtInput.getText().toString().trim().equals("")){
						imgDelete.setVisibility(View.VISIBLE);
					}					
				}else {
					lnrLayout.setBackgroundResource(R.drawable.shape_edit_bg);
					imgDelete.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Trimmed before the checks, so a code of only spaces counts as empty.
				final String strCode = edtInput.getText().toString().trim();
				if(strCode.equals("")) {
					CloudUtils.showTip(mContext, getString(R.string.mine_screen_input_invitation_code));
				}else if(!NetworkUtil.isConnected(mContext)) {
					CloudUtils.showTip(mContext, getString(R.string.dlg_error_bad_network));
				}else {
					// This loading dialog stays up after the input dialog closes below, until
					// handlerActive receives code 66.
					dialogLinking = CloudUtils.createLoadingDialog(mContext, getString(R.string.login_screen_dlg_loading));
					dialogLinking.show();
				   new Thread(new Runnable() {	
						@Override
						public void run() {
							// Credentials come from stored preferences rather than the input, and
							// the activation request blocks on this worker thread.
							String strUserNme = AppPreferences.getPref("user_name", mContext);
							String strPwd = AppPreferences.getPref("password", mContext);
							String strEmail = AppPreferences.getPref("reg_email", mContext);
							String strRes = CloudUtils.activateInvitationCode(strUserNme, strPwd, strEmail, strCode);
							Handler h = handler;
							if(h != null) {
								Message msg = h.obtainMessage();
								msg.what = 66; //激活结果
								msg.obj = strRes;
								h.sendMessage(msg);
							}								
						}
						}).start();
					// The input dialog closes right after the thread starts, so only the loading
					// dialog is visible while the request runs.
					dialog.dismiss();
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});		
		dialog.setContentView(viewContent);
		dialog.setCanceledOnTouchOutside(false); //点外部不消失
		dialog.setCancelable(true);
		dialog.show();
	}
	
	//处理邀请码
	final void handlerActive(String strRes) {
		Logger.d("BY", "handlerActive-->strRes = " + strRes);			
		// The loading dialog is closed first so every outcome below ends with it hidden.
		if(dialogLinking!=null&&dialogLinking.isShowing())
			dialogLinking.dismiss();
		// Connectivity is checked again at result time; if the device went offline, the network
		// error is shown instead of the reply.
		if(!NetworkUtil.isConnected(mContext)) {
			CloudUtils.showMessage(mContext, getString(R.string.dlg_error_bad_network));
		}else if(strRes==null||strRes.equals("")) {			
		    CloudUtils.showMessage(mContext, getResources().getString(R.string.dlg_error_server_busy));
		}else {
			try {
				JSONObject jsonObject = new JSONObject(strRes);
				String isSuccess = jsonObject.getString("success");
				// Success is compared as the string true; anything else shows the server's msg
				// text, and a reply without success, or a failure without msg, lands in the catch
				// and shows server busy.
				if(isSuccess.equals("true")) {
					CloudUtils.showMessage(mContext, getString(R.string.mine_screen_activate_success));				
				}else {
					CloudUtils.showMessage(mContext, jsonObject.getString("msg"));				
				}				
			} catch (JSONException e) {
				e.printStackTrace();
				CloudUtils.showMessage(mContext, getResources().getString(R.string.dlg_error_server_busy));
			}							
		}
	}
	
	//手机号码
	final void showChangePhoneDialog() {
		// Confirmation step before rebinding: the user must retype the currently bound number.
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);
		View viewContent = LayoutInflater.from(this).inflate(R.layout.dlg_edittext_button, null);
		Button btnOk = (Button)viewContent.findViewById(R.id.dlg_btn_confirm);
		Button btnCancel = (Button)viewContent.findViewById(R.id.dlg_btn_cancel);
		final EditText edtInput = (EditText)viewContent.findViewById(R.id.dlg_edittext);
		final ImageView imgDelete = (ImageView)viewContent.findViewById(R.id.dlg_edittext_del);
		final LinearLayout lnrLayout = (LinearLayout)viewContent.findViewById(R.id.dlg_lnrlyt);
		btnOk.setTextSize(15);
		btnCancel.setTextSize(15);
		
		CloudUtils.bindDeleteIcon(edtInput, imgDelete);
		CloudUtils.watchInputText(edtInput, imgDelete);
		CloudUtils.clearInputOnDelete(edtInput, imgDelete);
		edtInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					lnrLayout.setBackgroundResource(R.drawable.shape_edit_focus_bg);
					if (!edtInput.getText().toString().trim().equals("")){
						imgDelete.setVisibility(View.VISIBLE);
					}					
				}else {
					lnrLayout.setBackgroundResource(R.drawable.shape_edit_bg);
					imgDelete.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		btnOk.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				String strInput = edtInput.getText().toString().trim();
				if(strInput.equals("")) {
					CloudUtils.showTip(mContext, getString(R.string.account_info_screen_phone_null));
				}else if(strInput.length() != 11) {
					CloudUtils.showTip(mContext, getResources().getString(R.string.forget_pwd_screen_input_mob));
				}else if(strInput.equals(strPhone)&&!strPhone.equals("")){					
					Intent intent = new Intent(mContext,BindPhoneActivity.class);
					startActivity(intent);
					dialog.dismiss();
				}else {
					CloudUtils.showTip(mContext, getString(R.string.account_info_screen_phone_error));
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});	
		
		dialog.setContentView(viewContent);
		dialog.setCanceledOnTouchOutside(false); //点外部不消失
		dialog.setCancelable(true);
		dialog.show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.d("BY", "onResume...");
		// Re-read on every resume and relabelled with the same 11-character masking as initView,
		// so a number changed in BindPhoneActivity appears on return.
		strPhone = AppPreferences.getPref("reg_phone", this);
		if(strPhone.equals("")||strPhone.length()<11) { //手机号码验证
			btnPhone.setText(getString(R.string.account_info_screen_phone_bind));
		}else { //号码保护
			tvPhone.setText(strPhone.subSequence(0, 3)+""+ "*****"+ strPhone.substring(8, 11));
			btnPhone.setText(getString(R.string.account_info_screen_phone_change));
		}
		// User info is fetched on every resume, including the first one right after onCreate.
		getUserInfo();
	}	
	
	//退出
	final void showQuitDialog() {		
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet);		
		View viewContent = LayoutInflater.from(this).inflate(R.layout.dlg_update_apk, null);
		Button btnOk = (Button)viewContent.findViewById(R.id.dlg_btn_update);
		Button btnCancel = (Button)viewContent.findViewById(R.id.dlg_btn_cancel);
		TextView tvMsg = (TextView)viewContent.findViewById(R.id.dlg_message);
		btnOk.setText(getResources().getString(R.string.cloud_computer_screen_dlg_quit));
		tvMsg.setText(getResources().getString(R.string.cloud_computer_screen_dlg_quit_hint));
		btnOk.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {		
				dialog.dismiss();
				quit();
			}
		});	
		btnCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});	
		dialog.setContentView(viewContent);
		dialog.setCanceledOnTouchOutside(false); //点外部、返回键不消失
		// With both cancel flags off, only the two buttons can close this dialog.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	final void quit() {
		// Broadcasts the kill action, then opens login with action resetPwd, signs the analytics
		// profile off and finishes this screen.
		sendBroadcast(new Intent("com.lornelia.kill")); //关闭云电脑
		Intent intent = new Intent(mContext, LoginActivity.class);
		intent.putExtra("action", "resetPwd");
		startActivity(intent);
		MobclickAgent.onProfileSignOff();
		finish();
	}
	
	/**
	 * Time of the last hint-showing back press; starting at 0 makes the first press always show
	 * the hint.
	 */
	long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		if (keyCode == KeyEvent.KEYCODE_BACK) { //双击退出
			// A press more than 2000 ms after the last hint is consumed and shows the hint again;
			// a press within 2000 ms broadcasts the kill action and falls through to default back
			// handling. For example, presses at 10.0 s and 11.5 s exit, while 10.0 s and 12.5 s
			// show the hint twice.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(this, getString(R.string.mainscreen_back_to_quit),Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
				return true;
			} else {
				sendBroadcast(new Intent("com.lornelia.kill")); //关闭云电脑
			}
		}
		return super.onKeyDown(keyCode, event);		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Dialogs still showing are dismissed so they don't outlive the activity window.
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		if (dialogInvitation != null && dialogInvitation.isShowing()) {
			dialogInvitation.dismiss();
		}
		// Queued results for all three codes are removed, then the field is nulled so workers that
		// finish later see null and send nothing.
		handler.removeMessages(66);
		handler.removeMessages(48);
		handler.removeMessages(9);
		handler = null;
	}
	
	/**
	 * Created by the no-argument constructor while the activity is built on the main thread, so it
	 * uses the main looper and its cases run on the UI thread.
	 */
	Handler handler = new Handler() {  //处理邀请码、用户信息、图片下载
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 66: //激活结果
				handlerActive((String)msg.obj);
				break;
			case 48: //用户信息
				handleUserInfo((String)msg.obj);
				break;
			case 9: //头像下载
				// Only arg1 100 refreshes the avatar view; other code 9 messages are ignored.
				if(msg.arg1 == 100) {
					CloudUtils.showHeadPortrait(imgHeadPortrait);
				}			
				break;
			}
		}		
	};

	
}
