/*
 * Hosts the login screen. On each start it may queue upgrade notices into the stored message list,
 * registers push notifications, restores saved credentials into the form, and may check for a
 * newer APK. Background threads do the network work, and the Handler passes their results back to
 * the UI thread as numbered messages: 6 carries the login reply, 7 the update reply, and 27 starts
 * the APK download. A successful login stores the user data and hands over to MainActivity.
 * onDestroy clears those messages and nulls the handler, and each worker thread checks for null
 * before posting.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.util.AppConstants;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.DownloadNotification;
import com.lornelia.util.FileDownloadThread;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "登录"界面
 * 
 */
@SuppressLint({ "ResourceAsColor", "SdCardPath", "SimpleDateFormat" })
public class LoginActivity extends BaseActivity implements OnClickListener
{
    /** "登录"按钮 */
    private Button btnLogin;
    /** "注册"按钮 */
    private ImageButton btnRegister;
    /** 帮助按钮 */
    private ImageButton btnHelp;
    /** 用户名输入框 */
    EditText edtUserName;
    /** 密码输入框 */
    EditText edtPassword;
    /** 是否记住密码 */
    CheckBox chkboxRememberPassword;
    /** "忘记密码？"*/
    TextView tvForgetPassword;
    /** 删除用户名按钮 */
    ImageView imgUnameDel;
    /** 删除密码按钮 */
    ImageView imgUpwdDel;
    /** 用户名框 */
    LinearLayout lnrlytUserName;
    /** 密码框 */
    LinearLayout lnrlytPassword;
    // Loading dialog for a login request. It is created only when the user pressed the login
    // button, and it is dismissed when the reply arrives or the activity is destroyed.
    private Dialog dialogLinking;
    // Progress notification for the APK download. It is created in case 27 of the handler and
    // updated in case 9.
    DownloadNotification myNotification;
    // Decoded download URL taken from the update reply. Case 27 of the handler reads it, so it
    // must be set before the download starts.
    String strAPKUpdateURL = "";
    // Set to "update" once the optional update dialog has been shown. It is passed to MainActivity
    // as the "updateFromeLogin" extra, so an empty string means no prompt was shown.
    private String strUpdate = "";
    // onResume resets this to false. In loginComputer, when there is no network, it decides
    // between showing a network tip and going straight to MainActivity.
    private boolean isHasLogin = false;
    // Becomes true only through the login button, and controls whether loginComputer shows the
    // loading dialog.
    private boolean isClickLogin = false;
    boolean bAutoLogin = true;
    
    // Watcher that shows or hides the password clear icon. It is set only when a remembered
    // password is restored, so it stays null otherwise.
    private TextWatcher twPwd;
    
    @Override
  	protected void onNewIntent(Intent intent) {
  		// Only this action is handled. Its access token starts the push service in mode 1, while
  		// initBaiduPush uses mode 0 with the manifest API key.
  		if("com.baidu.pushdemo.action.LOGIN".equals(intent.getAction()))
  		{
  			String accessToken = intent.getStringExtra("access_token");
  			PushManager.startWork(getApplicationContext(), 1, 
                    accessToken);
         } 
  	}
    
    /* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature must be requested before setContentView, or the platform throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppConstants.debugEnabled = false;
        setContentView(R.layout.activity_login_pc);
        
        // Loads the stored message count so that the new messages below are added after the
        // existing ones.
        PushMessageStore.msgCount = PushMessageStore.loadMsgCount(this);

        System.out.println("JP~~~ vode:"+AppPreferences.getPref("cloudpc_app_version_code", this)+","+CloudUtils.getVersionCode(this,"com.lornelia.cloud"));
        //被新版本覆盖升级,要发系统消息
        if(!AppPreferences.getPref("cloudpc_app_version_code", this).equals(CloudUtils.getVersionCode(this,"com.lornelia.cloud")+""))
        {
        	// Each notice increments the count, saves it, then stores the message at index count -
        	// 1. Starting from a count of 5, the three notices go to indexes 5, 6 and 7, and the
        	// final count is 8.
        	PushMessageStore.msgCount++;
    		PushMessageStore.saveMsgCount(PushMessageStore.msgCount, this);
    		PushMessage newFunctionMessage = new PushMessage(getResources().getString(R.string.msg_new_function_3),new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()),"0");
    		newFunctionMessage.setStrAction("bindEmail");
    		PushMessageStore.savePushMessage(newFunctionMessage,PushMessageStore.msgCount - 1, this);
    		
        	// The new version code is saved after the first notice, so the upgrade branch does not
        	// run again on later starts of the same version.
        	AppPreferences.savePref("cloudpc_app_version_code", CloudUtils.getVersionCode(this,"com.lornelia.cloud")+"", this);
        	
        	PushMessageStore.msgCount++;
    		PushMessageStore.saveMsgCount(PushMessageStore.msgCount, this);
    		newFunctionMessage = new PushMessage(getString(R.string.msg_new_function_2),new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()),"0");
    		// A "web" action carries the page to open as its action parameter.
    		newFunctionMessage.setStrAction("web");
    		newFunctionMessage.setStrActionParam("http://www.cloudpc.example/forum.php?mod=viewthread&tid=10089&fromuid=3");
    		PushMessageStore.savePushMessage(newFunctionMessage,PushMessageStore.msgCount - 1, this);
    		
       		PushMessageStore.msgCount++;
    		PushMessageStore.saveMsgCount(PushMessageStore.msgCount, this);
    		newFunctionMessage = new PushMessage(getString(R.string.msg_new_function_1),new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date()),"0");
    		newFunctionMessage.setStrAction("web");
    		newFunctionMessage.setStrActionParam("http://www.cloudpc.example/forum.php?mod=viewthread&tid=10645&fromuid=652248");
    		Logger.log("BY", "PUT URL = http://www.cloudpc.example/forum.php?mod=viewthread&tid=10645&fromuid=652248");
    		PushMessageStore.savePushMessage(newFunctionMessage,PushMessageStore.msgCount - 1, this);
        }
        // Order matters: the push setup and view binding must be done before checkUpdate, whose
        // result may show dialogs over this layout.
        initBaiduPush();
        initView();
        checkUpdate();
    }
	
	// Starts the push service with the API key from the manifest metadata. It then registers
	// notification style 1. Its layout, icon, title and text views are found by resource name, so
	// renaming those resources makes getIdentifier return 0.
	private void initBaiduPush()
	{
		 Resources resource = this.getResources();
	        String pkgName = this.getPackageName();

	        // Push: 无账号初始化，用api key绑定
	        PushManager.startWork(getApplicationContext(),
	                0,
	                Utils.getMetaValue(this, "api_key"));

	        // Push: 设置自定义的通知样式，编号1对应 setNotificationBuilder 的第二个参数
	        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
	                 getApplicationContext(), resource.getIdentifier(
	                		"notification_custom_builder", "layout", pkgName), resource
	                .getIdentifier("notification_icon", "id", pkgName), resource
	                .getIdentifier("notification_title", "id", pkgName), resource
	                .getIdentifier("notification_text", "id", pkgName));
	        // Pushed notifications are removed when tapped, and they play the default sound and
	        // vibration.
	        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
	        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
	                | Notification.DEFAULT_VIBRATE);
	        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
	        cBuilder.setLayoutDrawable(resource
	        		.getIdentifier("simple_notification_icon", "drawable", pkgName));
	        // The number 1 is the style ID that incoming pushes refer to.
	        PushManager.setNotificationBuilder(this, 1, cBuilder);
	}
	
     /**
     * 
     * <p>Description: 初始化各按钮</p>
     *      void
     */
    private void initView()
    {
        // Binds every widget. It restores the user name and password from preferences and attaches
        // the listeners for clear icons, focus highlights and clicks.
        edtUserName = ((EditText) findViewById(R.id.login_screen_id_username));
        edtPassword = ((EditText) findViewById(R.id.login_screen_id_password));
        chkboxRememberPassword = ((CheckBox) findViewById(R.id.loginscreen_id_remember_password));
        tvForgetPassword = ((TextView) findViewById(R.id.loginscreen_id_forget_password));
        btnLogin = ((Button) findViewById(R.id.loginscreen_id_login));
        btnRegister = (ImageButton) findViewById(R.id.loginscreen_id_register);
        imgUnameDel = (ImageView) findViewById(R.id.login_screen_id_username_del);
        imgUpwdDel = (ImageView) findViewById(R.id.login_screen_id_password_del);
        btnHelp = (ImageButton)findViewById(R.id.login_screen_id_help);
        lnrlytPassword = (LinearLayout)findViewById(R.id.loginscreen_id_password_layout);
        lnrlytUserName = (LinearLayout)findViewById(R.id.loginscreen_id_username_layout);
        
        // A remembered password is stored in preferences with rem_password set to "1". It is
        // written back into the field and the checkbox is ticked.
        if(AppPreferences.getPref("rem_password", LoginActivity.this).equals("1")){
        	edtPassword.setText(AppPreferences.getPref("password", LoginActivity.this));
        	chkboxRememberPassword.setChecked(true);
        	
        	twPwd = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// The clear icon is shown only while the trimmed password is not empty.
						if(!edtPassword.getText().toString().trim().equals("")){
							imgUpwdDel.setVisibility(View.VISIBLE);
						}else{
							imgUpwdDel.setVisibility(View.INVISIBLE);
						}
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					@Override
					public void afterTextChanged(Editable s) {
						imgUpwdDel.setVisibility(View.INVISIBLE);
					}
				};
            // This watcher is removed again in onResume unless the help screen is being opened on
            // first launch.
            edtPassword.addTextChangedListener(twPwd);//添加删除按钮
        }
        
        
        // Returning from registration with action "register" fills in the password saved in
        // preferences.
        if(getIntent().getStringExtra("action") != null && getIntent().getStringExtra("action").equals("register"))
        {
	        edtPassword.setText(AppPreferences.getPref("password",LoginActivity.this));
        }
        
        btnHelp.setOnClickListener(this);
        
        //密码框
        CloudUtils.bindClearButton(edtUserName, imgUnameDel);
        // CloudUtils wires each clear icon to its field, both for clicks and for text changes.
        CloudUtils.bindClearButton(edtPassword, imgUpwdDel);
        CloudUtils.bindClearWatcher(edtPassword, imgUpwdDel);
        CloudUtils.bindClearWatcher(edtUserName, imgUnameDel);
        
        edtUserName.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus the field's frame switches to the focus background, and the clear icon
				// appears only if there is text. On blur the icon is always hidden.
				if(hasFocus){
					lnrlytUserName.setBackgroundResource(R.drawable.shape_edit_focus_bg);
					if(!edtUserName.getText().toString().trim().equals("")){
						imgUnameDel.setVisibility(View.VISIBLE);
					}
				}else{
					lnrlytUserName.setBackgroundResource(R.drawable.shape_edit_bg);
					imgUnameDel.setVisibility(View.INVISIBLE);
				}
			}
		});
		edtPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					lnrlytPassword.setBackgroundResource(R.drawable.shape_edit_focus_bg);
					if(!edtPassword.getText().toString().trim().equals("")){
						imgUpwdDel.setVisibility(View.VISIBLE);
					}
				}else{
					lnrlytPassword.setBackgroundResource(R.drawable.shape_edit_bg);
					imgUpwdDel.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// Restores the last user name, which the login thread saves before every request.
		edtUserName.setText(AppPreferences
		        .getPref("user_name_input", LoginActivity.this));
		// 从激活页面跳转回来的
		Intent fromReg = getIntent();
		String strFrom = fromReg.getStringExtra("from");
		if (strFrom != null)
		{
		    // Returning from the activation screen also refills the saved password.
		    if (strFrom.equals("activating"))
		    {
		        edtPassword.setText(AppPreferences.getPref("password",
		                LoginActivity.this));
		    }
		}
		// 忘记密码
		tvForgetPassword.setOnClickListener(this);
		tvForgetPassword.setOnFocusChangeListener(new OnFocusChangeListener()
        {
		    @SuppressLint("ResourceAsColor")
		    @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
		        if (hasFocus)
		        {
		        	// The link is highlighted in blue while it has focus and turns back to white
		        	// when focus leaves.
		        	tvForgetPassword.setTextColor(Color.parseColor("#0099ff"));
		        }
		        else
		        {
		        	tvForgetPassword.setTextColor(Color.WHITE);
		        }
            }
        });

		// 登录
		btnLogin.setOnClickListener(this);

		// 注册
		btnRegister.setOnClickListener(this);
		// Applies the remembered password a second time, after the intent-based fills above, so
		// rem_password takes precedence over them.
		if (AppPreferences.getPref("rem_password", LoginActivity.this).equals(
		        "1"))
		{
		    edtPassword.setText(AppPreferences.getPref("password",
                    LoginActivity.this));
		}

		chkboxRememberPassword.setOnFocusChangeListener(new OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // The checkbox text is highlighted while focused, in the same blue as the
                    // forgot-password link.
                    chkboxRememberPassword.setTextColor(Color
                            .parseColor("#0099ff"));
                }
                else
                {
                    chkboxRememberPassword.setTextColor(Color
                            .parseColor("#ffffff"));
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears the offline-login shortcut each time the screen returns.
        isHasLogin = false;
        boolean isOk = true;
        // When no password is remembered and a forced logout is flagged, the remote desktop app is
        // removed. The first-launch help is shown only if that removal reports success.
        if (!AppPreferences.getPref("rem_password", LoginActivity.this)
                .equals("1") && AppConstants.forceLogout)
        {
            isOk = CloudUtils.removeRemoteApp(LoginActivity.this, "RemoteRdp.apk",
                    "com.lornelia.rdc.android");
        }
        /**
         * 如果是第一次启动软件，则进入帮助页面
         */
        if (isOk && AppPreferences.getPref(
                AppPreferences.firstLauncher400, LoginActivity.this)
                .equals(""))
        {
            /** 第一次启动软件，跳到帮助页面 */
            AppPreferences.savePref(
            		AppPreferences.firstLauncher400,
            		AppPreferences.firstLauncher400, LoginActivity.this);
            Intent intentHelp = new Intent(LoginActivity.this,
                    HelpActivity.class);
            intentHelp.putExtra("first", "first");
            startActivity(intentHelp);
        }
        else
        {
            // If the help screen is not opened, the password watcher is detached, so the clear
            // icon is left to the CloudUtils bindings.
            edtPassword.removeTextChangedListener(twPwd);
        }
    }
    
    // Runs on the main thread and turns worker results and UI triggers into dialogs, screen
    // changes and download steps. onDestroy removes all of these codes and sets the field to null.
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // 网络不可用
                case 2:
                    // Sent by onClick when the login button is pressed without a network.
                    CloudUtils.showAlert(LoginActivity.this, getResources()
                            .getString(R.string.dlg_error_bad_network));
                    break;
                // 登录返回
                case 6:
                    String strResult = (String)msg.obj;
                    handlerLoginResult(strResult);
                    break;
                // 软件更新
                case 7:
                    String strResultUpdate = (String)msg.obj;
                    handlerUpdateReuslt(strResultUpdate);
                    break;
                case 10:
                    // A failed download resets the retry guard, so case 27 can start a new
                    // download.
                    AppConstants.retryCount = 0;
                    CloudUtils.showTip(
                            LoginActivity.this,
                            getResources().getString(
                                    R.string.versioninfo_screen_dlg_download_failed));

                    break;
                case 9:
                    // arg1 is the progress percentage. At 100 the guard is reset and the
                    // downloaded APK path is built.
                    if (msg.arg1 == 100)
                    {
                        AppConstants.retryCount = 0;
                        String strApkPath = Environment
                                .getExternalStorageDirectory().getAbsolutePath()
                                + File.separator + "download"
                                + File.separator + "DL_CLOUD_COMPUTER.apk";
                        Intent intent;
                        // If the APK has the same package as this app, tapping the notification
                        // reopens this screen and a kill broadcast is sent. Otherwise the
                        // installer opens at once, and the notification gets an empty intent.
                        if (CloudUtils.isSamePackageApk(LoginActivity.this, getPackageName(), strApkPath))
                        {
                            intent = new Intent(LoginActivity.this,
                                    LoginActivity.class);
                            // app 被杀死
                            Intent intentKill = new Intent(
                                    "com.lornelia.kill");
                            sendBroadcast(intentKill);

                        }
                        else
                        {
                            intent = new Intent();
                            startActivity(CloudUtils.getInstallIntent(
                                    LoginActivity.this, strApkPath));
                        }
                        PendingIntent p = PendingIntent.getActivity(
                                LoginActivity.this, 1, intent,
                                1);
                        myNotification.setContentIntent(p);
                        myNotification.hideProgressBar();
                    }
                    // Progress is updated for every value, including the final 100.
                    myNotification.updateProgress(msg.arg1);
                    break;
                case 27:
                    // The guard keeps repeated triggers from starting a second download while
                    // retryCount is 1.
                    if (AppConstants.retryCount != 1)
                    {
                        AppConstants.retryCount = 1;
                        myNotification = new DownloadNotification(
                                LoginActivity.this, null, AppConstants.maxThreads);
                        // 先显示启动通知
                        myNotification.showStartNotification(
                                R.drawable.simple_notification_icon,
                                "\u661f\u8fb0\u684c\u9762", R.layout.item_notification);
                        myNotification.showProgressBar();
                        // The download thread receives this handler and saves the APK to the
                        // download folder on external storage under the fixed file name.
                        new FileDownloadThread(strAPKUpdateURL,
                                "DL_CLOUD_COMPUTER.apk", Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator
                                + "download", handler).start();
                    }
                    break;
                case 30:
                    CloudUtils.showTip(
                            LoginActivity.this,
                            getResources().getString(
                                    R.string.versioninfo_screen_dlg_has_no_sdcard));
                    break;
            }
        }

    };

    /**
     * @Description 升级包检测
     */
    private void checkUpdate()
    {
        // Asks the server for update info only if more than 72 hours have passed since the stored
        // check time. 72 * 60 * 60 * 1000 is 259,200,000 ms. A stored time 80 hours old passes the
        // test, and an empty value is treated as 0, so the check always runs.
        long dateTime = new Date().getTime();
        String strTime = AppPreferences.getPref("check_update_time",
                LoginActivity.this);
        Long lastTime = 0L;
        if (!strTime.equals(""))
        {
            lastTime = Long.parseLong((AppPreferences.getPref(
                    "check_update_time", LoginActivity.this)));
        }
        if (dateTime - lastTime > 72 * 60 * 60 * 1000)
        {
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    // This runs on a worker thread. The handler is copied into a local and checked
                    // for null, because onDestroy may have cleared it while the request was
                    // running.
                    String strUdpateInfo = CloudUtils.requestUpdateInfo(LoginActivity.this);
                    Handler updateHandler = handler;
                    if (null != updateHandler)
                    {
                        Message upadteMessage = updateHandler.obtainMessage();
                        upadteMessage.obj = strUdpateInfo;
                        upadteMessage.what = 7;
                    
                        updateHandler.sendMessage(upadteMessage);
                    }
                }
            }).start();
        }
    }

    // An empty reply shows a server-busy alert when the network is up, and a network tip
    // otherwise. Otherwise the JSON "success" field decides what happens: "false" does nothing,
    // and "true" reads path, msg and must.
    final void handlerUpdateReuslt(String strReuslt)
    {
        if (strReuslt == null || strReuslt.equals(""))
        {
            if (NetworkUtil.isNetworkAvailable(LoginActivity.this))
            {
                CloudUtils.showAlert(LoginActivity.this, getResources()
                        .getString(R.string.dlg_error_server_busy));
            }
            else
            {
                CloudUtils.showTip(
                        LoginActivity.this,
                        getResources().getString(
                                R.string.dlg_error_bad_network));
            }
        }
        else
        {
            try
            {
                JSONObject jsonupdate = new JSONObject(strReuslt);

                String strSuccess = jsonupdate.get("success").toString();
                if (strSuccess.equals("false"))
                {
                }
                else if (strSuccess.equals("true"))
                {
                    String strApkUrlUpdate = jsonupdate.getString("path");
                    String strUpdateMsg = jsonupdate.getString("msg");
                    // Stores the decoded, trimmed APK URL that case 27 downloads from.
                    strAPKUpdateURL = URLDecoder.decode(strApkUrlUpdate.trim());
                    String strMust = jsonupdate.getString("must");
                    // must equal to "1" shows the forced-update dialog, which gets the handler it
                    // uses to send its own messages. Any other value offers the optional dialog.
                    if (strMust != null && strMust.equals("1"))
                    {

                        // ！需要强制更新
                         CloudUtils.showForceUpdateDialog(strUpdateMsg, handler,
                        		 this);
                    }
                    else
                    {
                        showUpdate(strUpdateMsg);
                    }
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * @Description 提醒升级
     * 
     * @param updateMessage
     */
    private void showUpdate(String updateMessage)
    {
        // The optional update prompt cannot be cancelled by touching outside or pressing back, so
        // one of its two buttons must be used.
        final Dialog dlgUpdate = new Dialog(this, R.style.style_dlg_fillet);

        LayoutInflater inflaterUpdate = LayoutInflater.from(this);
        View viewUpdate = inflaterUpdate.inflate(R.layout.dlg_update_apk, null);

        Button btnUpdate = (Button)viewUpdate.findViewById(R.id.dlg_btn_update);
        Button btnCancel = (Button)viewUpdate.findViewById(R.id.dlg_btn_cancel);
        TextView tvMessage = (TextView)viewUpdate
                .findViewById(R.id.dlg_message);

        btnUpdate.setText(R.string.versioninfo_screen_dlg_update_now);
        btnCancel.setText(R.string.versioninfo_screen_dlg_update_later);
        tvMessage.setText(updateMessage);

        // 立即升级
        btnUpdate.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // "Update now" sends message 27, which starts the download with the URL stored
                // earlier.
                dlgUpdate.dismiss();
                if (null != handler)
                {
                    Message updateMessage = handler.obtainMessage();
                    updateMessage.what = 27;
                    handler.sendMessage(updateMessage);
                }
            }
        });
        // 以后再说
        btnCancel.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // "Later" saves the current time as the last check time, which postpones the next
                // check by 72 hours.
                AppPreferences.savePref("check_update_time",
                        new Date().getTime() + "", LoginActivity.this);
                dlgUpdate.dismiss();

            }
        });
        // Marks that a prompt was shown, for the MainActivity extra, and records when it was shown
        // under a separate key.
        strUpdate = "update";
        AppPreferences.savePref("check_update_time_one",
                new Date().getTime() + "", LoginActivity.this);
        dlgUpdate.setContentView(viewUpdate);
        dlgUpdate.setCanceledOnTouchOutside(false);
        dlgUpdate.setCancelable(false);
        dlgUpdate.show();
    }
    @Override
    public void onClick(View v)
    {
        // Routes taps on the four clickable views. Forgot-password, register and help open their
        // screens and log an analytics event. Login goes to loginComputer only when the network is
        // available, and otherwise sends message 2.
        switch (v.getId())
        {
            // "忘记密码?"
            case R.id.loginscreen_id_forget_password:
            	MobclickAgent.onEvent(LoginActivity.this, "forgot_pwd_01");
                // "重置密码"界面
                startActivity(new Intent(LoginActivity.this,
                        ForgetPasswordMobActivity.class));
                break;

            // "登录"按钮
            case R.id.loginscreen_id_login:
                if (NetworkUtil.isNetworkAvailable(LoginActivity.this))
                {
                    isClickLogin = true;
                    loginComputer();
                }
                else
                {
                    if (null != handler)
                    {
                        handler.sendEmptyMessage(2);
                    }
                }
                break;

            // "注册"按钮
            case R.id.loginscreen_id_register:
            	MobclickAgent.onEvent(LoginActivity.this, "register01");
            	startActivity(new Intent(LoginActivity.this,
            			RegisterByMobActivity.class));
                break;
            case R.id.login_screen_id_help:
            	MobclickAgent.onEvent(LoginActivity.this, "help01");
            	Intent helpIntent = new Intent(LoginActivity.this,
                        WebViewActivity.class);
            	helpIntent.putExtra(WebViewActivity.KEY_URL, "http://www.cloudpc.example/help.php");
                startActivity(helpIntent);
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Sends the app-wide kill broadcast before the default back handling closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 直接退出
            Intent intent = new Intent("com.lornelia.kill");
            sendBroadcast(intent);

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @Description 登录功能,请求数据
     */
    private void loginComputer()
    {
        // Reads both fields and handles the no-network cases first. Then it requires a non-empty
        // user name and password before starting a worker thread that posts the reply as message
        // 6. The checks are for exact empty strings, so spaces alone are accepted.
        final String userName = edtUserName.getText().toString();
        final String password = edtPassword.getText().toString();
        if (!NetworkUtil.isNetworkAvailable(LoginActivity.this)
                && !isHasLogin)
        {
            CloudUtils
                    .showTip(
                            LoginActivity.this,
                            getResources().getString(
                                    R.string.dlg_error_bad_network));
        }
        else if (!NetworkUtil.isNetworkAvailable(LoginActivity.this)
                && isHasLogin)
        {
            // Without a network, the shortcut opens MainActivity only if isHasLogin is true.
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
        else
        {
            if (userName.equals(""))
            {
                CloudUtils.showTip(LoginActivity.this, getResources()
                        .getString(R.string.login_screen_input_username));
            }
            else if (password.equals(""))
            {
                CloudUtils.showTip(LoginActivity.this, getResources()
                        .getString(R.string.login_screen_input_password));
            }
            else
            {
                if (isClickLogin)
                {
                    dialogLinking = CloudUtils
                            .createLoadingDialog(LoginActivity.this, getResources().getString(
                                    R.string.login_screen_dlg_loading));
                    dialogLinking.show();
                }
                // 启动子线程登录
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    	// The user name is saved before the request, so it is restored next time
                    	// even if the login fails.
                    	AppPreferences
                        .savePref("user_name_input", userName, LoginActivity.this);
                    	// The push channel ID is sent with the credentials.
                    	String strResult = CloudUtils.login(
                    			userName, password, AppPreferences.getPref("channel_id", LoginActivity.this), LoginActivity.this);
                        Handler loginHandler = handler;
                        if (loginHandler != null)
                        {
                            Message msg = loginHandler.obtainMessage();
                            msg.what = 6;
                            msg.obj = strResult;
                            loginHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        }
    }

    // Runs on the main thread with the message 6 reply. It closes the loading dialog, handles
    // empty replies like the update path, treats a reply containing "CO103" as wrong credentials,
    // and otherwise completes the login.
    final void handlerLoginResult(String strResult)
    {
    	Logger.log("BY", "LoginActivity-->strResult = "+strResult);
        dialogLinking.dismiss();
        if (strResult == null || strResult.equals(""))
        {
            if (NetworkUtil.isNetworkAvailable(LoginActivity.this))
            {
                CloudUtils.showAlert(LoginActivity.this, getResources()
                        .getString(R.string.dlg_error_server_busy));
            }
            else
            {
                CloudUtils.showTip(
                        LoginActivity.this,
                        getResources().getString(
                                R.string.dlg_error_bad_network));
            }
        }
        else
        {
            if (strResult.contains("CO103"))
            {
                // 登陆错误
                CloudUtils.showAlert(
                        LoginActivity.this,
                        getResources().getString(
                                R.string.dlg_error_username_pwd));
            }
            else
            {
                // 保存是否记住密码
                if (chkboxRememberPassword.isChecked())
                {
                    AppPreferences.savePref("rem_password", "1",
                            LoginActivity.this);
                }
                else
                {
                    AppPreferences.savePref("rem_password", "0",
                            LoginActivity.this);

                }
                // 获取用户信息，保存在Preference里面
                CloudUtils.saveUserInfo(strResult, LoginActivity.this);

                // 启动主窗体（已登录云电脑）
                Intent intentToMainAcitvity = new Intent(LoginActivity.this,
                        MainActivity.class);
                // Passes "update" if the optional update dialog was shown, otherwise an empty
                // string.
                intentToMainAcitvity.putExtra("updateFromeLogin", strUpdate);
                startActivity(intentToMainAcitvity);
                
                /**
                 * 友盟
                 * 登录之后统计用户
                 */
                MobclickAgent.onProfileSignIn(AppPreferences.getPref("user_name", LoginActivity.this));
                // 关闭本Activity
                finish();
            }
        }
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a loading dialog that is still showing, which keeps the window from leaking.
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
				
		// Removes every message code this handler uses. Setting it to null then stops the login
		// and update threads, which check for null, from posting after the screen is gone.
		handler.removeMessages(7);
		handler.removeMessages(6);
		handler.removeMessages(2);
		handler.removeMessages(9);
		handler.removeMessages(10);
		handler.removeMessages(27);
		handler.removeMessages(30);
		handler = null;
		
	}
    
}
