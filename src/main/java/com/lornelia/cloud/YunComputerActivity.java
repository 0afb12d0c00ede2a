/*
 * Shows the user's cloud computers as two expandable groups, VIP accounts and VDI accounts, next
 * to a test-package panel and a push-message list, and runs every connect and management action on
 * them. Most actions check the network, show a loading dialog and start a worker thread that calls
 * a CloudUtils request with the shared handler. The reply arrives as a Message whose what code
 * picks a handlerXxx method on the main thread. That method dismisses the dialog, reads the JSON
 * or status text, and then shows a message, chains to the next request, or writes an RDP file and
 * launches it through connRemote. onChildClick and showWindow set vipAccount, vdiAccount and the
 * packageType preference before any menu action reads them, and strLoginFrom, strVdiAction and
 * TEST_ACTION must be set before their request so the reply takes the right branch. A VIP connect
 * runs isInTemporary, then getConcurrentNum, then an optional kick-out or mobile-network prompt,
 * then vipLoginComputer and handlerLoginResult.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.util.RemoteApp;
import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lornelia.adapter.MsgAdapter;
import com.lornelia.adapter.TuserAdapter;
import com.lornelia.adapter.YunComputerAdapter;
import com.lornelia.util.AppConstants;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.lornelia.entities.DeviceInfo;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.entities.RecordInfo;
import com.lornelia.widget.ScrollDisabledExpandableListView;
import com.lornelia.widget.MenuWindow;
import com.qq.e.ads.appwall.APPWall;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YunComputerActivity extends BaseActivity implements ExpandableListView.OnChildClickListener
{
	/**
	 * Action codes for a test-account operation. getTestAccountInfo stores one in TEST_ACTION, and
	 * handlerTestAccountInfo compares it against these constants once the login info reply
	 * arrives.
	 */
	public static final int FILE_MANAGER = 0; 
	public static final int DESKTOP_OPTIMIZATION = 1; 
	public static final int SYSTEM_RESET = 2; 
	public static final int LOG_OUT = 3; 
	public static final int CHANGE_SERVER = 4; 
	/**
	 * Static, so the expand state outlives this activity instance; setData reads both flags on
	 * every rebuild to decide which of groups 0 and 1 to expand.
	 */
	public static boolean bVIPExpanded = true; 
	public static boolean bVDIExpanded = false; 
	Context mContext; 

	/**
	 * Last clicked row, written by onChildClick and showWindow; isInTemporary passes
	 * groupClickPosition to the server request so it knows whether the VIP or the VDI account
	 * applies.
	 */
	public int childClickPosition = 0; 
	public int groupClickPosition = 0; 
	/**
	 * Loading dialog for the test-account flows; loginTestAccount and getTestAccountInfo show it,
	 * and handlerActive and handlerTestAccountInfo dismiss it.
	 */
	private Dialog dialogLinking; 
	/**
	 * Shown by isInTemporary and again by vipLoginComputer; each step of the VIP connect chain
	 * dismisses it before the next step may replace it with a new instance.
	 */
	private Dialog dialogVipLinking; 
	private Dialog dialogTemporarying; 
	private Dialog dialogVdiLogin; 
	private Dialog dialogLogouting; 
	private Dialog dialogBooting; 
	private Dialog dialogRestarting; 
	private Dialog dialogReseting; 
	private Dialog dialogResetingHaohua; 
	private Dialog dialogExchanging; 
	private Dialog dialogPagUpdating; 
	private Dialog dialogOptimizing; 
	Dialog dialogRenameing; 
	/**
	 * Read together with NetworkUtil.getNetworkType(mContext) == 0 before a VIP connect; while
	 * true, that network type gets the showMobileDialog confirmation first.
	 */
	boolean bShowMobilDialog = true; 
	/**
	 * Index of the user picked in the kick-out dialog; showTDialog resets it to 0, a list tap sets
	 * it, and the confirm button reads strs[NAME_SELECT].
	 */
	public static int NAME_SELECT = 0; 
	
	private IntentFilter filter; 
	
	private onClickListener clickListener; 
	private OnItemClick itemClick; 
	
	private ImageView imgExercise; 
	private ImageView imgPreferential; 
	private ImageView imgSign; 
	
	private RelativeLayout rltlytExercise; 
	private RelativeLayout rltlytPreferential; 
	private RelativeLayout rltlytSign; 
	private RelativeLayout rltlytGame; 
	// message
	ListView listViewMsgs; 
	List<PushMessage> listMsg; 
	MsgAdapter msgAdapter; 
	private LinearLayout lnrlytTestPackage; 
	private TextView tvTestPagHint, tvTestPagName; 
	private ImageView imgTestMenu; 
	private MenuWindow menuWindow; 
	
	private Button btnTestPackageFirst; 
	private LinearLayout lnrlytTestPackageFirst; 
	private TextView tvTestPagHintFirst; 
	
	/**
	 * Routes the LOGIN_CALLBACK reply. "loginComputer" goes to handlerLoginResult and
	 * "getTestAccountInfo" goes to handlerTestAccountInfo; any other value, such as "onResume",
	 * matches neither branch, so the reply is not handled by this activity.
	 */
	String strLoginFrom = ""; 
	private String strVipType = ""; 
	/**
	 * Holds one of the three ACTION_VDI_* values. It is set just before getVdiState, because
	 * handlerVdiUserState decides from it whether a state reply means connect, boot or restart.
	 */
	private String strVdiAction = ""; 
	private final String ACTION_VDI_RESTART = "vdiRestart"; 
	private final String ACTION_VDI_BOOT = "vdiBoot"; 
	private final String ACTION_VDI_LOGIN = "vdiLogin"; 
	
	private ScrollDisabledExpandableListView expandableListView; 
	private YunComputerAdapter packageAdapter; 
	/**
	 * Exactly two maps, index 0 for VIP and index 1 for VDI, each with "groupName" and
	 * "groupItems"; onChildClick reads the item count from here to detect the purchase row.
	 */
	private List<Map<String, Object>> groupList; 
	private List<DeviceInfo> vipAccounts; 
	private List<RecordInfo> vdiAccounts; 
	/**
	 * Currently selected accounts; both stay null until a row or menu is chosen, and every VIP or
	 * custom menu action, the rename dialog and the temporary login dereference them.
	 */
	DeviceInfo vipAccount; 
	RecordInfo vdiAccount; 
	/**
	 * Formats the local-time stamp saved as "system_restore_time" when the user confirms a reset
	 * or an optimization.
	 */
	private SimpleDateFormat format; 
	@SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg)
		{
			String strRes = ""; 
			switch (msg.what)
			{
			// A single login-info request serves both the VIP connect and the test-account
			// actions, so strLoginFrom decides which handler reads the reply.
			case CloudUtils.LOGIN_CALLBACK:
				strRes = (String)msg.obj; 
				// 根据登录信息的请求来源分发结果
				if (strLoginFrom.equals("loginComputer"))
					handlerLoginResult(strRes); 
				else if (strLoginFrom.equals("getTestAccountInfo"))
					handlerTestAccountInfo(strRes, TEST_ACTION); 
				break; 
			case CloudUtils.ACTIVE_CALLBACK:
				strRes = (String)msg.obj; 
				handlerActive(strRes); 
				break; 
			case CloudUtils.GET_VALUE_CALLBACK:
				strRes = (String)msg.obj; 
				handlerGetValue(strRes); 
				break; 
			// No payload; the test panel is redrawn from the stored preferences.
			case CloudUtils.TEST_PACKAGE_UPDATED:
				initTestUI(); 
				break; 
			case CloudUtils.RENAME_VIP_PACKAGE:
				strRes = (String)msg.obj; 
				handlerRename(strRes); 
				break; 
			case CloudUtils.GET_VDI_STATE_SUCCESS:
				strRes = (String)msg.obj; 
				handlerVdiUserState(strRes); 
				break; 
			// Uses the code defined in IntegralActivity; this case is what starts loginTemporary
			// after the user has obtained temporary time.
			case IntegralActivity.TEMPORARY_CHANGE_OK:
				loginTemporary(); 
				break; 
			case CloudUtils.IS_IN_TEMPORARY_SUCCESS: 
				strRes = (String)msg.obj; 
				handlerIsInTemporary(strRes); 
				break; 
			case CloudUtils.LOGIN_TEMPORARY_SUCCESS:
				strRes = (String)msg.obj; 
				handlerLoginTemporary(strRes); 
				break; 
			case CloudUtils.LOGINOUT_SUCCESS:
				strRes = (String)msg.obj; 
				handlerLoginout(strRes); 
				break; 
			case CloudUtils.GET_CONCURRENT_NUM_SUCCESS:
				strRes = (String)msg.obj; 
				handlerConcurrentNum(strRes); 
				break; 
			case CloudUtils.CLICK_OUT_USER_SUCCESS:
				strRes = (String)msg.obj; 
				handlerClickOutUser(strRes); 
				break; 
			case CloudUtils.BOOT_VDI_SUCCESS:
				strRes = (String)msg.obj; 
				handlerVdiBoot(strRes); 
				break; 
			case CloudUtils.RESTART_SYSTEM_SUCCESS:
				strRes = (String)msg.obj; 
				handlerRestartSystem(strRes); 
				break; 
			case CloudUtils.OPTIMIZE_VDI_SUCCESS:
				strRes = (String)msg.obj; 
				handOptimization(strRes); 
				break; 
			case CloudUtils.RESET_HAOHUA_SUCCESS:
				strRes = (String)msg.obj; 
				handResetHaohua(strRes); 
				break; 
			case CloudUtils.RESET_SUCCESS:
				strRes = (String)msg.obj; 
				handReset(strRes); 
				break; 
			case CloudUtils.EXCHANGE_SERVER_SUCCESS:
				strRes = (String)msg.obj; 
				handlerExchangeServer(strRes); 
				break; 
			case CloudUtils.PACKAGE_UPDATE_SUCCESS:
				strRes = (String)msg.obj; 
				handlerPagUpdate(strRes); 
				break; 
			default:
				break; 
			}
		}
	}; 

	/**
	 * Fetches login info off the main thread; the result returns through handler as
	 * LOGIN_CALLBACK, so strLoginFrom must already hold the caller's tag.
	 */
	private void getLoginInfo()
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				CloudUtils.getLoginInfo(mContext, handler); 
			}
		}); 
		t.start(); 
	}

	/**
	 * Persists the server-supplied values with CloudUtils.saveValues. An empty reply is ignored,
	 * and malformed JSON is only logged, so the stored values stay as they were.
	 */
	final void handlerGetValue(String strRes)
	{
		Logger.log("BY", "Yuncomputer-->handlerGetValue-->strRes = " + strRes); 
		if (!strRes.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				CloudUtils.saveValues(mContext, json); 
			}
			catch (JSONException e)
			{
				Logger.log("BY", "E = " + e.getMessage()); 
				e.printStackTrace(); 
			}
		}
	}
	/**
	 * Order matters: the two listeners are built before initView because initView attaches them to
	 * the views, and listeners created afterwards would leave null attached. The receiver
	 * registered here is unregistered in onDestroy, and getValue passes the stored "getValueTime"
	 * preference.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_yuncomputer); 
		mContext = this; 
		MobclickAgent.onEvent(this, "main_screen_cloud_pc"); // Umeng 统计
		
		format = new SimpleDateFormat("yyyy/MM/dd HH:mm"); 
		
		itemClick = new OnItemClick(); 
		clickListener = new onClickListener(); 
		initView(); 
		
		//register broadcast
		filter = new IntentFilter(); 
		filter.addAction("com.lornelia.action.message"); 
		registerReceiver(msgReceiver, filter); 

		CloudUtils.getValue(mContext, handler, AppPreferences.getPref("getValueTime", mContext)); 
	}

	/**
	 * Runs only with a network. The "onResume" tag makes the login-info reply fall through both
	 * dispatch branches, and the test panel is redrawn from preferences.
	 */
	@Override
	protected void onResume()
	{
		super.onResume(); 
		if(NetworkUtil.isNetworkAvailable(this))
		{
			strLoginFrom = "onResume"; 
			getLoginInfo(); 
			initTestUI(); 
		}
	}
	
	/**
	 * A stored "testAccountHave" of "1" shows the returning-user panel with its hint; any other
	 * value, including empty, shows the first-time panel with its own hint and login button.
	 */
	final void initTestUI()
	{
		Logger.log("BY", "onResume-->DEMOSET_HAVE = " + AppPreferences.getPref("testAccountHave", mContext)); 
		if (AppPreferences.getPref("testAccountHave", mContext).equals("1"))
		{
			lnrlytTestPackage.setVisibility(View.VISIBLE); 
			lnrlytTestPackageFirst.setVisibility(View.GONE); 
			tvTestPagHint.setText(AppPreferences.getPref("valueMainTestpagHint", mContext)); //免费套餐 文案
		}
		else
		{
			lnrlytTestPackage.setVisibility(View.GONE); 
			lnrlytTestPackageFirst.setVisibility(View.VISIBLE); 
			tvTestPagHintFirst.setText(AppPreferences.getPref("valueMainTestpagFirstHint", mContext)); 
		}
	}
	
	/**
	 * Last step of the VIP connect chain. It shows a fresh dialogVipLinking and tags the login
	 * request so that handlerLoginResult receives the reply.
	 */
	private void vipLoginComputer()
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			dialogVipLinking = CloudUtils.createLoadingDialog(this, getResources().getString(R.string.login_screen_dlg_loading)); 
			dialogVipLinking.show(); 
			strLoginFrom = "loginComputer"; 
			getLoginInfo(); 
		}
	}
	
	/**
	 * A reply containing "CO103" is passed to the login-conflict handler. Otherwise the login info
	 * is saved first, the RDP file is written with the stored port (default "3390" when the
	 * preference is empty) and the remote session is launched. An expired VIP account stops before
	 * the file is written, because isVipDeadline shows its own message. Any exception in that
	 * block shows the server-busy error.
	 */
	final void handlerLoginResult(String strRes)
	{
		//关闭dialog
		if (dialogVipLinking != null && dialogVipLinking.isShowing())
		{
			dialogVipLinking.dismiss(); 
		}
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			if (strRes != null && !strRes.equals(""))
			{
				if (strRes.contains("CO103"))
				{
					CloudUtils.handleLoginConflict(mContext); 
				}
				else
				{
					CloudUtils.saveLoginInfo(strRes, this); 
					
					try
					{
						String rdp_port = AppPreferences.getPref("rdp_port", this); 
						if (rdp_port.equals(""))
						{
							rdp_port = "3390"; 
						}
						if (!isVipDeadline(vipAccount.getEmail()))
						{
							RemoteApp.makeRdpFile(this, vipAccount.getId(), vipAccount.getName(), vipAccount.getOwner(), rdp_port); 
							
							try
							{
								// false marks a direct VIP session; the menu actions then use the
								// vipAccount fields instead of the temporary* preferences.
								AppConstants.updateFlag = false; 
								connRemote(); 
							}
							catch (Exception e)
							{
								e.printStackTrace(); 
							}
						}
					}
					catch (Exception e)
					{
						e.printStackTrace(); 
						CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
					}
				}
			}
			else
			{
				// An empty reply also rewrites both test-panel hints from the stored preference
				// texts.
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
				
				tvTestPagHint.setText(AppPreferences.getPref("valueMainTestpagHint", mContext)); //免费套餐 文案
				tvTestPagHintFirst.setText(AppPreferences.getPref("valueMainTestpagFirstHint", mContext)); 
			}
			
		}
	}
	/**
	 * listMsg is loaded before the adapter is created, and the expandable list is looked up before
	 * setData, which sets its adapter. msgAdapter is only created while it is null, so the adapter
	 * is not rebuilt if this runs again.
	 */
	private void initView()
	{
		listMsg = PushMessageStore.loadPushMessages(AppPreferences.getPref("push_tag", this), this); 
		expandableListView = (ScrollDisabledExpandableListView)findViewById(R.id.yuncomputer_screen_id_expandablelist); 
		setData(); 
		imgExercise = (ImageView)findViewById(R.id.yuncomputer_screen_id_exercise_img); 
		imgPreferential = (ImageView)findViewById(R.id.yuncomputer_screen_id_preferential_img); 
		imgSign = (ImageView)findViewById(R.id.yuncomputer_screen_id_sign_img); 
		rltlytExercise = (RelativeLayout)findViewById(R.id.yuncomputer_screen_id_exercise); 
		rltlytPreferential = (RelativeLayout)findViewById(R.id.yuncomputer_screen_id_preferential); 
		rltlytSign = (RelativeLayout)findViewById(R.id.yuncomputer_screen_id_sign); 
		rltlytGame = (RelativeLayout)findViewById(R.id.yuncomputer_screen_id_game); 
		
		listViewMsgs = (ListView)findViewById(R.id.yuncomputer_screen_id_listview); 
		lnrlytTestPackage = (LinearLayout)findViewById(R.id.yuncomputer_screen_id_test_package); 
		lnrlytTestPackageFirst = (LinearLayout)findViewById(R.id.yuncomputer_screen_id_test_packagefirst); 
		btnTestPackageFirst = (Button)findViewById(R.id.yuncomputer_screen_id_connect_test_first); //新人登录
		tvTestPagHintFirst = (TextView)findViewById(R.id.yuncomputer_screen_id_testhint_first); //登录说明 文案
		tvTestPagHint = (TextView)findViewById(R.id.yuncomputer_screen_id_test_package_hint); 
		tvTestPagName = (TextView)findViewById(R.id.yuncomputer_screen_id_test_package_name); 
		imgTestMenu = (ImageView)findViewById(R.id.yuncomputer_screen_id_test_menu); 
		tvTestPagName.setText(AppPreferences.getPref("test_package_name", this)); 

		rltlytExercise.setOnClickListener(clickListener); 
		rltlytPreferential.setOnClickListener(clickListener); 
		rltlytSign.setOnClickListener(clickListener); 
		rltlytGame.setOnClickListener(clickListener); 
		
		lnrlytTestPackage.setOnClickListener(clickListener); 
		btnTestPackageFirst.setOnClickListener(clickListener); 
		
		if (msgAdapter == null)
		{
			msgAdapter = new MsgAdapter(listMsg, this); 
		}
		listViewMsgs.setAdapter(msgAdapter); 
		listViewMsgs.setVerticalScrollBarEnabled(true); 
		
		expandableListView.setOnChildClickListener(this); 
		imgTestMenu.setOnClickListener(clickListener); 
		// Long-press on the test panel flips AppConstants.TESTMODE between 1 and 0 and shows the
		// new mode; any other value is left unchanged. Returning false leaves the event
		// unconsumed.
		lnrlytTestPackage.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				if (AppConstants.TESTMODE == 1)
				{
					AppConstants.TESTMODE = 0; 
					CloudUtils.showMessage(mContext, "正式模式"); 
				}
				else if (AppConstants.TESTMODE == 0)
				{
					AppConstants.TESTMODE = 1; 
					CloudUtils.showMessage(mContext, "测试模式"); 
				}

				return false; 
			}
		}); 
		// Toggles TESTMODE the same way, but only for the row whose id equals getCount() - 1. For
		// example, with a count of 5, id 4 toggles and id 2 returns false at once.
		expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (parent.getCount() != (id + 1))
				{
					return false; 
				}
				if (AppConstants.TESTMODE == 1)
				{
					AppConstants.TESTMODE = 0; 
					CloudUtils.showMessage(mContext, "正式模式"); 
				}
				else if (AppConstants.TESTMODE == 0)
				{
					AppConstants.TESTMODE = 1; 
					CloudUtils.showMessage(mContext, "测试模式"); 
				}

				return false; 
			}
		}); 
		
	}

	/**
	 * Saving "packageTest" first matters because OnItemClick reads packageType to decide what each
	 * menu position does.
	 */
	final void showTestMenu()
	{
		// 实例化弹出菜单
		AppPreferences.savePref("packageType", "packageTest", mContext); 
		menuWindow = new MenuWindow(clickListener, itemClick, mContext); 
		menuWindow.setupMenu(); 
		// 显示窗口
		menuWindow.showAtLocation(findViewById(R.id.yuncomputer_screen), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	
	/**
	 * Stores the tapped row and sets packageType: VIP status "1" gives "packageVipUpdate", other
	 * VIP statuses give "packageVip", and group 1 gives "packageCustom". Any other group keeps the
	 * previous type and selection. The menu shares clickListener and itemClick, so menu taps come
	 * back into this activity.
	 */
	public void showWindow(int groupPosition, int childPosition)
	{
		this.groupClickPosition = groupPosition; 
		this.childClickPosition = childPosition; 
		if (groupPosition == 0)
		{
			vipAccount = vipAccounts.get(childPosition); 
			if (vipAccount.getStatus().equals("1"))
			{
				AppPreferences.savePref("packageType", "packageVipUpdate", mContext); 
			}
			else
			{
				AppPreferences.savePref("packageType", "packageVip", mContext); 
			}
		}
		else if (groupPosition == 1)
		{
			AppPreferences.savePref("packageType", "packageCustom", mContext); 
			vdiAccount = vdiAccounts.get(childPosition); 
		}

		// 实例化弹出菜单
		menuWindow = new MenuWindow(clickListener, itemClick, mContext); 
		menuWindow.setupMenu(); 
		// 显示窗口
		menuWindow.showAtLocation(findViewById(R.id.yuncomputer_screen), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	
	/**
	 * Rebuilds both groups from the stored VIP and VDI accounts, copying each into a new list,
	 * then installs a new adapter and re-expands from the static flags. The fields vipAccounts and
	 * vdiAccounts keep the loaded lists that onChildClick indexes into.
	 */
	final void setData()
	{
		String strGroupHead = ""; 
		String strGroupTail = ""; 
		groupList = new ArrayList<Map<String, Object>>(); 

		strGroupHead = AppPreferences.getPref("vip_package_name", this); 
		strGroupTail = AppPreferences.getPref("sub_package_name", this); 
		vipAccounts = AppPreferences.loadVipAccounts(this); 
		Logger.log("BY", "YunComputerActivity-->vip num = " + vipAccounts.size()); 
		Map<String, Object> vipMap = new HashMap<String, Object>(); 
		List<DeviceInfo> vipGroupItems = new ArrayList<DeviceInfo>(); 
		for (int i = 0; i < vipAccounts.size(); i++)
		{
		    vipGroupItems.add(vipAccounts.get(i)); 
		}
		vipMap.put("groupName", strGroupHead); 
		vipMap.put("groupItems", vipGroupItems); 
		groupList.add(vipMap); 

		vdiAccounts = AppPreferences.loadVdiAccounts(this); 
		Logger.log("BY", "YunComputerActivity-->vdi num = " + vdiAccounts.size()); 
		Map<String, Object> vdiMap = new HashMap<String, Object>(); 
		List<RecordInfo> vdiGroupItems = new ArrayList<RecordInfo>(); 
		for (int i = 0; i < vdiAccounts.size(); i++)
		{
			vdiGroupItems.add(vdiAccounts.get(i)); 
		}

		vdiMap.put("groupName", strGroupTail); 
		vdiMap.put("groupItems", vdiGroupItems); 
		groupList.add(vdiMap); 

		packageAdapter = new YunComputerAdapter(this, groupList); 
		expandableListView.setAdapter(packageAdapter); 
		
		if (bVIPExpanded)
			expandableListView.expandGroup(0); 
		if (bVDIExpanded)
			expandableListView.expandGroup(1); 
	}

	/**
	 * Handles the main-screen buttons and also the menu window's background and rename views,
	 * because MenuWindow is built with this same listener.
	 */
	public class onClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.yuncomputer_screen_id_exercise:
			{
				MobclickAgent.onEvent(mContext, "cloud_pc_promotions"); // Umeng 统计
				Intent intent = new Intent(mContext, WebViewActivity.class); 
				intent.putExtra(WebViewActivity.KEY_URL, "http://t.cn/R54SnYK"); 
				intent.putExtra("from", "msgAdapter"); 
				startActivity(intent); 
			}
				break; 
			case R.id.yuncomputer_screen_id_preferential:
				MobclickAgent.onEvent(mContext, "cloud_pc_preferential"); // Umeng 统计
				CloudUtils.gotoPurchase("all", "", null, mContext); 
				break; 
			case R.id.yuncomputer_screen_id_game:
			{
				MobclickAgent.onEvent(mContext, "cloud_pc_game"); 
				Intent intent = new Intent(mContext, WebViewActivity.class); 
				intent.putExtra(WebViewActivity.KEY_URL, "http://www.cloudpc.example/api/redirectpage.php?skip=phone_game"); 
				intent.putExtra("action", "post"); 
				startActivity(intent); 
			}
				break; 
			case R.id.yuncomputer_screen_id_sign:
			{
				MobclickAgent.onEvent(mContext, "cloud_pc_sign"); // Umeng 统计
				// The sign icon is reset to its plain drawable before IntegralActivity opens.
				imgSign.setImageResource(R.drawable.yuncomputer_sign); 
				Intent intent = new Intent(mContext, IntegralActivity.class); 
				startActivity(intent); 
			}
				break; 
			case R.id.yuncomputer_screen_id_connect_test_first:
			{
				loginTestAccount(); 
			}
				break; 
			case R.id.yuncomputer_screen_id_test_package:
			{
				loginTestAccount(); 
			}
				break; 
			case R.id.yuncomputer_screen_id_test_menu:
				showTestMenu(); 
				break; 
			// Tapping the menu's background area closes the popup if it is showing.
			case R.id.menuscreen_id_pop_background:
			{
				if (menuWindow != null && menuWindow.isShowing())
				{
					menuWindow.dismiss(); 
				}
			}
				break; 
			case R.id.menuscreen_id_rename_lnrlyt:
			{
				// Without a network the menu stays open and only the error is shown; otherwise the
				// rename dialog opens and the menu is closed.
				if (!NetworkUtil.isNetworkAvailable(mContext))
				{
					CloudUtils.showMessage(mContext, getString(R.string.dlg_error_bad_network)); 
				}
				else
				{
					MobclickAgent.onEvent(mContext, "cloud_pc_rename"); // Umeng 统计
					showRename(); 
					if (menuWindow != null && menuWindow.isShowing())
					{
						menuWindow.dismiss(); 
					}
				}
			}
				break; 
			default:
				break; 
			}

		}
	}
	
	/**
	 * Rebuilds the message list from storage on every "com.lornelia.action.message" broadcast. A
	 * new adapter is created each time, not refreshed in place.
	 */
	private BroadcastReceiver msgReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// 收到新消息后刷新消息列表
			listMsg = PushMessageStore.loadPushMessages(AppPreferences.getPref("push_tag", context), context); 
			msgAdapter = new MsgAdapter(listMsg, context); 
			listViewMsgs.setAdapter(msgAdapter); 
			listViewMsgs.setVerticalScrollBarEnabled(true); 
		}
	}; 

	/**
	 * The packageType preference decides which account is renamed and what text prefills the
	 * field. A VIP account shows its label unless that is null, the text "null" or empty, in which
	 * case the tag is used; a custom account shows its owner, falling back to its status. The
	 * cursor is moved to the end of the prefilled text. Confirm rejects empty input, checks the
	 * network and sends the rename with a loading dialog; the edit dialog closes on every confirm
	 * path.
	 */
	private void showRename()
	{
		final Dialog dialogSetting = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		final View view = inflater.inflate(R.layout.dlg_edittext_button, null); 
		Button dlgBtnConfirm = (Button)view.findViewById(R.id.dlg_btn_confirm); 
		Button dlgBtnCancel = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView dlgMessage = (TextView)view.findViewById(R.id.dlg_textview); 
		final EditText dlgInput = (EditText)view.findViewById(R.id.dlg_edittext); 
		final ImageView dlgDel = (ImageView)view.findViewById(R.id.dlg_edittext_del); 
		LinearLayout dlgLnrlyt = (LinearLayout)view.findViewById(R.id.dlg_lnrlyt); 

		dlgMessage.setText(getString(R.string.yuncomputer_screen_rename)); 
		dlgInput.setHint(getString(R.string.yuncomputer_screen_package_name)); 
		dlgInput.setInputType(InputType.TYPE_CLASS_TEXT); 
		dlgBtnConfirm.setTextSize(15f); 
		dlgBtnCancel.setTextSize(15f); 

		final String strType = AppPreferences.getPref("packageType", mContext); 
		
		CloudUtils.bindDeleteButton(dlgInput, dlgDel); 
		CloudUtils.bindDeleteVisibility(dlgInput, dlgDel); 
		
		if (strType.equals("packageVip") || strType.equals("packageVipUpdate"))
		{
			if (vipAccount.getLabel() != null && !vipAccount.getLabel().equals("null") && !vipAccount.getLabel().equals(""))
			{
				dlgInput.setText(vipAccount.getLabel()); 
			}
			else
				dlgInput.setText(vipAccount.getTag()); 
		}
		else if (strType.equals("packageCustom"))
		{
			if (vdiAccount.getOwner() != null && !vdiAccount.getOwner().equals("null") && !vdiAccount.getOwner().equals(""))
			{
				dlgInput.setText(vdiAccount.getOwner()); 
			}
			else
				dlgInput.setText(vdiAccount.getStatus()); 
		}
		// 光标移到文字末尾
		Editable etext = dlgInput.getText(); 
		if (etext instanceof Spannable)
		{
			Spannable spanText = (Spannable)etext; 
			Selection.setSelection(spanText, etext.length()); 
		}

		dlgInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// The clear icon shows only while the field has focus and holds at least one
				// character.
				if (hasFocus && dlgInput.getText().length() > 0)
					dlgDel.setVisibility(View.VISIBLE); 
				else
					dlgDel.setVisibility(View.GONE); 
			}
		}); 

		dlgInput.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The text is trimmed here, so input of only spaces hides the icon; the confirm
				// check below uses the untrimmed text.
				String contents = dlgInput.getText().toString().trim(); 
				if (contents.length() > 0)
				{
					dlgDel.setVisibility(View.VISIBLE); 
				}
				else
				{
					dlgDel.setVisibility(View.GONE); 
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		}); 

		dlgBtnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (TextUtils.isEmpty(dlgInput.getText().toString()))
				{
					CloudUtils.showMessage(mContext, getString(R.string.yuncomputer_screen_input_package_name)); 
				}
				else
				{
					if (!NetworkUtil.isNetworkAvailable(mContext))
					{
						CloudUtils.showErrorMessage(mContext, getResources().getString(R.string.dlg_error_bad_network)); 
					}
					else
					{
						// dialogRenameing is a field so that handlerRename and onDestroy can
						// dismiss it when the RENAME_VIP_PACKAGE reply comes back.
						dialogRenameing = CloudUtils.createLoadingDialog(YunComputerActivity.this, getString(R.string.yuncomputer_screen_renameing));
						dialogRenameing.show();
						CloudUtils.renamePackage(YunComputerActivity.this, handler, strType, vipAccount, vdiAccount, dlgInput.getText().toString()); 
					}
				}
				dialogSetting.dismiss(); 
			}
		}); 

		dlgBtnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogSetting.dismiss(); 
			}
		}); 

		dialogSetting.setContentView(view); 
		dialogSetting.setCanceledOnTouchOutside(false); 
		dialogSetting.setCancelable(true); 
		dialogSetting.show(); 
	}

	/**
	 * When "success" is "true" the list adapter is refreshed; the server's "msg" is shown whether
	 * or not the rename worked. Malformed JSON is only logged, and an empty reply shows server
	 * busy.
	 */
	final void handlerRename(String strPagNameRes)
	{
		Logger.log("BY", "strPagNameRes = " + strPagNameRes); 
		if (dialogRenameing != null && dialogRenameing.isShowing())
		{
			dialogRenameing.dismiss(); 
		}
		if (strPagNameRes != null && !strPagNameRes.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(strPagNameRes); 
				if (json.getString("success").equals("true"))
				{
					packageAdapter.notifyDataSetChanged(); 
				}
				CloudUtils.showMessage(this, json.getString("msg")); 
			}
			catch (JSONException e)
			{
				e.printStackTrace(); 
			}
		}
		else
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy)); 
		}
	}

	/**
	 * Back must be pressed twice within 2000 ms. For example, a first press at 10000 ms shows the
	 * toast and returns true; a second press at 11500 ms gives 1500, which is not over 2000, so
	 * the kill broadcast is sent and super handles the key.
	 */
	long exitTime = 0; 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if ((System.currentTimeMillis() - exitTime) > 2000)
			{
				Toast.makeText(this, getString(R.string.mainscreen_back_to_quit), Toast.LENGTH_SHORT).show(); 
				exitTime = System.currentTimeMillis(); 
				return true; 
			}
			Intent intent = new Intent("com.lornelia.kill"); 
			sendBroadcast(intent); 
		}
		return super.onKeyDown(keyCode, event); 
	}

	/**
	 * Undoes onCreate's receiver registration and closes every loading dialog that may still be
	 * showing. Pending messages for the listed what codes are removed before the handler reference
	 * is cleared.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy(); 
		unregisterReceiver(msgReceiver); 

		if (dialogVdiLogin != null && dialogVdiLogin.isShowing())
		{
			dialogVdiLogin.dismiss(); 
		}
		if (dialogLinking != null && dialogLinking.isShowing())
		{
			dialogLinking.dismiss(); 
		}
		if (dialogVipLinking != null && dialogVipLinking.isShowing())
		{
			dialogVipLinking.dismiss(); 
		}
		if (dialogTemporarying != null && dialogTemporarying.isShowing())
		{
			dialogTemporarying.dismiss(); 
		}
		if (dialogLogouting != null && dialogLogouting.isShowing())
		{
			dialogLogouting.dismiss(); 
		}
		if (dialogBooting != null && dialogBooting.isShowing())
		{
			dialogBooting.dismiss(); 
		}
		if (dialogRestarting != null && dialogRestarting.isShowing())
		{
			dialogRestarting.dismiss(); 
		}
		if (dialogRenameing != null && dialogRenameing.isShowing())
		{
			dialogRenameing.dismiss(); 
		}
		if (dialogPagUpdating != null && dialogPagUpdating.isShowing())
		{
			dialogPagUpdating.dismiss(); 
		}
		if (dialogExchanging != null && dialogExchanging.isShowing())
		{
			dialogExchanging.dismiss(); 
		}
		if (dialogReseting != null && dialogReseting.isShowing())
		{
			dialogReseting.dismiss(); 
		}
		if (dialogResetingHaohua != null && dialogResetingHaohua.isShowing())
		{
			dialogResetingHaohua.dismiss(); 
		}
		if (dialogOptimizing != null && dialogOptimizing.isShowing())
		{
			dialogOptimizing.dismiss(); 
		}
		handler.removeMessages(6);
		handler.removeMessages(25);
		handler.removeMessages(39); 
		handler.removeMessages(42);
		handler.removeMessages(28);
		handler.removeMessages(43);
		handler.removeMessages(29); 
		handler.removeMessages(24); 
		handler.removeMessages(41); 
		handler.removeMessages(38); 
		handler.removeMessages(58); 
		handler.removeMessages(49); 
		handler.removeMessages(64); 
		handler = null; 
	}

	// 连接远程电脑
	private void connRemote()
	{
		MobclickAgent.onEvent(this, "connect_pc_02"); 
		MobclickAgent.onEvent(mContext, "connect_pc_02_"+strVipType);
	
		String filename = "data/data/com.lornelia.cloud/files" + File.separator + "data.rdp"; 
		Uri uri = Uri.fromFile(new File(filename)); 
		Intent intent = new Intent(); 
		intent.setAction("android.intent.action.VIEW"); 
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT); 
		intent.setDataAndType(uri, "application/dlrdp"); 
		startActivity(intent); 
	}

	/**
	 * A child index equal to the group's item count is the row after the last account and opens
	 * the purchase page. For example, with two VIP accounts, children 0 and 1 connect and child 2
	 * buys. The event is always reported as consumed.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		Logger.log("BY", "childPosition = " + childPosition); 

		this.groupClickPosition = groupPosition; 
		this.childClickPosition = childPosition; 
		switch (groupPosition)
		{
		case 0:
		{
			if (childPosition == ((List)groupList.get(groupPosition).get("groupItems")).size())
			{
				CloudUtils.gotoPurchase("vipset", "", null, mContext); 
			}
			else
			{
				MobclickAgent.onEvent(mContext, "connect_pc_01"); // Umeng 统计
				vipAccount = vipAccounts.get(childPosition); 
				// The connect runs asynchronously, so strVipType below is set before connRemote's
				// analytics read it.
				loginVIPAccount(vipAccount); 
				
				strVipType = vipAccount.getStatus(); 
				MobclickAgent.onEvent(mContext, "connect_pc_01_"+strVipType);
			}
		}
			break; 
		case 1:
		{
			if (childPosition == ((List)groupList.get(groupPosition).get("groupItems")).size())
			{
				CloudUtils.gotoPurchase("subset", "", null, mContext); 
			}
			else
			{
				MobclickAgent.onEvent(mContext, "connect_pc_01"); // Umeng 统计
				vdiAccount = vdiAccounts.get(childPosition); 
				// ACTION_VDI_LOGIN is set and the dialog shown before the request, because
				// handlerVdiUserState uses both when the state reply arrives.
				strVdiAction = ACTION_VDI_LOGIN; 
				dialogVdiLogin = CloudUtils.createLoadingDialog(this, getString(R.string.yunpc_screen_connecting)); 
				dialogVdiLogin.show(); 

				loginVdiAccount(vdiAccount); 
				
				strVipType = vdiAccount.getPhone();
				MobclickAgent.onEvent(mContext, "connect_pc_01_"+strVipType);
			}
		}
			break; 
		default:
			break; 
		}
		return true; 
	}

	/**
	 * The connect proceeds when the patch package is installed, when the main package version
	 * equals AppConstants.dataVersion, or when the user chose to ignore updates and the main
	 * package is installed; version 0 counts as not installed. For example, main version 3,
	 * dataVersion 4, no patch and no ignore gives the update dialog; main version 0 gives the
	 * install dialog. An expired account stops after the message from isVipDeadline.
	 */
	private void loginVIPAccount(DeviceInfo vipAccount)
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			int patchVersion = CloudUtils.getPackageVersion(this, "com.lornelia.rdc.android"); 
			int rdcPatchVersion = CloudUtils.getPackageVersion(this, "com.lornelia.rdc.android.patch"); 
			if (rdcPatchVersion != 0 || patchVersion == AppConstants.dataVersion || 
					     (AppPreferences.getPref("show_tips_dialog", this).equals("1") && patchVersion != 0))
			{
				if (!isVipDeadline(vipAccount.getEmail()))
				{
					isInTemporary(); 
				}
			}
			else
			{
				if (patchVersion == 0)
				{
					showInstallAPKDialog(); 
				}
				else
				{
					showUpdateApkDialog(); 
				}
			}
		}
	}

	/**
	 * First request of the VIP connect chain. Both accounts and the group index are passed, and
	 * the reply arrives as IS_IN_TEMPORARY_SUCCESS for handlerIsInTemporary.
	 */
	final void isInTemporary()
	{
		Logger.log("BY", "YunComputerActivity-->isInTemporary..."); 
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			dialogVipLinking = CloudUtils.createLoadingDialog(this, getResources().getString(R.string.login_screen_dlg_loading)); 
			dialogVipLinking.show(); 
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.isInTemporary(mContext, handler, YunComputerActivity.this.groupClickPosition, vipAccount, vdiAccount); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * Reply to isInTemporary. Statuses "100" and "102" continue to getConcurrentNum with
	 * dialogVipLinking still showing; handlerConcurrentNum dismisses it. "101" and "103" stop here
	 * with the dialog closed.
	 */
	final void handlerIsInTemporary(String strTemporary)
	{
		Logger.log("BY", "YunComputerActivity-->strTemporary = " + strTemporary); 
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			if(dialogVipLinking != null && dialogVipLinking.isShowing())
				dialogVipLinking.dismiss(); 
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network));
		}
		else
		{
			if(strTemporary != null && !strTemporary.equals(""))
			{
				try
				{
					JSONObject json = new JSONObject(strTemporary); 
					String status = json.getString("status"); 
					String msg = json.getString("msg"); 
					if(status.equals("101")){
						if (dialogVipLinking != null && dialogVipLinking.isShowing())
						{
							dialogVipLinking.dismiss(); 
						}
						CloudUtils.showMessage(this, msg); 
					}
					else if(status.equals("102") || status.equals("100"))
					{
						getConcurrentNum(); 
					}
					else if(status.equals("103"))
					{
						if (dialogVipLinking != null && dialogVipLinking.isShowing())
						{
							dialogVipLinking.dismiss(); 
						}
						showLoginTemporaryDialog(msg); 
					}
				}
				catch (JSONException e)
				{
					if (dialogVipLinking != null && dialogVipLinking.isShowing())
					{
						dialogVipLinking.dismiss(); 
					}
					e.printStackTrace(); 
				}
			}
			else
			{
				if (dialogVipLinking != null && dialogVipLinking.isShowing())
				{
					dialogVipLinking.dismiss(); 
				}
				
				// An empty reply also continues the chain, with the dialog already closed.
				getConcurrentNum(); 
			}
		}
	}

	/**
	 * Confirm opens IntegralActivity with "from" set to "YunComputer"; cancel just closes. Neither
	 * Back nor an outside tap can dismiss the dialog.
	 */
	private void showLoginTemporaryDialog(String msg)
	{
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 

		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getString(R.string.yunpc_screen_get_temporary));
		btnCancle.setText(getString(R.string.dlg_cancle));
		message.setText(msg); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mContext, IntegralActivity.class);
				intent.putExtra("from", "YunComputer");
				startActivity(intent); 
				dialog.dismiss(); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
			}
		}); 

		dialog.setContentView(view); 
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false); 
		dialog.show(); 
	}

	/**
	 * Requests temporary access for the selected VIP account; the reply comes back as
	 * LOGIN_TEMPORARY_SUCCESS to handlerLoginTemporary.
	 */
	final void loginTemporary()
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			dialogTemporarying = CloudUtils.createLoadingDialog(this, getString(R.string.yunpc_screen_loging_temporary)); 
			dialogTemporarying.show(); 
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.loginTemporary(mContext, handler, vipAccount); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * Only status "104" connects; any other status shows the server's msg. The temporary user,
	 * server and webport are saved so that later menu actions can use them while updateFlag is
	 * true. webport defaults to "3390" when the key is missing, but the RDP file itself always
	 * uses port "3389", and the password is the VIP account's name field.
	 */
	final void handlerLoginTemporary(String strRes)
	{
		if (dialogTemporarying != null && dialogTemporarying.isShowing())
		{
			dialogTemporarying.dismiss(); 
		}
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			if (strRes != null && !strRes.equals(""))
			{
				try
				{
					JSONObject json = new JSONObject(strRes); 
					String status = json.getString("status"); 
					String msg = json.getString("msg"); 
					if (status.equals("104"))
					{
						String uname = json.getString("uname"); 
						String server = json.getString("server"); 
						String webport = "3390"; 
						try
						{
							webport = json.getString("webport"); 
						}
						catch (Exception e)
						{
							e.printStackTrace(); 
						}
						String pwd = vipAccount.getName(); 
						
						AppPreferences.savePref("temporaryName", uname, this); 
						AppPreferences.savePref("temporaryServer", server, this); 
						AppPreferences.savePref("temporaryWebport", webport, this); 
						
						RemoteApp.makeRdpFile(this, uname, pwd, server, "3389"); 
						try
						{
							connRemote(); 
							// Set only after connRemote returns without throwing, so a failed
							// launch leaves the previous flag in place.
							AppConstants.updateFlag = true; 
						}
						catch (Exception e)
						{
							e.printStackTrace(); 
						}
					}
					else
					{
						CloudUtils.showMessage(this, msg); 
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace(); 
				}
			}
			else
			{
				CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy)); 
			}
		}
	}

	/**
	 * Account fields are copied into finals on the main thread before the worker starts, so the
	 * request uses the selection as it was at the time of the call.
	 */
	private void getConcurrentNum()
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network)); 
			if (dialogVipLinking != null && dialogVipLinking.isShowing())
			{
				dialogVipLinking.dismiss(); 
			}
		}
		else
		{
			final String owner = vipAccount.getOwner(); 
			final String id = vipAccount.getId(); 
			final String mac = vipAccount.getExtra(); 
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.getConcurrentNum(mContext, handler, owner, mac, id); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * An empty reply counts as permission: the login state is uploaded and the connect goes on,
	 * through the mobile-network prompt when network type is 0. Status "100" goes on the same way.
	 * "103" shows the temporary dialog when "login" is "error" and shows msg otherwise. "102"
	 * offers the list of current users to kick out, and "104" shows a notice. Whenever the reply
	 * has "login", that value is uploaded in the background, whatever the status.
	 */
	final void handlerConcurrentNum(String strRes)
	{
		Logger.log("BY", "YunComputerActivity-->strConcurrentNum = " + strRes); 
		if (dialogVipLinking != null && dialogVipLinking.isShowing())
		{
			dialogVipLinking.dismiss(); 
		}
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else if(strRes.equals(""))
		{
			new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.uploadLoginState(mContext, vipAccount); 
				}
			}).start();
			if(NetworkUtil.getNetworkType(mContext) == 0 && bShowMobilDialog)
				showMobileDialog(); 
			else
				vipLoginComputer(); 
		}
		else
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				String status = json.getString("status"); 
				if (status.equals("100"))
				{
					if(NetworkUtil.getNetworkType(mContext) == 0 && bShowMobilDialog)
					{
						showMobileDialog(); 
						return; 
					}
					vipLoginComputer(); 
				}
				else if (status.equals("103"))
				{
					String  msg = json.getString("msg");
					String login = json.getString("login");
					if(login != null && login.equals("error"))
					{
						showLoginTemporaryDialog(msg); 
					}
					else
					{
						CloudUtils.showMessage(this, msg); 
					}
				}
				else if (status.equals("102"))
				{
					JSONArray jsonArray = null; 
					try
					{
						// A missing "user" array shows server busy and leaves jsonArray null, so
						// no dialog opens.
						jsonArray = json.getJSONArray("user"); 
					}
					catch(Exception e)
					{
						e.printStackTrace(); 
						CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
					}
					if(jsonArray != null && jsonArray.length() != 0)
					{
						String[] strs = new String[jsonArray.length()]; 
						for (int i = 0; i < strs.length; i++)
						{
							strs[i] = (String)jsonArray.get(i); 
						}
						NAME_SELECT = -1; // all not select 
						showTDialog(strs); 
					}
				}
				else if(status.equals("104"))
				{
					CloudUtils.showNotice(mContext, json.getString("msg")); 
				}
				
				if(json.has("login")){
					
					final String loginState = json.getString("login");
					new Thread(new Runnable()
					{ 
						public void run()
						{
							CloudUtils.uploadLoginState(mContext, vipAccount, loginState); 
						}
					}).start();
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace(); 
				CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
			}
		}
	}

	/**
	 * Lists the users occupying the machine. Confirm kicks out the selected one, and the extra
	 * layout closes the dialog and asks for the concurrency count again instead of kicking anyone.
	 */
	private void showTDialog(final String[] strs)
	{
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dlg_t_user, null); 

		final ImageButton btnConfirm = (ImageButton)view.findViewById(R.id.dlg_tuser_confirm); 
		ImageButton btnCancle = (ImageButton)view.findViewById(R.id.dlg_tuser_cancle);
		LinearLayout lnrlytTyrant = (LinearLayout)view.findViewById(R.id.dlg_tuser_tyrant);
		ListView listUser = (ListView)view.findViewById(R.id.dlg_tuser_list); 

		// set values for list  
		NAME_SELECT = 0; 
		// NAME_SELECT was reset to 0 just above, so the first user starts selected. For example,
		// with users [a, b], pressing confirm without tapping the list kicks out a.
		final TuserAdapter adapter = new TuserAdapter(strs, this); 
		listUser.setAdapter(adapter); 
		
		if(NAME_SELECT == -1)
			btnConfirm.setEnabled(false); 

		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				kickOutUser(strs[NAME_SELECT]); 
				dialog.dismiss(); 
			}
		}); 
		
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
			}
		}); 
		
		listUser.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The adapter is refreshed so the rows can show the new selection.
				NAME_SELECT = position; 
				btnConfirm.setEnabled(true); 
				adapter.notifyDataSetChanged(); 
			}
		}); 
		
		lnrlytTyrant.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
				getConcurrentNum(); 
			}
		}); 

		dialog.setContentView(view); 
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false); 
		dialog.show(); 
	}

	/**
	 * The reply returns as CLICK_OUT_USER_SUCCESS to handlerClickOutUser, which continues the
	 * connect only on the exact text "success".
	 */
	final void kickOutUser(final String strUser)
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.kickOutUser(mContext, handler, strUser, vipAccount); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * On "success" the connect goes on just as it does for concurrency status "100"; any other
	 * non-empty text shows the kick-out failure.
	 */
	final void handlerClickOutUser(String strRes)
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else if(strRes.equals(""))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
		}
		else
		{
			if(strRes.equals("success"))
			{
				if (NetworkUtil.getNetworkType(mContext) == 0 && bShowMobilDialog)
					showMobileDialog(); 
				else
					vipLoginComputer(); 
			}
			else
			{
				CloudUtils.showMessage(this, getResources().getString(R.string.yunpc_screen_t_user_fail)); 
			}
		}
	}

	/**
	 * Confirmation before connecting on a network type of 0; confirm runs vipLoginComputer and
	 * cancel ends the connect.
	 */
	private void showMobileDialog()
	{
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 
		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getResources().getString(R.string.cloud_computer_screen_login)); 
		message.setText(getResources().getString(R.string.login_screen_mobile_login)); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				vipLoginComputer(); 
				dialog.dismiss(); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
			}
		}); 

		dialog.setContentView(view); 
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false); 
		dialog.show(); 
	}

	/**
	 * Applies the same installed-version gate as loginVIPAccount but does no network check here; a
	 * passing check asks for the VDI state, whose reply drives the action chosen in strVdiAction.
	 */
	private void loginVdiAccount(RecordInfo vdiAccount)
	{
		int patchVersion = CloudUtils.getPackageVersion(this, "com.lornelia.rdc.android"); 
		int rdcPatchVersion = CloudUtils.getPackageVersion(this, "com.lornelia.rdc.android.patch"); 
		if (rdcPatchVersion != 0 || patchVersion == AppConstants.dataVersion ||
				     (AppPreferences.getPref("show_tips_dialog", this).equals("1") && patchVersion != 0))
		{
			getVdiState(vdiAccount); 
		}
		else
		{
			if(patchVersion == 0)
			{
				showInstallAPKDialog(); 
			}
			else
			{
				showUpdateApkDialog(); 
			}
		}
	}

	/**
	 * Remarks "2" and "3" stop the request and show a message instead; the caller's loading dialog
	 * is closed on these paths. A null account skips both checks and goes straight to the
	 * request.
	 */
	private void getVdiState(final RecordInfo vdiAccount)
	{
		// getRemark() is called only when the account is non-null, so the null check must stay
		// first.
		if (vdiAccount != null && vdiAccount.getRemark().equals("2"))
		{
			dismissVdiDialogs(); 
			CloudUtils.showMessage(this, getString(R.string.yunpc_screen_deadline)); 
		}
		else if (vdiAccount != null && vdiAccount.getRemark().equals("3"))
		{
			dismissVdiDialogs(); 
			CloudUtils.showMessage(this, getString(R.string.cloud_computer_screen_dlg_deadline_renewal)); 
		}
		else
		{
			new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.getVdiState(mContext, handler, vdiAccount); 
				}
			}).start(); 
		}
	}

	/**
	 * Closes whichever of the three VDI-action dialogs is showing; any of them may be open when
	 * getVdiState stops early.
	 */
	private void dismissVdiDialogs()
	{
		if (dialogVdiLogin != null && dialogVdiLogin.isShowing())
		{
			dialogVdiLogin.dismiss(); 
		}
		if (dialogBooting != null && dialogBooting.isShowing())
		{
			dialogBooting.dismiss(); 
		}
		if (dialogRestarting != null && dialogRestarting.isShowing())
		{
			dialogRestarting.dismiss(); 
		}
	}

	/**
	 * State "2" is the one in which a login writes the RDP file and connects, a restart sends the
	 * restart request with its dialog still open, and a boot reports that the machine is already
	 * running. State "4" sends the boot request for a boot and shows the powered-off message
	 * otherwise. Every other state closes the dialogs and maps to a message: "5" and "6" share one
	 * text, and unlisted codes such as "3" get the maintenance text. An empty reply closes the
	 * dialogs and, for a login, connects anyway.
	 */
	final void handlerVdiUserState(String strVdiState)
	{
		Logger.log("BY", "YunPCActivity-->strVdiState = " + strVdiState); 
		if (strVdiState != null && !strVdiState.equals(""))
		{
			if (strVdiState.equals("2"))
			{
				if (strVdiAction.equals(ACTION_VDI_LOGIN))
				{
					if (dialogVdiLogin != null && dialogVdiLogin.isShowing())
					{
						dialogVdiLogin.dismiss(); 
					}
					Logger.log("BY", "VDI makeRdpFile-->userName = " + vdiAccount.getSummary() 
							+ ", server = " + vdiAccount.getType()); 
					
					// VDI sessions always use port "3389"; getSummary() supplies the user name and
					// getType() the server, as the log line above shows.
					RemoteApp.makeRdpFile(this, vdiAccount.getSummary(), vdiAccount.getCode(), vdiAccount.getType(), "3389"); 
					try
					{
						connRemote(); 
					}
					catch (Exception e)
					{
						e.printStackTrace(); 
					}
				}
				else if (strVdiAction.equals(ACTION_VDI_RESTART))
				{
					new Thread(new Runnable()
					{
						public void run()
						{
							CloudUtils.restartVdi(mContext, handler, vdiAccount); 
						}
					}).start(); 
				}
				else if (strVdiAction.equals(ACTION_VDI_BOOT))
				{
					if (dialogBooting != null && dialogBooting.isShowing())
					{
						dialogBooting.dismiss(); 
					}
					CloudUtils.showMessage(this, getString(R.string.setting_screen_boot_already)); 
				}
			}
			else if (strVdiState.equals("4"))
			{
				if (strVdiAction.equals(ACTION_VDI_BOOT))
				{
					new Thread(new Runnable()
					{
						public void run()
						{
							CloudUtils.bootVdi(mContext, handler, vdiAccount); 
						}
					}).start(); 
				}
				else
				{
					if (dialogRestarting != null && dialogRestarting.isShowing())
					{
						dialogRestarting.dismiss(); 
					}
					if (dialogVdiLogin != null && dialogVdiLogin.isShowing())
					{
						dialogVdiLogin.dismiss(); 
					}
					CloudUtils.showMessage(this, getString(R.string.setting_screen_vdi_state_power_off)); 
				}
			}
			else
			{
				if (dialogRestarting != null && dialogRestarting.isShowing())
				{
					dialogRestarting.dismiss(); 
				}
				if (dialogBooting != null && dialogBooting.isShowing())
				{
					dialogBooting.dismiss(); 
				}
				if (dialogVdiLogin != null && dialogVdiLogin.isShowing())
				{
					dialogVdiLogin.dismiss(); 
				}
				if (strVdiState.equals("1"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_fault)); 
				else if (strVdiState.equals("5") || strVdiState.equals("6"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_overdue)); 
				else if (strVdiState.equals("7"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_restarting)); 
				else if (strVdiState.equals("8"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_booting)); 
				else if (strVdiState.equals("9"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_shutdowning)); 
				else if (strVdiState.equals("10"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_reseting_pwd)); 
				else if (strVdiState.equals("19"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_updating)); 
				else if (strVdiState.equals("21"))
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_transfering)); 
				else
					CloudUtils.showMessage(mContext, getString(R.string.yunpc_screen_vdi_state_maintaining)); 
			}
		}
		else
		{
			if (dialogVdiLogin != null && dialogVdiLogin.isShowing())
			{
				dialogVdiLogin.dismiss(); 
			}
			if (dialogRestarting != null && dialogRestarting.isShowing())
			{
				dialogRestarting.dismiss(); 
			}
			if (dialogBooting != null && dialogBooting.isShowing())
			{
				dialogBooting.dismiss(); 
			}
			if (strVdiAction.equals(ACTION_VDI_LOGIN))
			{
				RemoteApp.makeRdpFile(this, vdiAccount.getSummary(), vdiAccount.getCode(), vdiAccount.getType(), "3389"); 
				try
				{
					AppConstants.updateFlag = false; 
					connRemote(); 
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
			}
		}
	}

	/**
	 * The reply's "success" field decides the message; any value other than "true" or "false"
	 * shows nothing, although the dialog is already closed.
	 */
	final void handlerVdiBoot(String strRes)
	{
		if (dialogBooting != null && dialogBooting.isShowing())
		{
			dialogBooting.dismiss(); 
		}
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			if (strRes != null && !strRes.equals(""))
			{
				try
				{
					JSONObject json = new JSONObject(strRes); 
					String success = json.getString("success"); 
					if (success.equals("true"))
					{
						CloudUtils.showMessage(this, getString(R.string.setting_screen_boot_ok)); 
					}
					else if (success.equals("false"))
						CloudUtils.showMessage(this, getString(R.string.setting_screen_boot_faile)); 
				}
				catch (JSONException e)
				{
					e.printStackTrace(); 
					CloudUtils.showErrorMessage(this, getString(R.string.dlg_error_vdi_server_busy)); 
				}
			}
			else
			{
				CloudUtils.showMessage(this, getString(R.string.dlg_error_vdi_server_busy)); 
			}
		}
	}

	/**
	 * The network error shows only when the device is offline and the reply is empty; an empty
	 * reply while online shows VDI server busy. On success the returned server replaces
	 * "testAccountServer", which later test actions read. Status "106" opens the error dialog with
	 * code "101", whose confirm goes to gotoChangeTime.
	 */
	final void handlerExchangeServer(String strRes)
	{
		Logger.log("BY", "YunComputerActivity-->RestartSystemResult = " + strRes); 
		if (dialogExchanging != null && dialogExchanging.isShowing())
		{
			dialogExchanging.dismiss(); 
		}
		if (!NetworkUtil.isNetworkAvailable(this) && (strRes == null || strRes.equals("")))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else if(strRes == null || strRes.equals(""))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_vdi_server_busy)); 
		}
		else
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				if (json.getString("success").toString().equals("true"))
				{
					CloudUtils.showMessage(this, getString(R.string.yuncomputer_screen_exchange_server_success)); 
					AppPreferences.savePref("testAccountServer", json.getString("server"), mContext); 
				}
				else
				{
					if(json.getString("status").equals("106"))
					{
						showActiveErrorDialog(getString(R.string.yuncomputer_screen_have_no_server), "101"); 
					}
					else
						CloudUtils.showMessage(this, json.getString("msg")); 
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace(); 
				CloudUtils.showErrorMessage(this, getString(R.string.dlg_error_vdi_server_busy)); 
			}
		}
	}

	/**
	 * Same empty-reply handling as handlerExchangeServer; any "success" value other than "true"
	 * shows the restart failure text.
	 */
	final void handlerRestartSystem(String strRes)
	{
		Logger.log("BY", "YunComputerActivity-->RestartSystemResult = " + strRes); 
		if (dialogRestarting != null && dialogRestarting.isShowing())
		{
			dialogRestarting.dismiss(); 
		}
		if (!NetworkUtil.isNetworkAvailable(this) && (strRes == null || strRes.equals("")))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else if(strRes == null || strRes.equals(""))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_vdi_server_busy)); 
		}
		else
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				if (json.getString("success").toString().equals("true"))
				{
					CloudUtils.showMessage(this, getString(R.string.setting_screen_restart_OK)); 
				}
				else
					CloudUtils.showMessage(this, getString(R.string.setting_screen_restart_faile)); 
			}
			catch (JSONException e)
			{
				e.printStackTrace(); 
				CloudUtils.showErrorMessage(this, getString(R.string.dlg_error_vdi_server_busy)); 
			}
		}
	}

	/**
	 * Confirm opens the package file at AppConstants.APKPATH with the installer MIME type; a
	 * failure to start is only logged, and the dialog closes either way.
	 */
	private void showInstallAPKDialog()
	{
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 
		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getResources().getString(R.string.file_list_screen_install_apk)); 
		message.setText(getResources().getString(R.string.cloud_computer_screen_install_hint)); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.setDataAndType(Uri.parse("file://" + AppConstants.APKPATH), "application/vnd.android.package-archive");
				try
				{
					startActivity(intent); 
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
				dialog.dismiss(); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
			}
		}); 

		dialog.setContentView(view); 
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false); 
		dialog.show(); 
	}

	/**
	 * Cancel saves "show_tips_dialog" as "1", which every installed-version gate in this activity
	 * accepts from then on as long as the main package version is not 0, so this dialog stops
	 * appearing.
	 */
	private void showUpdateApkDialog()
	{
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 
		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getString(R.string.versioninfo_screen_dlg_update)); 
		btnCancle.setText(getResources().getString(R.string.yunpc_screen_ignore)); 
		message.setText(getResources().getString(R.string.yunpc_screen_update_yunzujian_tips)); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.setDataAndType(Uri.parse("file://" + AppConstants.APKPATH), "application/vnd.android.package-archive");
				try
				{
					startActivity(intent); 
				}
				catch (Exception e)
				{
					e.printStackTrace(); 
				}
				dialog.dismiss(); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 忽略后不再提示更新
				AppPreferences.savePref("show_tips_dialog", "1", mContext); 
				dialog.dismiss(); 
			}
		}); 

		dialog.setContentView(view); 
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false); 
		dialog.show(); 
	}

	/**
	 * The status string picks what confirm does: "101" opens ChangeTimeActivity, "102" opens the
	 * app wall, and any other status only closes the dialog.
	 */
	private void showActiveErrorDialog(String msg, final String status)
	{
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 
		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getResources().getString(R.string.menuscreen_exchange)); 
		message.setText(msg); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (status.equals("101"))
				{
					gotoChangeTime(); 
				}
				else if (status.equals("102"))
				{
					gotoPointWall(); 
				}
				dialog.dismiss(); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
			}
		}); 

		dialog.setContentView(view); 
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false); 
		dialog.show(); 
	}

	final void gotoChangeTime()
	{
		Intent intentChange = new Intent(mContext, ChangeTimeActivity.class); 
		intentChange.putExtra("from", "yunComputerActivity"); 
		startActivity(intentChange); 
	}

	/**
	 * Shows the SDK's app wall; the constructor strings are passed as they stand, and orientation
	 * 1 is portrait according to the comment below.
	 */
	private void gotoPointWall()
	{
		APPWall wall = new APPWall(this, "YOUR_APP_ID", "YOUR_POSITION_ID"); 
		wall.setScreenOrientation(1); // 竖屏展示积分墙
		wall.doShowAppWall(); 
	}

	private void gotoDiscount()
	{
		MobclickAgent.onEvent(mContext, "cloud_pc_discount"); // Umeng 统计
		CloudUtils.gotoPurchase("all", "", null, mContext); 
	}

	/**
	 * The dialog is dismissed before exchangeServer so that its waiting dialog is not shown under
	 * this one.
	 */
	private void showExchangeServerDialog(final String strUser)
	{
		final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(this); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 
		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getResources().getString(R.string.yuncomputer_screen_exchange)); 
		message.setText(getResources().getString(R.string.yuncomputer_screen_exchange_server_tips)); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
				exchangeServer(strUser); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss(); 
			}
		}); 

		dialog.setContentView(view); 
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false); 
		dialog.show(); 
	}
	
	/**
	 * The reply returns as EXCHANGE_SERVER_SUCCESS to handlerExchangeServer, which dismisses
	 * dialogExchanging.
	 */
	final void exchangeServer(final String strUser)
	{
		if(!NetworkUtil.isNetworkAvailable(this))
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		else{
    		dialogExchanging = CloudUtils.createWaitingDialog(this, getResources().getString(R.string.yunpc_screen_exchanging));
    		dialogExchanging.show();
    		new Thread(new Runnable()
    		{
    			public void run()
    			{
    				CloudUtils.exchangeServer(mContext, handler, strUser);
    			}
    		}).start();
		}
	}

	/**
	 * The three values are passed straight through; test accounts give user, server and webport,
	 * while VIP accounts give getId(), getOwner() and getExtra() in those slots.
	 */
	private void logoutPC(final String strTest, final String strTestServer, final String strTestPort)
	{
		if(!NetworkUtil.isNetworkAvailable(this))
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		else{
			dialogLogouting = CloudUtils.createWaitingDialog(this, getResources().getString(R.string.yunpc_screen_loginouting)); 
			dialogLogouting.show(); 
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.logoutPC(mContext, handler, strTest, strTestServer, strTestPort); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * Both checks use contains, so the codes may appear anywhere in the reply; a non-empty reply
	 * with neither "C0101" nor "C0100" shows nothing.
	 */
	final void handlerLoginout(String strRes)//成功退出计算机
	{
		if (dialogLogouting != null && dialogLogouting.isShowing())
		{
			dialogLogouting.dismiss(); 
		}
		if (!NetworkUtil.isNetworkAvailable(this) && (strRes == null || strRes.equals("")))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else if(strRes == null || strRes.equals(""))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
		}
		else
		{
			if (strRes.contains("C0101"))
			{
				CloudUtils.showMessage(this, getResources().getString(R.string.yunpc_screen_loginout_success)); 
			}
			else if (strRes.contains("C0100"))
			{
				CloudUtils.showMessage(this, getResources().getString(R.string.yunpc_screen_loginout_fail)); 
			}
		}
	}

	// for vip
	private boolean isVipDeadline(String strDeadline)
	{
		boolean bDeadline = true; 
		if (strDeadline.equals("2"))
		{
			CloudUtils.showMessage(this, getString(R.string.cloud_computer_screen_dlg_deadline_renewal)); 
		}
		else if (strDeadline.equals("4")){//虚拟机过期
			CloudUtils.showMessage(this, getString(R.string.cloud_computer_screen_dlg_deadline)); 
		}
		else
		{
			bDeadline = false; 
		}
		return bDeadline; 
	}

	/**
	 * The reply comes back as PACKAGE_UPDATE_SUCCESS to handlerPagUpdate, which dismisses
	 * dialogPagUpdating.
	 */
	private void packageUpdate()
	{
		if(!NetworkUtil.isNetworkAvailable(this))
			CloudUtils.showMessage(this, getString(R.string.dlg_error_bad_network)); 
		else
		{
			dialogPagUpdating = CloudUtils.createWaitingDialog(this, getString(R.string.yuncomputer_screen_pag_updating)); 
			dialogPagUpdating.show(); 
			new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.packageUpdate(mContext, handler, vipAccount);
				}
			}).start(); 
		}
	}

	/**
	 * On success the "msg" field is treated as a URL and opened in WebViewActivity; on failure it
	 * is shown as text.
	 */
	final void handlerPagUpdate(String strPagUpdateRes)
	{//update result
		Logger.log("BY", "strPagUpdateRes = " + strPagUpdateRes); 
		if (dialogPagUpdating != null && dialogPagUpdating.isShowing())
		{
			dialogPagUpdating.dismiss(); 
		}
		if (strPagUpdateRes != null && !strPagUpdateRes.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(strPagUpdateRes); 
				if (json.getString("success").equals("true"))
				{
					Intent intent = new Intent(this, WebViewActivity.class); 
					intent.putExtra(WebViewActivity.KEY_URL, json.getString("msg")); 
					startActivity(intent); 
				}
				else
				{
					CloudUtils.showMessage(this, json.getString("msg")); 
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace(); 
			}
		}
		else
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy)); 
		}
	}

	/**
	 * Menu positions mean different things per packageType. For example, position 1 logs out a
	 * test or VIP account but boots a custom one; position 2 is the file manager for test and VIP
	 * but a restart for custom; and position 5 exchanges the server for test, renews for VIP and
	 * shows info for custom. The menu is closed after the switch, but the deadline returns skip
	 * that step and leave it open.
	 */
	public class OnItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (!NetworkUtil.isNetworkAvailable(mContext))
			{
				CloudUtils.showMessage(mContext, getString(R.string.dlg_error_bad_network)); 
			}
			else
			{
				String strType = AppPreferences.getPref("packageType", mContext); 
				Logger.log("BY", "menu item click---position = " + position + ", strType = " + strType); 
				switch (position)
				{
				case 0: //play
				{
					MobclickAgent.onEvent(mContext, "connect_pc_01"); // Umeng 统计
					if (strType.equals("packageTest"))
					{
						// Test sessions count as VIP type "5" in analytics; handlerActive may
						// later replace this with the server's "vip" value.
						strVipType = "5";
						loginTestAccount(); 
						
						MobclickAgent.onEvent(mContext, "connect_pc_01_"+strVipType);
					}
					else if (strType.equals("packageVip") || strType.equals("packageVipUpdate"))
					{
						if (isVipDeadline(vipAccount.getEmail()))
						{
							return; 
						}
						loginVIPAccount(vipAccount); 
						
						strVipType = vipAccount.getStatus(); 
						MobclickAgent.onEvent(mContext, "connect_pc_01_"+strVipType);
					}
					else if (strType.equals("packageCustom"))
					{
						strVdiAction = ACTION_VDI_LOGIN; 
						dialogVdiLogin = CloudUtils.createLoadingDialog(mContext, getString(R.string.yunpc_screen_connecting)); 
						dialogVdiLogin.show(); 

						loginVdiAccount(vdiAccount); 
						strVipType = vdiAccount.getPhone();
						MobclickAgent.onEvent(mContext, "connect_pc_01_"+strVipType);
					}
				}
					break; 
				case 1: //boot 
				{
					if (strType.equals("packageTest"))
					{
						// loginout
						MobclickAgent.onEvent(mContext, "cloud_pc_lougout");// Umeng 统计
						getTestAccountInfo(LOG_OUT); 
					}
					else if (strType.equals("packageVip") || strType.equals("packageVipUpdate"))
					{
						// loginout
						MobclickAgent.onEvent(mContext, "cloud_pc_lougout");// Umeng 统计
						// true means the current VIP session came from handlerLoginTemporary, so
						// the saved temporary user, server and port are used instead of the
						// account's own fields.
						if (AppConstants.updateFlag)
						{
							logoutPC(AppPreferences.getPref("temporaryName", mContext), AppPreferences.getPref("temporaryServer", mContext), 
									AppPreferences.getPref("temporaryWebport", mContext)); 
						}
						else
						{
							logoutPC(vipAccount.getId(), vipAccount.getOwner(), vipAccount.getExtra()); 
						}
					}
					else if (strType.equals("packageCustom"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_boot");
						strVdiAction = ACTION_VDI_BOOT; 
						dialogBooting = CloudUtils.createLoadingDialog(mContext,getString(R.string.setting_screen_booting_request)); 
						dialogBooting.show(); 
						getVdiState(vdiAccount); 
					}
				}
					break; 
				case 2: //file manager 
				{
					if (strType.equals("packageTest"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_file_manager");// Umeng 统计
						getTestAccountInfo(FILE_MANAGER); 
					}
					else if (strType.equals("packageVip") || strType.equals("packageVipUpdate"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_file_manager");// Umeng 统计
						if (isVipDeadline(vipAccount.getEmail()))
						{
							return; 
						}
						if (AppConstants.updateFlag)
						{
							filesManagement(AppPreferences.getPref("temporaryName", mContext), AppPreferences.getPref("temporaryServer", mContext),
									AppPreferences.getPref("temporaryWebport", mContext)); 
						}
						else
						{
							filesManagement(vipAccount.getId(), vipAccount.getOwner(), vipAccount.getExtra()); 
						}
					}
					else if (strType.equals("packageCustom"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_restart");
						strVdiAction = ACTION_VDI_RESTART; 

						dialogRestarting = CloudUtils.createLoadingDialog(mContext, getString(R.string.setting_screen_restarting)); 
						dialogRestarting.show(); 
						getVdiState(vdiAccount); 
					}
				}
					break; 
				case 3: //desktop optimization screen 
				{
					if (strType.equals("packageTest"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_desktop_optimization");// Umeng 统计
						getTestAccountInfo(DESKTOP_OPTIMIZATION); 
					}
					else if (strType.equals("packageVip") || strType.equals("packageVipUpdate"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_desktop_optimization");// Umeng 统计
						if (isVipDeadline(vipAccount.getEmail()))
						{
							return; 
						}
						if (AppConstants.updateFlag)
						{
							desktopOptimization(mContext, AppPreferences.getPref("temporaryName", mContext), AppPreferences.getPref("temporaryServer", mContext),
									AppPreferences.getPref("temporaryWebport", mContext)); 
						}
						else
						{
							desktopOptimization(mContext, vipAccount.getId(), vipAccount.getOwner(), vipAccount.getExtra()); 
						}
					}
					else if(strType.equals("packageCustom"))
					{

						MobclickAgent.onEvent(mContext, "cloud_pc_system_reset");
						// Passes the stored user_name and password preferences and
						// vdiAccount.getName() into the user-name, server and port parameters, in
						// that order.
						showSystemResetHaohua(mContext, AppPreferences.getPref("user_name", mContext), AppPreferences.getPref("password", mContext), vdiAccount.getName()); 
					}
				}
					break; 
				case 4:
				{
					if (strType.equals("packageTest"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_system_reset");// Umeng 统计
						getTestAccountInfo(SYSTEM_RESET); 
					}
					else if (strType.equals("packageVip") || strType.equals("packageVipUpdate"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_system_reset");// Umeng 统计
						if (isVipDeadline(vipAccount.getEmail()))
						{
							return; 
						}
						if (AppConstants.updateFlag)
						{
							// systemResetFirst takes the server before the user name, so the
							// temporary server and the VIP getOwner() go in the second slot and
							// the user or getId() in the third.
							systemResetFirst(mContext, AppPreferences.getPref("temporaryServer", mContext), AppPreferences.getPref("temporaryName", mContext), 
									AppPreferences.getPref("temporaryWebport", mContext)); 
						}
						else
						{
							systemResetFirst(mContext, vipAccount.getOwner(), vipAccount.getId(), vipAccount.getExtra()); 
						}
					}
					else if(strType.equals("packageCustom"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_package_renewal");
						Logger.log("BY", "YunComputerActivity-->VDI-->ProductCode = " + vdiAccount.getName()); 
						CloudUtils.gotoPurchase("subset", vdiAccount.getName(), null, mContext); 
					}
				}
					break; 
				case 5:
				{
					if (strType.equals("packageTest"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_exchange_server"); // Umeng 统计
						getTestAccountInfo(CHANGE_SERVER); 					
					}
					else if (strType.equals("packageVip") || strType.equals("packageVipUpdate"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_package_renewal"); // Umeng 统计
						// A createdAt of "1" clears updatedAt on the cached account object, so the
						// purchase request receives an empty value in that slot.
						if (vipAccount.getCreatedAt().equals("1"))
						{
							vipAccount.setUpdatedAt(""); 
						}
						Logger.log("BY", "VIP cid = " + vipAccount.getVersion()); 
						CloudUtils.gotoPurchase("vipset", vipAccount.getUpdatedAt(), vipAccount.getVersion(), mContext); 
					}
					else if(strType.equals("packageCustom"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_system_package_info");
						// The info screen receives the VDI fields under fixed keys; for example,
						// "yunComputer_name" takes getSummary() and "yunComputer_server" takes
						// getType(), matching the values used for its RDP file.
						Intent intent = new Intent(mContext, VipPackageInfoActivity.class); 
						intent.putExtra("yunComputer_name", vdiAccount.getSummary());
						intent.putExtra("yunComputer_server", vdiAccount.getType());
						intent.putExtra("yunComputer_version", vdiAccount.getStatus());
						intent.putExtra("yunComputer_region", vdiAccount.getEmail());
						intent.putExtra("yunComputer_config", vdiAccount.getCreatedAt());
						intent.putExtra("yunComputer_state", vdiAccount.getRemark());
						intent.putExtra("yunComputer_use_time", vdiAccount.getUpdatedAt());
						intent.putExtra("yunComputer_reg_time", vdiAccount.getRegion());
						intent.putExtra("yunComputer_end_time", vdiAccount.getAddress());
						
						startActivity(intent); 
					}
				}
				break; 
				case 7:
				{
					if (strType.equals("packageVip"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_preferential"); // Umeng 统计
						gotoDiscount(); 
					}
					else if (strType.equals("packageVipUpdate"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_system_package_info"); // Umeng 统计
						Intent intent = new Intent(mContext, VipPackageInfoActivity.class); 
						intent.putExtra("yunComputer_name", vipAccount.getId());
						intent.putExtra("yunComputer_server", vipAccount.getOwner());
						intent.putExtra("yunComputer_version", vipAccount.getTag());
						intent.putExtra("yunComputer_region", vipAccount.getScore());
						intent.putExtra("yunComputer_config", vipAccount.getRatio());
						intent.putExtra("yunComputer_state", vipAccount.getEmail());
						intent.putExtra("yunComputer_use_time", vipAccount.getUseTime());
						intent.putExtra("yunComputer_reg_time", vipAccount.getRegion());
						intent.putExtra("yunComputer_end_time", vipAccount.getAddress());
						
						startActivity(intent); 
					}
					else if (strType.equals("packageTest"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_preferential"); // Umeng 统计
						gotoDiscount(); 
					}
				}
					break; 
				case 6: //update package info
				{
					if(strType.equals("packageVip"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_system_package_info"); // Umeng 统计
						Intent intent = new Intent(mContext, VipPackageInfoActivity.class); 
						intent.putExtra("yunComputer_name", vipAccount.getId());
						intent.putExtra("yunComputer_server", vipAccount.getOwner());
						intent.putExtra("yunComputer_version", vipAccount.getTag());
						intent.putExtra("yunComputer_region", vipAccount.getScore());
						intent.putExtra("yunComputer_config", vipAccount.getRatio());
						intent.putExtra("yunComputer_state", vipAccount.getEmail());
						intent.putExtra("yunComputer_use_time", vipAccount.getUseTime());
						intent.putExtra("yunComputer_reg_time", vipAccount.getRegion());
						intent.putExtra("yunComputer_end_time", vipAccount.getAddress());
						
						startActivity(intent); 
					}
					else if (strType.equals("packageVipUpdate"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_system_package_update"); // Umeng 统计
						if (isVipDeadline(vipAccount.getEmail()))
							return; 
						packageUpdate(); 
					}
					else if (strType.equals("packageTest"))
					{
						// redeem	
						MobclickAgent.onEvent(mContext, "cloud_pc_redeem");// Umeng 统计
						Intent intent = new Intent(mContext, ChangeTimeActivity.class); 
						startActivity(intent); 
					}
					else if (strType.equals("packageCustom"))
					{
						gotoDiscount(); 
					}
				}
					break; 
				case 8:
				{
					if (strType.equals("packageVipUpdate"))
					{
						MobclickAgent.onEvent(mContext, "cloud_pc_preferential"); // Umeng 统计
						gotoDiscount(); 
					}
				}
					break; 
				default:
					break; 
				}
				if (menuWindow != null && menuWindow.isShowing())
				{
					menuWindow.dismiss(); 
				}
			}
		}
	}

	// test account
	public int TEST_ACTION; 

	/**
	 * Uses the same installed-version gate as the VIP path, then logs the stored user into the
	 * demo account; handlerActive, which handles ACTIVE_CALLBACK, dismisses dialogLinking.
	 */
	private void loginTestAccount()
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(mContext, getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			int patchVersion = CloudUtils.getPackageVersion(this, "com.lornelia.rdc.android"); 
			int rdcPatchVersion = CloudUtils.getPackageVersion(this, "com.lornelia.rdc.android.patch"); 
			if (rdcPatchVersion != 0 || patchVersion == AppConstants.dataVersion ||
					      (AppPreferences.getPref("show_tips_dialog", this).equals("1") && patchVersion != 0))
			{
				dialogLinking = CloudUtils.createWaitingDialog(mContext, getString(R.string.login_screen_dlg_loading)); 
				dialogLinking.show(); 
				new Thread(new Runnable()
				{
					public void run()
					{
						CloudUtils.loginDemoAccount(mContext, handler, AppPreferences.getPref("user_name", mContext), AppPreferences.getPref("password", mContext)); 
					}
				}).start(); 
			}
			else
			{
				if(patchVersion == 0)
				{
					showInstallAPKDialog(); 
				}
				else
				{
					showUpdateApkDialog(); 
				}
			}
		}
	}

	/**
	 * Refreshes login info before any test-account operation; the chosen action waits in
	 * TEST_ACTION until handlerTestAccountInfo runs.
	 */
	private void getTestAccountInfo(int action)
	{//get demo account config
		Logger.log("BY", "yunComputer-->getTestAccountInfo"); 
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(mContext, getString(R.string.dlg_error_bad_network)); 
		}
		else
		{// waiting ...
			dialogLinking = CloudUtils.createWaitingDialog(mContext, getString(R.string.login_screen_dlg_loading)); 
			dialogLinking.show(); 
			strLoginFrom = "getTestAccountInfo"; 
			TEST_ACTION = action; 
			getLoginInfo(); 
		}
	}

	/**
	 * On success, the server, user name and decoded password are saved and used to write the RDP
	 * file on port "3389" before connecting, and strVipType takes the reply's "vip" value, staying
	 * "5" when it is missing. On failure, "105" opens ChangeTimeActivity, "101" and "102" open the
	 * error dialog with that code, and other statuses show msg. A "success" value that is neither
	 * "true" nor "false" does nothing.
	 */
	final void handlerActive(String strRes)
	{
		Logger.log("BY", "strActiveResult = " + strRes); 
		if (dialogLinking != null && dialogLinking.isShowing())
		{
			dialogLinking.dismiss(); 
		}
		if (strRes != null && !strRes.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				String strSuccess = json.getString("success").trim(); 
				Logger.log("BY", "strSuccess = " + strSuccess + "," + strSuccess.equals("true")); 
				if (strSuccess.equals("true"))
				{
					String server = json.getString("server"); 
					String uname = json.getString("uname"); 
					String pwd = CloudUtils.decodePassword(json.getString("pass")); 
					strVipType = "5"; 
					try
					{
						strVipType = json.getString("vip"); 
					}
					catch (Exception e)
					{
						e.printStackTrace(); 
					}
					AppPreferences.savePref("testAccountPwd", pwd, this); 
					AppPreferences.savePref("testAccountName", uname, this); 
					AppPreferences.savePref("testAccountServer", server, this); 
					Logger.log("BY", "test\uff1aserver = " + server + ", Name = " + uname); 
					RemoteApp.makeRdpFile(this, uname, pwd, server, "3389"); 
					try
					{
						connRemote(); 
					}
					catch (Exception e)
					{
						e.printStackTrace(); 
					}
				}
				else if (strSuccess.equals("false"))
				{
					String status = json.getString("status"); 
					String msg = json.getString("msg"); 
					if (status.equals("105"))
					{
						gotoChangeTime(); 
					}
					else if (!status.equals("101") && !status.equals("102"))
					{
						CloudUtils.showMessage(this, msg); 
					}
					else
					{
						showActiveErrorDialog(msg, status); 
					}
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace(); 
			}
		}
		else
		{
			CloudUtils.showMessage(this, getString(R.string.dlg_error_server_busy)); 
		}
	}

	/**
	 * Reads the saved test account after storing the new login info and runs the action chosen in
	 * getTestAccountInfo. The file manager always uses port "3390", while the other actions use
	 * the saved webport. An empty saved server shows the server-supplied "no server" text instead.
	 */
	final void handlerTestAccountInfo(String strRes, final int action)
	{
		Logger.log("BY", "strActiveResult = " + strRes); 
		if (dialogLinking != null && dialogLinking.isShowing())
		{
			dialogLinking.dismiss(); 
		}
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			if (strRes != null && !strRes.equals(""))
			{
				
				if (strRes.contains("CO103"))
					CloudUtils.handleLoginConflict(mContext); 
				else
				{
					CloudUtils.saveLoginInfo(strRes, this); 

					String testUser = AppPreferences.getPref("testAccountName", mContext);// get demo name
					String testServer = AppPreferences.getPref("testAccountServer", mContext); 
					String testPwd = AppPreferences.getPref("testAccountPwd", mContext); 
					String testWebport = AppPreferences.getPref("testAccountWebport", mContext); 

					Logger.log("BY", "testUser = " + testUser + " , testServer = " + testServer); 

					if (testServer != null && !testServer.equals(""))
					{
						if (action == FILE_MANAGER)
						{
							filesManagement(testUser, testServer, "3390"); 
						}
						else if (action == DESKTOP_OPTIMIZATION)
						{
							desktopOptimization(mContext, testUser, testServer, testWebport); 
						}
						else if (action == SYSTEM_RESET)
						{
							systemResetFirst(mContext, testServer, testUser, testWebport); 
						}
						else if (action == LOG_OUT)
						{
							logoutPC(testUser, testServer, testWebport); 
						}
						else if (action == CHANGE_SERVER)
						{
							showExchangeServerDialog(testUser); 
						}
					}
					else
						CloudUtils.showMessage(mContext, AppPreferences.getPref("valueMainTestNoServer", mContext)); 
				}
			}
			else
			{
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
			}
		}
	}

	/**
	 * Failures here only print to standard output, so the user sees nothing. The restore count is
	 * fetched and handled on the worker thread, and handGetRestoreNum moves to the main thread
	 * through systemMangerHandler.
	 */
	private void systemResetFirst(final Context context, final String strServer, final String strUserName, final String strPort)
	{
		if(!NetworkUtil.isNetworkAvailable(context)) //no network
			System.out.println("BY~~~ SystemResetActivity-->getRestoreNum net is inavailable"); 
		else if(strUserName == null || strServer == null || strPort == null)
			System.out.println("BY~~~ strUserName or strServer or strPort is null"); 
		else
		{
        		Thread t = new Thread(new Runnable()
        		{
        			public void run()
        			{
        				String strRes = CloudUtils.getRestoreNum(context, strUserName, strServer, strPort); 
        				handGetRestoreNum(context, strRes, strServer, strUserName, strPort); 
        			}
        		}); 
        		t.start(); 

		}
	}

	/**
	 * Runs on the worker thread started by systemResetFirst. A reply containing "-" counts as
	 * zero; for example "-1" gives restoreNum "0", and restoreNum is what gets saved.
	 */
	final void handGetRestoreNum(Context context, String strRes, String strServer, String strUserName, String strPort)
	{
		String restoreNum = strRes; 
		if(strRes.contains("-")) 
		restoreNum = "0"; 
		
		AppPreferences.savePref("system_restore_surplus_time", restoreNum, mContext); 
		if (restoreNum.equals("0"))
		{
			systemMangerHandler.sendEmptyMessage(54);
		}
		else
		{
        		// The dialog is built on the main thread through this handler because
        		// handGetRestoreNum runs on the worker; the map carries the three connection
        		// values under fixed keys.
        		if (systemMangerHandler != null)
        		{
        			Map<String, String> map = new HashMap<String, String>(); 
        			map.put("user_name", strUserName); 
        			map.put("server", strServer); 
        			map.put("port", strPort); 
        			Message msg = systemMangerHandler.obtainMessage(); 
        			msg.obj = map; 
        			msg.what = 34; 
        			systemMangerHandler.sendMessage(msg); 
        		}
		}
	}

	/**
	 * Created as an instance field on the main thread. Case 34 unpacks the user, server and port
	 * map and opens the reset confirmation dialog.
	 */
	Handler systemMangerHandler = new Handler()
	{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg)
		{
			Map<String, String> map = null; 

			switch (msg.what)
			{
			case 34:
				map = (Map<String, String>)msg.obj; 
				showSystemReset(mContext, map.get("user_name"), map.get("server"), map.get("port")); 
				break; 
			}
		}
	}; 

	/**
	 * Confirm saves the current time as "system_restore_time" and then starts systemReset; cancel
	 * closes without doing either.
	 */
	final void showSystemReset(Context context, final String strUserName, final String strServer, final String strPort)
	{
		final Dialog dialogSystemReset = new Dialog(context, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(context); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 

		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getResources().getString(R.string.dlg_reset)); 
		message.setText(getResources().getString(R.string.dlg_system_reset)); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppPreferences.savePref("system_restore_time", format.format(new Date(System.currentTimeMillis())), mContext); 
				systemReset(mContext, strUserName, strServer, strPort); 
				dialogSystemReset.dismiss(); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogSystemReset.dismiss(); 
			}
		}); 

		dialogSystemReset.setContentView(view); 
		dialogSystemReset.setCanceledOnTouchOutside(false); 
		dialogSystemReset.setCancelable(false); 
		dialogSystemReset.show(); 
	}
	
	/**
	 * Same dialog as showSystemReset, but confirm saves no restore time and calls
	 * systemResetHaohua instead.
	 */
	private void showSystemResetHaohua(Context context, final String strUserName, final String strServer, final String strPort)
	{
		final Dialog dialogSystemReset = new Dialog(context, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(context); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 

		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getResources().getString(R.string.dlg_reset)); 
		message.setText(getResources().getString(R.string.dlg_system_reset)); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				systemResetHaohua(mContext, strUserName, strServer, strPort); 
				dialogSystemReset.dismiss(); 
			}
		}); 
		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogSystemReset.dismiss(); 
			}
		}); 

		dialogSystemReset.setContentView(view); 
		dialogSystemReset.setCanceledOnTouchOutside(false); 
		dialogSystemReset.setCancelable(false); 
		dialogSystemReset.show(); 
	}

	/**
	 * Shows dialogResetingHaohua, which handResetHaohua dismisses.
	 */
	final void systemResetHaohua(Context context, final String strUserName, final String strServer, final String strPort)
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			dialogResetingHaohua = CloudUtils.createLoadingDialog(this, getResources().getString(R.string.systemreset_screen_dlg_reset)); 
			dialogResetingHaohua.show(); 
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.systemResetHaohua(mContext, handler, strUserName, strServer, strPort); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * The reply is parsed when the device is online or the reply is non-empty. An empty reply
	 * while online therefore reaches the JSON parse, which throws, and server busy is shown. On
	 * success the server's own msg is shown in a one-button dialog.
	 */
	final void handResetHaohua(String strRes)
	{
		if (dialogResetingHaohua != null && dialogResetingHaohua.isShowing())
		{
			dialogResetingHaohua.dismiss(); 
		}
		if(NetworkUtil.isNetworkAvailable(this) || (strRes != null && !strRes.equals("")))
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				if (json.getString("success").equals("true"))
				{
					final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
					LayoutInflater inflater = LayoutInflater.from(this); 
					View view = inflater.inflate(R.layout.dlg_text_button, null); 
					// 对应text_button.xml里布局的id
					TextView message = (TextView)view.findViewById(R.id.dlg_message); 
					Button button = (Button)view.findViewById(R.id.dlg_button); 
					message.setText(json.getString("msg")); 
					button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss(); 
						}
					}); 

					dialog.setContentView(view); 
					dialog.setCanceledOnTouchOutside(false); 
					dialog.setCancelable(false); 
					dialog.show(); 
				}
				else
					CloudUtils.showMessage(this, json.getString("msg")); 
			}
			catch (JSONException e)
			{
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
				e.printStackTrace(); 
			}
		}
		else
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
	}

	/**
	 * CloudUtils.systemReset takes the server before the user name, so the arguments are reordered
	 * here; the reply comes back as RESET_SUCCESS to handReset.
	 */
	final void systemReset(Context context, final String strUserName, final String strServer, final String strPort)
	{
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			dialogReseting = CloudUtils.createLoadingDialog(this, getResources().getString(R.string.systemreset_screen_dlg_reset)); 
			dialogReseting.show(); 
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.systemReset(mContext, handler, strServer, strUserName, strPort); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * Uses the same online-or-non-empty gate as handResetHaohua, but a success shows the fixed
	 * "log in again" text instead of the server message.
	 */
	final void handReset(String strRes)
	{
		if (dialogReseting != null && dialogReseting.isShowing())
		{
			dialogReseting.dismiss(); 
		}
		if(NetworkUtil.isNetworkAvailable(this) || (strRes != null && !strRes.equals("")))
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				if (json.getString("success").equals("true"))
				{
					final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
					LayoutInflater inflater = LayoutInflater.from(this); 
					View view = inflater.inflate(R.layout.dlg_text_button, null); 
					// 对应text_button.xml里布局的id
					TextView message = (TextView)view.findViewById(R.id.dlg_message); 
					Button button = (Button)view.findViewById(R.id.dlg_button); 
					message.setText(getResources().getString(R.string.systemreset_screen_reset_success_need_login_again)); 
					button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss(); 
						}
					}); 

					dialog.setContentView(view); 
					dialog.setCanceledOnTouchOutside(false); 
					dialog.setCancelable(false); 
					dialog.show(); 
				}
				else
					CloudUtils.showMessage(this, json.getString("msg")); 
			}
			catch (JSONException e)
			{
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
				e.printStackTrace(); 
			}
		}
		else
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
	}

	/**
	 * Builds its loading dialog from the passed context and posts the result to handler as
	 * OPTIMIZE_VDI_SUCCESS, which handOptimization reads.
	 */
	final void systemOptimization(Context context, final String strUserName, final String strServer, final String strPort)
	{
		if(!NetworkUtil.isNetworkAvailable(context))
		{
			CloudUtils.showErrorMessage(context, context.getResources().getString(R.string.dlg_error_bad_network)); 
		}
		else
		{
			dialogOptimizing = CloudUtils.createLoadingDialog(context, context.getResources().getString(R.string.systemreset_screen_dlg_optimization)); 
			dialogOptimizing.show(); 
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					CloudUtils.systemOptimization(mContext, handler, strUserName, strServer, strPort); 
				}
			}); 
			t.start(); 
		}
	}

	/**
	 * Same gate and parse as handReset; a success tells the user to log in again, and a failure
	 * shows the server's msg.
	 */
	final void handOptimization(String strRes)
	{
		if (dialogOptimizing != null && dialogOptimizing.isShowing())
		{
			dialogOptimizing.dismiss(); 
		}
		if(NetworkUtil.isNetworkAvailable(this) || (strRes != null && !strRes.equals("")))
		{
			try
			{
				JSONObject json = new JSONObject(strRes); 
				if (json.getString("success").equals("true"))
				{
					final Dialog dialog = new Dialog(this, R.style.style_dlg_fillet); 
					LayoutInflater inflater = LayoutInflater.from(this); 
					View view = inflater.inflate(R.layout.dlg_text_button, null); 
					// 对应text_button.xml里布局的id
					TextView message = (TextView)view.findViewById(R.id.dlg_message); 
					Button button = (Button)view.findViewById(R.id.dlg_button); 
					message.setText(getResources().getString(R.string.systemreset_screen_optimization_success_need_login_again)); 
					button.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss(); 
						}
					}); 

					dialog.setContentView(view); 
					dialog.setCanceledOnTouchOutside(false); 
					dialog.setCancelable(false); 
					dialog.show(); 
				}
				else
				{
					CloudUtils.showMessage(this, json.getString("msg")); 
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace(); 
				CloudUtils.showMessage(this, getResources().getString(R.string.dlg_error_server_busy)); 
			}
		}
		else
		{
			CloudUtils.showErrorMessage(this, getResources().getString(R.string.dlg_error_bad_network)); 
		}
	}

	/**
	 * The restore time is stamped only when the user confirms in the dialog.
	 */
	private void desktopOptimization(Context context, String strUserName, String strServer, String strPort)
	{
		showSystemOptimization(context, strUserName, strServer, strPort); 
	}

	/**
	 * Confirm saves "system_restore_time" and then starts systemOptimization; cancel closes
	 * without making a request.
	 */
	private void showSystemOptimization(Context context, final String strUserName, final String strServer, final String strPort)
	{
		Logger.log("JP~~~ ", "systemOptimization"); 
		final Dialog dialogOptimization = new Dialog(context, R.style.style_dlg_fillet); 
		LayoutInflater inflater = LayoutInflater.from(context); 
		View view = inflater.inflate(R.layout.dlg_update_apk, null); 

		Button btnConfirm = (Button)view.findViewById(R.id.dlg_btn_update); 
		Button btnCancle = (Button)view.findViewById(R.id.dlg_btn_cancel); 
		TextView message = (TextView)view.findViewById(R.id.dlg_message); 
		btnConfirm.setText(getResources().getString(R.string.dlg_btn_reparie)); 
		message.setText(getResources().getString(R.string.dlg_software_reparie)); 
		btnConfirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AppPreferences.savePref("system_restore_time", format.format(new Date(System.currentTimeMillis())), mContext); 
				systemOptimization(mContext, strUserName, strServer, strPort); 
				dialogOptimization.dismiss(); 
			}
		}); 

		btnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialogOptimization.dismiss(); 
			}
		}); 

		dialogOptimization.setContentView(view); 
		dialogOptimization.setCanceledOnTouchOutside(false); 
		dialogOptimization.setCancelable(false); 
		dialogOptimization.show(); 
	}

	/**
	 * Builds the root path from the owner. For example, owner "u1" gives "VMDIR/u1/"; the second
	 * argument is passed through as the session id, and callers put the server value there.
	 */
	private void filesManagement(String owner, String sessionId, String port)
	{
		String rootPath = "VMDIR/" + owner + "/"; 
		FileListMainActivity.gotoFileListMainActivity(mContext, sessionId, owner, port, rootPath); 
	}

}
