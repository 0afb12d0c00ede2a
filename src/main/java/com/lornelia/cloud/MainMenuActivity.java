/*
 * Drives the main menu screen: it shows the user name and activation state, a list of push
 * messages, a four-item selector grid, an avatar and a swappable background skin. onCreate loads
 * stored preferences, builds the views, registers one receiver for message and skin broadcasts,
 * and uses saved timestamps to decide whether to run the update check or the phone-binding prompt.
 * Network work (the update query, computer activation and the avatar download) runs on plain
 * threads that post results to the main-thread handler by message code, which then shows dialogs
 * or moves to the next step. The "clouthes_path" preference is shared state holding either a
 * drawable id written as digits or an image file path; the skin grid, the update dialog and the
 * onCreate fallback all write it. onDestroy unregisters the receiver and nulls the handler, which
 * the threads check before posting.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.NetworkUtil;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.DownloadNotification;
import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.adapter.ImageGridAdapter;
import com.lornelia.adapter.MsgAdapter;
import com.lornelia.entities.DownloadList;
import com.lornelia.utils.DLUtils;
import com.lornelia.cloud.util.PushMessageStore;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.youmi.android.offers.OffersManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onItemClick serves both the message list and the selector grid, which are told apart by the
 * parent view's id.
 */
@SuppressLint("HandlerLeak")
public class MainMenuActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	TextView tvUser, tvState;
	private ImageButton imgBtnDownload, imgBtnExercise, imgBtnClothes;
	private Button btnLoginYunPC;
	private GridView gridViewSelectors;
	private ImageView imgHeadPortrait;
	private RelativeLayout rltlytMemberInfo;
	String strUser, strPwd;
	DownloadNotification myNotification;
	ProgressBar progressBar;
	// 添加皮肤测试
	ImageView imgBg;

	// 弹消息的listview
	ListView listViewMsgs;
	/**
	 * Push messages loaded by PushMessageStore for the stored "push_tag"; they are reloaded and
	 * wrapped in a new MsgAdapter whenever a message broadcast arrives or the login button is
	 * tapped.
	 */
	List listMsg;
	/**
	 * Registered in onCreate for two actions. A message broadcast rebuilds the list adapter, and a
	 * skin broadcast rereads "clouthes_path" and decodes it as a file through setBackground, so
	 * the sender must have stored a file path there rather than a drawable id.
	 */
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.lornelia.action.message".equals(intent.getAction())) {

				listMsg = PushMessageStore.loadPushMessages(
						AppPreferences.getPref("push_tag", MainMenuActivity.this),
						MainMenuActivity.this);
				listViewMsgs.setAdapter(new MsgAdapter(listMsg,
						MainMenuActivity.this));
			}
			if("com.lornelia.change.clothes".equals(intent.getAction())){
				strClothesPath = AppPreferences.getPref("clouthes_path", MainMenuActivity.this);
				setBackground(strClothesPath);
			}
		}
	};
	/**
	 * Progress dialog shown while the activation request runs; the handler dismisses it when the
	 * result arrives, and onDestroy does so too if it is still showing.
	 */
	Dialog dialogLinking;
	IntentFilter filter;
	/**
	 * Selector grid icons; their order fixes the positions handleSelector switches on: 0 cloud PC,
	 * 1 system, 2 forum, 3 buy.
	 */
	private Integer[] imageViews = { R.drawable.selector_yun,
			R.drawable.selector_system, R.drawable.selector_topic,
			R.drawable.selector_buy };

	/**
	 * Built-in skin drawables shown in the skin grid; index 0 is the fallback whenever the stored
	 * skin file is missing.
	 */
	Integer[] imgClothes = { R.drawable.maincolo1, R.drawable.maincolo2,
			R.drawable.maincolo3, R.drawable.maincolo4, };

	/**
	 * strAPKUpdateURL receives the decoded download path from a positive update reply;
	 * strClothesPath mirrors the "clouthes_path" preference.
	 */
	String strAPKUpdateURL = "", strClothesPath;
	@SuppressWarnings("unused")
	private DisplayMetrics dm;

	/**
	 * Main-thread handler for results posted by worker threads: code 7 carries the update reply,
	 * 25 the activation reply and 27 a bitmap for the avatar. The workers check it for null
	 * because onDestroy clears it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7:
				String update = (String) msg.obj;
				handlerUpdateReuslt(update);
				// The check time is stamped here after any reply, including an empty one, and that
				// stamp is what makes checkUpdate skip further requests for seven days.
				AppPreferences.savePref("check_update_time",
						new StringBuilder(String.valueOf(System
								.currentTimeMillis())).toString(),
						MainMenuActivity.this);
				break;
			case 25:
				String strResult = (String) msg.obj;
				System.out.println("JP~~~ strResult: " + strResult);
				if (dialogLinking != null && dialogLinking.isShowing()) {
					dialogLinking.dismiss();
				}

				// Drops any queued duplicates of the activation result so that only this one is
				// handled.
				handler.removeMessages(25);
				handActiveYunPC(strResult);
				break;
			case 27:
				Bitmap temp = (Bitmap) msg.obj;
				if (temp != null) {
					// getRoundBitmap is given 200, the same size that setHeadPortrait scales to.
					imgHeadPortrait
							.setImageBitmap(CloudUtils.getRoundBitmap(temp, 200));
				}
				break;
			default:
				break;
			}
		};
	};

	// 头像下载完成后刷新显示
	Handler handlerHeadPortrait = new Handler() {
		public void handleMessage(Message msg) {
			setHeadPortrait();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading in onResume picks up an avatar that changed while another activity was in
		// front.
		setHeadPortrait();
	}

	// 从文件读取头像
	final void setHeadPortrait() {
		try {
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator + "download/headportrait.jpg";// 图片路径
			File f = new File(path);
			if (f.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(path);

				int bitmapWidth = bm.getWidth();
				int bitmapHeight = bm.getHeight();
				// 将要转换的大小
				int newWidth = 200;
				int newHeight = 200;
				// 计算缩放率，新尺寸除原始尺寸
				float scaleWidth = ((float) newWidth) / bitmapWidth;
				float scaleHeight = ((float) newHeight) / bitmapHeight;
				// 创建操作图片用的矩阵对象
				Matrix matrix = new Matrix();
				// 缩放图片动作
				matrix.postScale(scaleWidth, scaleHeight);
				bm = Bitmap.createBitmap(bm, 0, 0, bitmapWidth, bitmapHeight,
						matrix, true);
				imgHeadPortrait.setImageBitmap(CloudUtils.getRoundBitmap(bm, 200));
			}

		} catch (Exception e) {
			// Any failure, including a null bitmap from a file that cannot be decoded, is only
			// printed, and the previous avatar stays in place.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initView and setClothesView, because both look up views
		// by id.
		setContentView(R.layout.main_menu);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Loaded before initView because initView passes this list straight to the message
		// adapter.
		listMsg = PushMessageStore.loadPushMessages(
				AppPreferences.getPref("push_tag", this), this);
		initView();
		setClothesView();
		// Registration comes after initView so that listViewMsgs and imgBg exist when a broadcast
		// lands.
		filter = new IntentFilter();
		filter.addAction("com.lornelia.action.message");
		registerReceiver(msgReceiver, filter);

		registerReceiver(msgReceiver, new IntentFilter(
				"com.lornelia.change.clothes"));

		// 检查是否需要升级软件
		String updateFromLogin = getIntent().getStringExtra("updateFromeLogin");
		String strTime = AppPreferences.getPref("check_update_time_one", this);
		Long updateTimeOne = 0L;
		// An empty preference leaves the timestamp at 0, so the elapsed time is huge and the check
		// is due.
		if (!strTime.equals(""))
			updateTimeOne = Long.parseLong(strTime);
		// The update check runs only when the launching intent carries "updateFromeLogin" as an
		// empty string and more than 86400000 ms (24 hours) have passed since
		// "check_update_time_one". An absent extra skips the check entirely, and checkUpdate then
		// applies its own seven-day limit.
		if (updateFromLogin != null && updateFromLogin.equals("")) {
			if (System.currentTimeMillis() - updateTimeOne > 86400000L) {
				checkUpdate();
			}
		}
		// 检查是否需要绑定账号
		String strBindTime = AppPreferences.getPref("bindphone_prompt_time", this);
		// If no bind-prompt time is saved, the last update-dialog time is used instead, or 0 if
		// that is also empty, so a first run always prompts when no phone is registered.
		Long regPhoneTi = updateTimeOne;
		if (!strBindTime.equals(""))
			regPhoneTi = Long.parseLong(strBindTime);

		String regPhone = AppPreferences.getPref("reg_phone", this);
		// Prompts only while "reg_phone" is empty and a day has passed; either dialog button saves
		// a new prompt time.
		if (regPhone != null && regPhone.equals("")) {
			if (System.currentTimeMillis() - regPhoneTi > 86400000L) {
				showBindPhoneDialog();
			}
		}

		// 加载皮肤
		strClothesPath = AppPreferences.getPref("clouthes_path", MainMenuActivity.this);
		System.out.println("BY~~~ strClothesPahth = " + strClothesPath);

		// The skin value is either a drawable id stored as digits or an image file path; an
		// all-digit string is treated as a resource id.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher matcher = p.matcher(strClothesPath);
		if(matcher.matches()){
			try{
				 Integer b = Integer.parseInt(strClothesPath);
				 imgBg.setImageResource(b);
			}catch(NumberFormatException e) {
				e.printStackTrace();
			}
		}else{
			try {
				File fileClothes = new File(strClothesPath);
				// A path that no longer names a file resets both the view and the preference to
				// the first built-in skin.
				if(!fileClothes.isFile()){
					imgBg.setImageResource(imgClothes[0]);
					AppPreferences.savePref("clouthes_path", "" + imgClothes[0], MainMenuActivity.this);
				}else{
					setBackground(strClothesPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
				imgBg.setImageResource(imgClothes[0]);
				System.out.println("BY~~~ FileNotFoundException Exception = " + e.getMessage());
			}
		}

		// The avatar needs external storage, since both the download and the display use
		// download/headportrait.jpg there.
		if (!DLUtils.externalMemoryAvailable()) {
			imgHeadPortrait.setVisibility(View.GONE);
		} else {
			imgHeadPortrait.setVisibility(View.VISIBLE);
			// 加载头像
			new Thread(new Runnable() {
				@Override
				public void run() {
					String imgFileName = "headportrait.jpg";
					String strPathDownload = Environment
							.getExternalStorageDirectory().getPath()
							+ "/download";
					String strFilePath = strPathDownload + "/" + imgFileName;
					// Downloads the URL stored under "friendsPortraitDefault" into that path;
					// handlerHeadPortrait gets code 27 and reloads the file.
					CloudUtils.downFile(AppPreferences.getPref("friendsPortraitDefault", MainMenuActivity.this), strPathDownload,
							imgFileName, handlerHeadPortrait, 27, strFilePath);
				}
			}).start();
		}
	}

	/**
	 * Non-cancelable two-button dialog. Both buttons save the current time under
	 * "bindphone_prompt_time", which starts a fresh 24-hour wait checked in onCreate, and the
	 * confirm button also opens BindPhoneActivity.
	 */
	private void showBindPhoneDialog() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		View viewBind = LayoutInflater.from(this).inflate(
				R.layout.dialog_tow_bt, null);
		Button btnBindFinished = (Button) viewBind
				.findViewById(R.id.btnDialogTowOK);
		Button btnRegLater = (Button) viewBind
				.findViewById(R.id.btnDialogTowCancel);
		TextView tvBindTextView = (TextView) viewBind
				.findViewById(R.id.textViewDialogContent);
		tvBindTextView.setText(getString(R.string.bind_phone_prompt));
		btnBindFinished.setText(getString(R.string.bind_phone));

		btnBindFinished.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppPreferences.savePref("bindphone_prompt_time",
						"" + System.currentTimeMillis(), MainMenuActivity.this);
				startActivity(new Intent(MainMenuActivity.this,
						BindPhoneActivity.class));
				dialog.dismiss();
			}
		});

		btnRegLater.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				long time = System.currentTimeMillis();
				AppPreferences.savePref("bindphone_prompt_time", "" + time,
						MainMenuActivity.this);
				dialog.dismiss();
			}
		});

		dialog.setContentView(viewBind);
		// Neither outside touches nor the back key close it, so the only exits are the two
		// buttons, and both record the time.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	// 皮肤点击替换
	final void setBackground(String strClouPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// The first pass reads only the dimensions into options, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(strClouPath, options);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Ratios are rounded up and the larger one wins: a 2160 by 3840 image on a 1080 by 1920
		// screen gives 2 and 2, so inSampleSize is 2, and 1500 by 1920 gives 2 and 1, still 2.
		// When both ratios are 1 or less, the default sample size of 1 is kept.
		int widthRatio = (int) Math.ceil((float) options.outWidth
				/ dm.widthPixels);
		int heightRatio = (int) Math.ceil((float) options.outHeight
				/ dm.heightPixels);

		if (widthRatio > 1 || heightRatio > 1) {
			if (widthRatio > heightRatio) {
				options.inSampleSize = widthRatio;
			} else {
				options.inSampleSize = heightRatio;
			}
		}
		System.out.println("BY~~~ MainMenuActivity-->cwj.inSampleSize = "
				+ options.inSampleSize);
		options.inScaled = true;
		options.inPurgeable = true;// 同时设置才会有效
		options.inInputShareable = true;// 当系统内存不够时候图片自动被回收
		options.inJustDecodeBounds = true;
		options.outHeight = dm.heightPixels;
		options.outWidth = dm.widthPixels;
		// Switching inJustDecodeBounds off makes the second decodeFile call return pixels instead
		// of only sizes.
		options.inJustDecodeBounds = false;
		// Gives the decoder a scratch buffer of 5 × 1024 × 1024 bytes.
		options.inTempStorage = new byte[5 * 1024 * 1024];
		Bitmap bm = BitmapFactory.decodeFile(strClouPath, options);

		// If decoding fails, decodeFile returns null and the background image is cleared.
		imgBg.setImageBitmap(bm);
	}

	/**
	 * Looks up the views, fills the user name and the activation-state label from preferences, and
	 * wires the click handlers. The skin button's listener uses viewClothes, which setClothesView
	 * assigns right after this in onCreate.
	 */
	private void initView() {

		tvUser = (TextView) findViewById(R.id.tv_user);
		tvState = (TextView) findViewById(R.id.tv_vip_state);

		imgBtnDownload = (ImageButton) findViewById(R.id.imgBtnDownload);
		imgBtnExercise = (ImageButton) findViewById(R.id.imgBtnExercise);
		imgBtnClothes = (ImageButton) findViewById(R.id.img_clothes);
		btnLoginYunPC = (Button) findViewById(R.id.btnLoginYunPC);

		// listview
		listViewMsgs = (ListView) findViewById(R.id.list_view);
		gridViewSelectors = (GridView) findViewById(R.id.grid_view);
		imgBg = (ImageView) findViewById(R.id.main_bg);
		strUser = AppPreferences.getPref("user_name", this);
		strPwd = AppPreferences.getPref("password", this);
		// 用户头像
		imgHeadPortrait = (ImageView) findViewById(R.id.img_head_portraite);
		// 用户头像和用户名称
		rltlytMemberInfo = (RelativeLayout) findViewById(R.id.member);
		// 设置用户名
		tvUser.setText(strUser);
		String state = AppPreferences.getPref("intivating_state",
				MainMenuActivity.this);
		// States "2" and "4" show the VIP-state text and "0" the not-activated text; any other
		// value hides the label but keeps its space.
		if (state.equals("2") || state.equals("4")) {
			tvState.setText(this.getResources()
					.getString(R.string.mainmenu_vip_state));
			tvState.setVisibility(View.VISIBLE);
		} else if (state.equals("0")) {
			// 未激活过 判断
			tvState.setText(this.getResources().getString(
					R.string.mainmenu_vip_untivated));
			tvState.setVisibility(View.VISIBLE);
		} else {
			tvState.setVisibility(View.INVISIBLE);
		}
		// Both the list and the grid send clicks to this activity's onItemClick.
		listViewMsgs.setAdapter(new MsgAdapter(listMsg, this));
		listViewMsgs.setVerticalScrollBarEnabled(true);
		listViewMsgs.setOnItemClickListener(this);
		gridViewSelectors.setAdapter(new ImageGridAdapter(imageViews, this));
		gridViewSelectors.setOnItemClickListener(this);
		tvUser.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainMenuActivity.this,
						AccountInfoActivity.class);
				startActivity(intent);
			}
		});
		rltlytMemberInfo.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainMenuActivity.this,
						AccountInfoActivity.class);
				startActivity(intent);
			}
			
		});

		// This button only reloads the push-message list.
		btnLoginYunPC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listMsg = PushMessageStore.loadPushMessages(
						AppPreferences.getPref("push_tag", MainMenuActivity.this),
						MainMenuActivity.this);
				listViewMsgs.setAdapter(new MsgAdapter(listMsg,
						MainMenuActivity.this));
			}
		});
		// 跳转到下载界面
		imgBtnDownload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toDownloadListActivity = new Intent(
						MainMenuActivity.this, DownloadListActivity.class);
				startActivity(toDownloadListActivity);
			}
		});
		// 跳转到活动页面
		imgBtnExercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toExerciseActivity = new Intent(MainMenuActivity.this,
						WebViewActivity.class);
				toExerciseActivity.putExtra(WebViewActivity.KEY_URL,
						"http://www.vendor.example/forum.php?mod=forumdisplay&fid=55");
				startActivity(toExerciseActivity);
			}
		});
		// 切换换肤界面
		imgBtnClothes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the skin panel; the back key, the panel's back button or a skin choice
				// hides it again.
				viewClothes.setVisibility(View.VISIBLE);
			}
		});
	}
	
	View viewClothes;
	/**
	 * Wires the skin panel: picking a built-in skin stores its drawable id as digits in
	 * "clouthes_path", and the custom-picture row opens InterceptPictureActivity and hides the
	 * panel.
	 */
	public void setClothesView(){
		viewClothes = findViewById(R.id.view_clothes);
		ImageButton imgBtnBack = (ImageButton)viewClothes.findViewById(R.id.imgbtn_item_user_back);
		TextView tvTitle = (TextView)viewClothes.findViewById(R.id.tv_item_user_title);
		tvTitle.setText("主题皮肤");
		RelativeLayout relativeLayoutCutPicture = (RelativeLayout)viewClothes.findViewById(R.id.rlyt_default_avatar);
		GridView gridViewClothes = (GridView)viewClothes.findViewById(R.id.grdv_default_avatar);
		relativeLayoutCutPicture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainMenuActivity.this, InterceptPictureActivity.class));
				viewClothes.setVisibility(View.INVISIBLE);
			}
		});
		
		imgBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewClothes.setVisibility(View.INVISIBLE);
				
			}
		});
		ImageGridAdapter adapter = new ImageGridAdapter(imgClothes, this);
		gridViewClothes.setAdapter(adapter);
		gridViewClothes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
					// The position indexes imgClothes directly, which holds because the grid's
					// adapter is built from the same array.
					imgBg.setImageResource(imgClothes[position]);
					AppPreferences.savePref("clouthes_path", "" + imgClothes[position], MainMenuActivity.this);
					viewClothes.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Two-button, non-cancelable dialog whose confirm button opens the purchase page in
	 * WebViewActivity; the other button just closes it.
	 */
	public void showDeadlineDialog() {
		final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
		View viewActive = LayoutInflater.from(this).inflate(
				R.layout.dialog_tow_bt, null);
		Button btnGoToBuy = (Button) viewActive
				.findViewById(R.id.btnDialogTowOK);
		Button btnLater = (Button) viewActive
				.findViewById(R.id.btnDialogTowCancel);
		TextView textView = (TextView) viewActive
				.findViewById(R.id.textViewDialogContent);
		textView.setText(getResources().getString(R.string.vip_deadline));
		btnGoToBuy.setText(getResources().getString(R.string.go_buy));

		btnGoToBuy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent toPay = new Intent(MainMenuActivity.this,
						WebViewActivity.class);
				toPay.putExtra(WebViewActivity.KEY_URL,
						"http://www.vendor.example/alipay.php?mod=shop");
				startActivity(toPay);
				dialog.dismiss();
			}
		});

		btnLater.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(viewActive);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent id decides the source: a message tap shows a fixed error toast, and a grid
		// tap goes to handleSelector.
		switch (parent.getId()) {
		case R.id.list_view:
			CloudUtils.showErrorMessage(MainMenuActivity.this, "haha");
			break;
		case R.id.grid_view:
			handleSelector(view, position, id);
			break;
		}
	}

	private void handleSelector(View view, int position, long id) {
		Intent intent;
		// Positions follow the imageViews order.
		switch (position) {
		case 0:// 点击云PC
			// The result depends on "intivating_state": "1" opens the remote file list rooted at
			// "VMDIR/<user name>/", "0" starts activation, "2" or "4" shows the deadline tip, and
			// any other value does nothing.
			if (AppPreferences.getPref("intivating_state",
					MainMenuActivity.this).equals("1")) {
				System.out.println("JP~~~ size:"
						+ DownloadList.getInstance()
								.getListDownloadItems().size());
				intent = new Intent(MainMenuActivity.this,
						FileListMainActivity.class);
				intent.putExtra(
						"fatherdir",
						"VMDIR/"
								+ AppPreferences.getPref("user_name",
										this) + "/");
				startActivity(intent);
			} else if (AppPreferences.getPref("intivating_state",
					MainMenuActivity.this).equals("0")) {
				AppPreferences.savePref("active_from", "yunFile",
						MainMenuActivity.this);
				// Activation runs on a worker thread with the stored user name and password. The
				// reply comes back as handler code 25, which dismisses this dialog and calls
				// handActiveYunPC.
				dialogLinking = CloudUtils.createProgressDialog(MainMenuActivity.this,
						getResources().getString(R.string.fullACTIVATConfirmHint));
				dialogLinking.show();
				new Thread(new Runnable() {
					public void run() {
						String strResult = CloudUtils.activateComputer(
								strUser, strPwd,
								"1");
						if (handler != null) {
							Message msg = handler.obtainMessage();
							msg.what = 25;
							msg.obj = strResult;
							handler.sendMessage(msg);
						}
					}
				}).start();
			} else if (AppPreferences.getPref("intivating_state",
					MainMenuActivity.this).equals("2")
					|| AppPreferences.getPref("intivating_state",
							MainMenuActivity.this).equals("4")) {
				CloudUtils.showTip(MainMenuActivity.this,
						getResources().getString(R.string.vip_deadline));
			}
			break;
		case 1:// 点击系统
			startActivity(new Intent(MainMenuActivity.this,
					SystemActivity.class));
			break;
		case 2:// 点击论坛
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.KEY_URL, "http://www.vendor.example/forum.php");
			startActivity(intent);
			break;
		case 3:// 点击购买
			intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.KEY_URL, "http://www.vendor.example/alipay.php?mod=shop");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Requests update info only if more than 604800000 ms (seven days) have passed since
	 * "check_update_time"; an empty preference counts as 0, so the first check always runs. The
	 * reply reaches the handler as code 7.
	 */
	private void checkUpdate() {
		String strTime = AppPreferences.getPref("check_update_time", this);
		Long check_update_time = 0L;
		if (!strTime.equals(""))
			check_update_time = Long.parseLong(AppPreferences.getPref(
					"check_update_time", this));
		if (System.currentTimeMillis() - check_update_time > 604800000L) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String updateResult = CloudUtils.requestUpdateInfo(MainMenuActivity.this);

					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.obj = updateResult;
						msg.what = 7;
						handler.sendMessage(msg);
					}
				}
			}).start();
		}
	}

	// 处理升级检查结果
	final void handlerUpdateReuslt(String strResult) {
		// A null or empty reply with no network shows the connection message, and the same reply
		// while the network is up shows the server-failure message. A JSON reply with success
		// "true" opens the update dialog built from "path" and "msg", "false" is only logged, and
		// malformed JSON is printed and ignored.
		System.out.println("JP~~~ strResult: " + strResult);
		// 没有网络时
		if ((strResult == null || strResult.equals("")) && !NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showErrorMessage(MainMenuActivity.this,
					getResources().getString(R.string.makesureNet));
		} else {
			if (strResult != null && !strResult.equals("")) {
				JSONObject resultObj;
				try {
					resultObj = new JSONObject(strResult);
					// get("success").toString() accepts either a JSON boolean or a string; a
					// missing key throws JSONException, which is caught below.
					String success = resultObj.get("success").toString();
					if (success.equals("false")) {
						System.out.println("BY~~~ MainMenuActivity-->not to update...");
					} else if (success.equals("true")) {
						String path = resultObj.getString("path");
						String msg = resultObj.getString("msg");
						// The path is trimmed, then URL-decoded, and kept in strAPKUpdateURL.
						strAPKUpdateURL = URLDecoder.decode(path.trim());
						final Dialog dialog = new Dialog(this,
								R.style.FullHeightDialog);
						View viewUpdate = LayoutInflater.from(this).inflate(
								R.layout.dialog_tow_bt, null);
						Button btnNow = (Button) viewUpdate
								.findViewById(R.id.btnDialogTowOK);
						Button btnNoUpdate = (Button) viewUpdate
								.findViewById(R.id.btnDialogTowCancel);
						TextView tv = (TextView) viewUpdate
								.findViewById(R.id.textViewDialogContent);

						btnNow.setText(R.string.update_rightnow);
						btnNoUpdate.setText(R.string.update_ignore);
						tv.setText(msg);

						btnNow.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Besides the toast, this button resets the stored skin to the
								// first built-in drawable before opening the download list.
								CloudUtils.showErrorMessage(MainMenuActivity.this,
										getString(R.string.downing_apk));
								// 跳转下载界面
								AppPreferences.savePref("clouthes_path", "" + R.drawable.maincolo1, MainMenuActivity.this);
								
								Intent intentToDownLoad = new Intent(
										MainMenuActivity.this,
										DownloadListActivity.class);
								startActivity(intentToDownLoad);
								dialog.dismiss();
							}
						});

						btnNoUpdate.setOnClickListener(new View.OnClickListener() {
											public void onClick(View v) {
												AppPreferences.savePref(
														"check_update_time_one",
														new StringBuilder(
																String.valueOf(System
																		.currentTimeMillis()))
																.toString(),
														MainMenuActivity.this);
												dialog.dismiss();
											}
										});
						// The time is stored as soon as the dialog appears, so the 24-hour gate in
						// onCreate starts whichever button is pressed; the ignore button stores it
						// again.
						AppPreferences.savePref("check_update_time_one",
								new StringBuilder(String.valueOf(System
										.currentTimeMillis())).toString(),
								MainMenuActivity.this);
						dialog.setContentView(viewUpdate);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else
				CloudUtils.showMessage(MainMenuActivity.this,
						getResources().getString(R.string.login_server_faild));
		}
	}

	/**
	 * The dismiss is guarded by isShowing, so it does nothing after the handler has already closed
	 * the dialog.
	 */
	final void handActiveYunPC(String strActivResult) {
		if (dialogLinking != null && dialogLinking.isShowing()) {
			dialogLinking.dismiss();
		}
		if ((strActivResult == null || strActivResult.equals(""))
				&& !NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showMessage(MainMenuActivity.this,
					getResources().getString(R.string.makesureNet));
		} else {
			JSONObject jsToJsActivResult;
			try {
				// Null becomes an empty string, which JSONObject rejects with JSONException, so a
				// missing reply while online ends in the server-failure message.
				jsToJsActivResult = new JSONObject(strActivResult == null ? "" : strActivResult);
				String success = jsToJsActivResult.getString("success");
				// A "true" success logs in again; any other value shows the server's "msg" text,
				// and a missing key is caught below.
				if (success.equals("true")) {
					loginComputerAgain();
				} else {
					CloudUtils.showMessage(MainMenuActivity.this,
							jsToJsActivResult.getString("msg"));
				}
			} catch (JSONException e1) {
				CloudUtils.showErrorMessage(MainMenuActivity.this,
						getResources().getString(R.string.login_server_faild));
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Logs in to the cloud service again on a worker thread after a successful activation; no
	 * result is posted back to this activity.
	 */
	private void loginComputerAgain() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			CloudUtils.showErrorMessage(MainMenuActivity.this,
					getResources().getString(R.string.makesureNet));
		} else {
			new Thread(new Runnable() {
				public void run() {
					CloudUtils.loginAndroidGameCloud(MainMenuActivity.this);
				}
			}).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the skin panel is open, the back key only hides it and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& viewClothes.getVisibility() == View.VISIBLE){
			viewClothes.setVisibility(View.INVISIBLE);
			return true;
		}
			
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialogLinking != null && dialogLinking.isShowing())
			dialogLinking.dismiss();
		// One unregister call removes the receiver for both filters that onCreate registered it
		// under.
		unregisterReceiver(msgReceiver);
		
		handler.removeMessages(7);
		handler.removeMessages(27);
		handler.removeMessages(9);
		handler.removeMessages(25);
		handler.removeMessages(26);
		handler.removeMessages(10);
		handler.removeMessages(30);
		// The worker threads check this field for null before posting, so clearing it stops later
		// replies from being queued.
		handler = null;
		MobclickAgent.onProfileSignOff();//友盟统计
		OffersManager.getInstance(MainMenuActivity.this).onAppExit();//有米广告
	}
}
