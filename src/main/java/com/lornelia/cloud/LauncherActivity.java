/*
 * Shows a splash advert at launch and then opens the main or login screen. The advert is a bundled
 * default image, one stored video, or a timed run of stored images, picked from the ad list saved
 * in preferences. Worker threads count down the seconds and step through the images, posting
 * messages to a UI-thread handler that updates the skip button, swaps images or leaves. On
 * leaving, the launcher JSON is fetched in the background, and a changed rtime triggers a zip
 * download into files/launcher. That zip is unpacked and its info.xml is parsed into the ad list
 * for the next launch.
 */
package com.lornelia.cloud;

import com.lornelia.cloud.app.webview.WebViewActivity;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.lornelia.entities.ArticleInfo;
import com.lornelia.cloud.util.PushMessageStore;
import com.lornelia.util.AppConstants;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import com.lornelia.util.DownloadNotification;
import com.lornelia.util.FileDownloadThread;
import com.lornelia.util.Logger;
import com.lornelia.util.NetworkUtil;
import com.lornelia.widget.DLVideoView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Splash activity that also acts on ad clicks, either opening a web page or downloading an apk,
 * and records display and click statistics.
 */
public class LauncherActivity extends BaseActivity implements View.OnClickListener {

	private ImageView imgLauncher;
	
	/**
	 * Shown only when the saved list holds exactly one ad, of type mp4.
	 */
	DLVideoView videoLauncher;
	
	/**
	 * Shows the countdown, the skip text or both, depending on the current ad's showtime and skip
	 * values.
	 */
	Button btnSkip;
	/**
	 * Zip URL from the last parsed launcher JSON; it stays null until handlerLauncher runs, and
	 * downloadLauncher does nothing with a null URL.
	 */
	private String strLauncherUrl;
	MediaController mediaController;
	File zipFile;
	private final String zipFileName="ad.zip";
	/**
	 * Set in onCreate to the app files directory plus "/launcher"; every ad file name and ad.zip
	 * are resolved under it.
	 */
	String strParentPath="";
	/**
	 * rtime of the latest launcher JSON; it is stored as ad_ctime only once info.xml has been
	 * parsed and saved.
	 */
	private String strAdCtime="";
	DownloadNotification myNotification;
	/**
	 * Ad whose click action applies; it is set only when the action value (kept in imagePath) is
	 * "1" (web page) or "2" (apk download), so any other ad makes clicks do nothing.
	 */
	private ArticleInfo actionLauncher=null;
	/**
	 * Ad whose showtime and skip values setTimeSkip uses on each countdown tick.
	 */
	ArticleInfo skipLauncher=null;
	/**
	 * Index of the next image in the rotation; forcing it to NRUNMAX ends the rotation loop for
	 * any list shorter than 1000 and suppresses its final "done" message.
	 */
	int nRun=0;
	int NRUNMAX=1000;
	/**
	 * True after a click opened the web page; onResume acts only in that case.
	 */
	boolean bBackFromWeb=false;
	/**
	 * The countdown loop keeps running only while this is true.
	 */
	boolean bTimeRun=true;
	private boolean bIsVideo=false;
	/**
	 * Video position saved when a click pauses playback; onResume seeks back to it.
	 */
	private int currentPositon;
	/**
	 * When true, onPrepared reloads nShowTime from the video length; onResume clears it so a
	 * resumed video keeps the seconds it had left.
	 */
	boolean bIsTimeChange=true;
	/**
	 * Set by the skip button so the end of the image rotation does not open another screen.
	 */
	boolean bSkiped=false;
	/**
	 * 广告展示秒数
	 */
	int nShowTime=0;
	/**
	 * UI-thread dispatcher for the worker threads. what 44 carries launcher JSON, 45 carries image
	 * rotation events, 46 carries countdown ticks, 47 carries apk download progress in percent,
	 * and 10 and 30 only log download failures.
	 */
	@SuppressLint("HandlerLeak") Handler handler=new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 44:
				{
					// obj must not be null here, because toString is called on it.
					String strHand=msg.obj.toString();
					handlerLauncher(strHand);	
				}
				break;
			case 45:
				{
					System.out.println("BY~~~ MSG.OBJ = "+msg.obj);
					bBackFromWeb=false;
					// A null obj is the rotation thread's "all images shown" signal.
					if (msg.obj==null) {
						//轮询播放完成并且没有点击跳过时
						if (!bSkiped) {
							//立即进入登陆界面
							gotoLoginActivity();
						}
					}
					else if (msg.obj.toString().equals("click")) {
						// "click" is posted by dealActionClick before the web page opens. It stops
						// both the rotation and the countdown, so nothing else leaves the screen
						// while the page is shown.
						bBackFromWeb=true;
						nRun=NRUNMAX;
						bTimeRun=false;
					}
					else {
						// Any other obj is the next image ad, posted by the rotation thread.
						ArticleInfo article= (ArticleInfo) msg.obj;
						setImageAd(article);
					}
				}				
				break;
			case 46:
				//设置跳过的时间
				if (msg.obj!=null&&msg.obj.toString().equals("default")&&btnSkip!=null) {
					if (nShowTime==0) {
						//立即进入登陆界面
						gotoLoginActivity();
					}
					btnSkip.setVisibility(View.VISIBLE);
					btnSkip.setText(" "+nShowTime+"s ");				
				}
				else {
					// Ticks from real ads refresh the button from skipLauncher using the current
					// nShowTime.
					setTimeSkip(skipLauncher);
				}
				break;
			case 47:
				// At 100 percent the downloaded apk is compared with this app's own package.
				if (msg.arg1 == 100) {
					String apkFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"launcher"+File.separator +"LAUNCHER_AD.apk";
					Intent updateIntent=null;
					AppConstants.errorCount=0;
					// If the apk has the same package, the notification opens AboutUsActivity and
					// a "com.lornelia.kill" broadcast is sent. Otherwise the installer starts at
					// once and the notification gets an empty intent.
					if(CloudUtils.isSamePackageApk(LauncherActivity.this, getPackageName(), apkFilePath)){
					    updateIntent=new Intent(LauncherActivity.this,AboutUsActivity.class);
					    //如果是最新的，就直接退出不再进行提示
					    Intent intent= new Intent("com.lornelia.kill");
					    LauncherActivity.this.sendBroadcast(intent);
					}
					else {
						updateIntent=new Intent();
						startActivity(CloudUtils.getInstallIntent(LauncherActivity.this, apkFilePath));
					}
					PendingIntent appIntent = PendingIntent.getActivity(LauncherActivity.this, 1, updateIntent, 1 | PendingIntent.FLAG_IMMUTABLE);
					myNotification.setContentIntent(appIntent);
					myNotification.hideProgressBar();
					
				}
				// Runs for every progress message, including 100 after the notification has been
				// reconfigured.
				myNotification.updateProgress(msg.arg1);
				break;
			case 10:
				System.out.println("BY~~~ LAUNCHER DOWNLOAD APK FAILE...");
				break;
			case 30:
				System.out.println("BY~~~ LAUNCHER DOWNLOAD NO SDCARD...");
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		// Push registration runs before any launcher decision, so it happens on every start,
		// including a first launch.
		initPushMessage();

		// The key ends with the app's version name, so each installed version gets its own
		// first-launch preference.
		AppPreferences.firstLauncher400="first_lancher"+CloudUtils.getVersionName(this, "com.lornelia.cloud");
		Logger.log("JP~~", AppPreferences.firstLauncher400);
		
		strParentPath=getFilesDir().getAbsolutePath()+"/launcher";
		initView();
		// An empty value for this version's key counts as a first launch: the message count is
		// reset to 0 and the ad is skipped.
		if (AppPreferences.getPref(AppPreferences.firstLauncher400, LauncherActivity.this).equals("")) {
			PushMessageStore.saveMsgCount(0, LauncherActivity.this);
			//goto LoginActivity;
			gotoLoginActivity();
		}
		else {
			showLauncher();
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("BY", "bBackFromWeb = "+bBackFromWeb);
		// Only a return from the ad's web page matters here. A video that is still playing is
		// paused with its countdown stopped; otherwise it resumes at the saved position with the
		// countdown restarted. An image ad leaves at once.
		if (bBackFromWeb) {
			if (bIsVideo) {
				if (videoLauncher.isPlaying()) {
					videoLauncher.pause();
					bTimeRun=false;
					bIsTimeChange=true;
				}
				else {
					videoLauncher.resume();
					videoLauncher.seekTo(currentPositon);
					videoLauncher.start();
					bTimeRun=true;
					bIsTimeChange=false;
				}
			}
			else {
				nRun=NRUNMAX;
				//立即进入登陆界面
				nShowTime=0;
				gotoLoginActivity();
				bIsTimeChange=true;
			}
		}
	}
	@SuppressLint("ClickableViewAccessibility") private void initView() {
		imgLauncher=(ImageView)findViewById(R.id.launcher_screen_img);
		videoLauncher=(DLVideoView) findViewById(R.id.launcher_screen_video);
		btnSkip=(Button)findViewById(R.id.launcher_screen_skip);
		
		imgLauncher.setOnClickListener(this);
		btnSkip.setOnClickListener(this);
		// Every touch on the video counts as an ad click. Returning false lets the view still
		// handle the event normally.
		videoLauncher.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dealActionClick();
				return false;
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.launcher_screen_img:
			dealActionClick();
			break;
		case R.id.launcher_screen_video:
			if (actionLauncher!=null) {
				statisticsAdThread(actionLauncher.getTitle(), "click");
			}
			break;
		// Stops the video and the countdown before leaving, so no later tick or completion acts on
		// this screen.
		case R.id.launcher_screen_skip:
			//在跳过操作时停止视频的播放
			if (videoLauncher.isPlaying()) {
				videoLauncher.stopPlayback();
				bTimeRun=false;
			}
			bSkiped=true;
			gotoLoginActivity();
			break;

		default:
			break;
		}
	}
	/**
	 * Acts on the current clickable ad; it does nothing when actionLauncher is null. Action "1"
	 * pauses any video, posts "click" and opens actionUrl (stored in iconUrl) in a web view.
	 * Action "2" downloads actionUrl to launcher/LAUNCHER_AD.apk on external storage with a
	 * progress notification fed by message 47. Both actions record a click statistic.
	 */
	final void dealActionClick(){
		if (actionLauncher!=null) {
			if (actionLauncher.getImagePath().equals("1")) {
				//点击跳转
				System.out.println("BY~~~ 跳转 = "+actionLauncher.getIconUrl());
				if (bIsVideo) {
					if (videoLauncher.isPlaying()) {
						videoLauncher.pause();
						// The position is read after pausing so onResume can continue from the
						// same frame.
						currentPositon=videoLauncher.getCurrentPosition();
					}
				}
				if (handler!=null) {
					// Posted before the web page starts so the rotation and countdown stop before
					// this screen pauses.
					Message message=handler.obtainMessage();
					message.what=45;
					message.obj="click";
					handler.sendMessage(message);
				}
				Intent intentWeb=new Intent(LauncherActivity.this,WebViewActivity.class);
				intentWeb.putExtra(WebViewActivity.KEY_URL, actionLauncher.getIconUrl());
				System.out.println("BY~~~ startActivity-->web");
				startActivity(intentWeb);

			}
			else if (actionLauncher.getImagePath().equals("2")) {
				// 下载广告中的apk
				new Toast(LauncherActivity.this);
				Toast.makeText(LauncherActivity.this, getString(R.string.launcher_downloading), Toast.LENGTH_LONG).show();
				myNotification=new DownloadNotification(LauncherActivity.this, null, AppConstants.maxThreads);
				myNotification.showStartNotification(R.drawable.simple_notification_icon, getString(R.string.app_name), R.layout.item_notification);
				new FileDownloadThread("launcherActivity",actionLauncher.getIconUrl(), "LAUNCHER_AD.apk", 
						Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"launcher",handler).start();
			}
			//统计广告的点击事件
			statisticsAdThread(actionLauncher.getTitle(),"click");
		}

	}

	/**
	 * Picks the display mode from the saved list. An empty list shows the bundled image for 5
	 * seconds. Exactly one mp4 entry plays that video. A first entry of type jpg runs the image
	 * rotation over the whole list. Anything else leaves at once.
	 */
	private void showLauncher() {
		//读取保存的广告列表
		final List<ArticleInfo> listTitles=AppPreferences.loadLauncherAds(LauncherActivity.this);
		final int size = listTitles.size();
		//展示默认的广告(本地广告)
		if (size==0) {
			//显示为默认的广告
			videoLauncher.setVisibility(View.INVISIBLE);
			imgLauncher.setVisibility(View.VISIBLE);
			bIsVideo=false;
			imgLauncher.setBackgroundResource(R.drawable.default_ad);
			nShowTime=5;
			//timer循环
			timeChangeThread("default");
		}
		//only one
		else if (size==1&&listTitles.get(0).getCategory().equals("mp4")) {
			videoLauncher.setVisibility(View.VISIBLE);
			imgLauncher.setVisibility(View.INVISIBLE);
			bIsVideo=true;
			ArticleInfo article=listTitles.get(0);
			final String strVideoPath=strParentPath+File.separator+article.getDescription();
			//处理服务端删除资源的问题
			if (isDeleteDeal(article)) {
				return;
			}
			final String strLuncherAd=article.getTitle();
			final String strActionValue=article.getImagePath();
			//统计广告的展示操作
			statisticsAdThread(strLuncherAd,"display");
			// Only actions "1" and "2" make the video clickable; other values leave clicks without
			// effect.
			if (strActionValue.equals("1")||strActionValue.equals("2")) {
				//设置为可点击的状态
				videoLauncher.setClickable(true);
				actionLauncher=article;
			}
			else {
				actionLauncher=null;
			}
			mediaController = new MediaController(this);
			mediaController.setActivated(false);
			mediaController.setVisibility(View.INVISIBLE);
			videoLauncher.setMediaController(mediaController);
			//播放本地视频资源
			videoLauncher.setVideoURI(Uri.parse(strVideoPath));
			videoLauncher.requestFocus();
			videoLauncher.start();
			//播放监听
			videoLauncher.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					if (bIsTimeChange) {
						//视频秒数
						nShowTime=videoLauncher.getDuration()/1000;
					}
					timeChangeThread(null);
				}

			});
			// The end of the video leaves the screen whether or not the countdown has reached 0.
			videoLauncher.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					//立即进入登陆界面
					gotoLoginActivity();
				}
			});
			skipLauncher=article;
		}
		//image showed
		else if (size>0&&listTitles.get(0).getCategory().equals("jpg")) {
			Logger.log("BY", "JPG...");
			videoLauncher.setVisibility(View.INVISIBLE);
			imgLauncher.setVisibility(View.VISIBLE);
			bIsVideo=false;
			statisticsAdThread(listTitles.get(0).getTitle(),"display");
			if (isDeleteDeal(listTitles.get(0))) {
				return;
			}
			//计算显示的总秒数
			for (int i = 0; i < size; i++) {
				if (!listTitles.get(i).getTag().equals("")) {
					nShowTime+=Integer.parseInt(listTitles.get(i).getTag());
				}
			}
			// Posts each ad to the handler and then sleeps for that ad's showtime in seconds.
			// After the last ad it posts null so the handler leaves, unless a click set nRun to
			// NRUNMAX. The handler is read afresh each time because onDestroy sets it to null.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (nRun<size) {
						ArticleInfo article=listTitles.get(nRun);
						nRun++;
						Handler handler=LauncherActivity.this.handler;
						if (handler!=null) {
							Message articleMsg=handler.obtainMessage();
							articleMsg.what=45;
							articleMsg.obj=article;
							handler.sendMessage(articleMsg);							
						}
						int nTimeTmp=0;
						if (!article.getTag().equals("")) {
							nTimeTmp=Integer.parseInt(article.getTag());
						}
						nTimeTmp=nTimeTmp*1000;
						try {
							Thread.sleep(nTimeTmp);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					//防止启动界面后不进行掉MainActivity
					Handler handler=LauncherActivity.this.handler;
					if (handler!=null&&nRun!=NRUNMAX) {
						Message doneMsg=handler.obtainMessage();
						doneMsg.what=45;
						doneMsg.obj=null;
						handler.sendMessage(doneMsg);
					}
				}
			}).start();
			timeChangeThread(null);
		}
		else {
			bIsVideo=false;
			//other error---gotoLoginActivity
			gotoLoginActivity();
		}
	}
	/**
	 * Returns true when the ad's file (its description) is not under the launcher folder. In that
	 * case it shows the bundled image with a 5 second default countdown, clears ad_ctime so the
	 * next launcher JSON forces a new download, starts that download if a URL is known, and
	 * leaves.
	 */
	private boolean isDeleteDeal(ArticleInfo article){
		String strImagePath=strParentPath+File.separator+article.getDescription();
		File fileImage=new File(strImagePath);
		if (!fileImage.exists()) {
			btnSkip.setVisibility(View.VISIBLE);
			videoLauncher.setVisibility(View.INVISIBLE);
			imgLauncher.setVisibility(View.VISIBLE);
			imgLauncher.setBackgroundResource(R.drawable.default_ad);
			nShowTime=5;
			//timer循环
			timeChangeThread("default");
			if (article!=null&&!article.equals("")) {
				AppPreferences.savePref("ad_ctime", "", LauncherActivity.this);
				downloadLauncher(strLauncherUrl);
				gotoLoginActivity();
			}
			return true;
		}
		return false;
	}
	/**
	 * type="default"作为默认广告执行跳转操作
	 */
	final void timeChangeThread(final Object type){
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (nShowTime>0&&bTimeRun) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Handler handler=LauncherActivity.this.handler;
					if (handler!=null) {
						Message msgTime=handler.obtainMessage();
						msgTime.what=46;
						msgTime.obj=type;
						handler.sendMessage(msgTime);
					}
					if (nShowTime>0) {
						nShowTime--;
					}
				}
			}
		}).start();
	}

	/**
	 * 显示图片广告并设置跳过按钮
	 * @param article
	 */
	final void setImageAd(ArticleInfo article){
		try {
			skipLauncher=article;
			if (article.getImagePath().equals("1")||article.getImagePath().equals("2")) {
				actionLauncher=article;
			}
			else {
				actionLauncher=null;
			}
			String strImagePath=strParentPath+File.separator+article.getDescription();
			FileInputStream inFile=new FileInputStream(new File(strImagePath));
			Bitmap bitmap=BitmapFactory.decodeStream(new BufferedInputStream(inFile));
			inFile.close();
			imgLauncher.setBackgroundDrawable(new BitmapDrawable(bitmap));
			setTimeSkip(skipLauncher);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("BY~~~==========file not found======");
			nShowTime=0;
		}
	}
	/**
	 * 设置跳过的属性展示
	 */
	final void setTimeSkip(ArticleInfo article){
		if (article==null) {
			btnSkip.setVisibility(View.GONE);
		} else {
			String strShowTime = article.getTag();
			String strSkip = article.getAuthor();
			if (strShowTime.equals("") && strSkip.equals("0")) {
				// 不显示跳过按钮
				btnSkip.setVisibility(View.GONE);
				btnSkip.setClickable(false);
			} else if (!strShowTime.equals("") && strSkip.equals("0")) {
				// 不可点击跳过
				btnSkip.setVisibility(View.VISIBLE);
				btnSkip.setText(" " + nShowTime + "s ");
				btnSkip.setClickable(false);
			} else if (strShowTime.equals("") && strSkip.equals("1")) {
				// 可点击跳过
				btnSkip.setVisibility(View.VISIBLE);
				btnSkip.setText(" " + getString(R.string.launcher_screen_skip)
						+ " ");
				btnSkip.setClickable(true);
			} else if (!strShowTime.equals("") && strSkip.equals("1")) {
				btnSkip.setVisibility(View.VISIBLE);
				btnSkip.setText(nShowTime + " "
						+ getString(R.string.launcher_screen_skip));
				btnSkip.setClickable(true);
			}
		}
	}
	/**
	 * 处理启动封面的json文件
	 * @param strLauncherJson
	 */
	final void handlerLauncher(final String strLauncherJson){
		if (strLauncherJson!=null&&!strLauncherJson.equals("")) {
			try {
				JSONObject jsonLauncher=new JSONObject(strLauncherJson);
				strLauncherUrl=jsonLauncher.getString("url");
				System.out.println("BY~~~ strLauncherUrl = "+strLauncherUrl);
				strAdCtime=jsonLauncher.getString("rtime");
				if (!strAdCtime.equals("")&&!strAdCtime.equals(AppPreferences.getPref("ad_ctime", LauncherActivity.this))) {
					downloadLauncher(strLauncherUrl);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 *下载zip包
	 *@param strLauncherUrl zip包下载路径
	 */
	private void downloadLauncher(final String strLauncherUrl){
		if (strLauncherUrl!=null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream inputStream=null;
					Long totalSize = new Long(0);
					
					try {
						if (strLauncherUrl.startsWith("http")) {
							File parentFile = new File(strParentPath);
							// 先删除，文件夹
							DeleteFile(parentFile);
							// 再创建
							parentFile.mkdirs();
							// 创建zip文件
							zipFile = new File(strParentPath + File.separator + zipFileName);
							if (zipFile.exists()) {
								zipFile.delete();
							}
							zipFile.createNewFile();
							String temfileUrl=strLauncherUrl;
							if (strLauncherUrl.contains(" ")) {
								temfileUrl=strLauncherUrl.replaceAll(" ", "%20");
							}
							HttpClient client= new DefaultHttpClient();
							HttpGet get = new HttpGet(temfileUrl);
							HttpParams params = get.getParams();
							// Connection and read timeouts of 30 seconds each, applied to both
							// requests through the shared HttpGet.
							HttpConnectionParams.setConnectionTimeout(params, 30000);
							HttpConnectionParams.setSoTimeout(params, 30000);

							get.setParams(params);		
							HttpResponse response=client.execute(get);
							response.setParams(params);	
							HttpEntity entity=response.getEntity();
							//总共大小
							totalSize=entity.getContentLength();
							entity.consumeContent(); // the connection is free for the ranged request below
							get.addHeader(new BasicHeader("Range", "bytes=0-" + totalSize));

							HttpResponse rangeResponse=client.execute(get);
							HttpEntity rangeEntity=rangeResponse.getEntity();
							inputStream = rangeEntity.getContent();
							if (inputStream == null) {
								throw new RuntimeException("stream is null");
							}

							RandomAccessFile raf = null;
							try {
							raf = new RandomAccessFile(zipFile, "rw");
							raf.seek(0);

							// 读取已下载部分
							int readSize = 0;			
							byte[] buffer = new byte[1024];
							while ((readSize = inputStream.read(buffer)) != -1) {
								raf.write(buffer, 0, readSize);
							}
							} finally {
								inputStream.close();
								if (raf!=null) {
									raf.close();
								}
							}
							System.out.println("BY~~~ DOWNLOAD FINISH...");
							UnZipFolder();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}).start();
		}
	}
	/**
	 * 删除文件夹
	 * @param file
	 */
	public void DeleteFile(File file) {
		if (!file.exists()) {
			return;
		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					DeleteFile(f);
				}
				file.delete();
			}
		}
	}

	/**
	 * 解压zip包
	 */
	final void UnZipFolder(){
		String unZipPath=null;
		if (zipFileName!=null) {
			unZipPath=strParentPath;
			ZipInputStream inZip=null;
			try {
				ZipEntry zipEntry=null;
				String szName="";
				System.out.println("BY~~~ begin unzip....");
				inZip = new ZipInputStream(new FileInputStream(unZipPath + File.separator + zipFileName));
				System.out.println("BY~~~ unZipPath = "+unZipPath+File.separator+zipFileName);
				File fileUnzip=null;
				while((zipEntry=inZip.getNextEntry())!=null){
					szName=zipEntry.getName();
					System.out.println("BY~~~ szName = "+szName);
					if (zipEntry.isDirectory()) {
						szName=szName.substring(0, szName.length()-1);
						
						File folder=new File(unZipPath);
						if (!folder.exists()) {
							folder.mkdirs();				
						}
					}
					else {
						fileUnzip=new File(unZipPath+File.separator+szName);
						String canonicalBase=new File(unZipPath).getCanonicalPath();
						// Entries whose resolved canonical path is not inside the launcher folder,
						// such as names containing "../", are skipped and never written.
						if (!fileUnzip.getCanonicalPath().startsWith(canonicalBase+File.separator)) {
							continue;
						}
						System.out.println("BY~~~ UN  PATH = "+unZipPath+File.separator+szName);
						fileUnzip.getParentFile().mkdirs();
						fileUnzip.createNewFile();
						FileOutputStream out=new FileOutputStream(fileUnzip);
						try {
						
						byte[] buffer = new byte[1024];  
						int readLen = 0;
						while ((readLen = inZip.read(buffer))!=-1) {
							out.write(buffer, 0, readLen);
							out.flush();
						}
						} finally {
							out.close();
						}
					}
				}
				inZip.close();
				System.out.println("BY~~~  unZip finished...");
				//解析xml
				getInfoFromXml(strParentPath+"/info.xml");
			} catch (Exception e) {
				e.printStackTrace();
				AppPreferences.saveLauncherAds(new ArrayList<ArticleInfo>(), LauncherActivity.this);
			} finally {
				if (inZip!=null) {
					try {
						inZip.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * Expects index elements (id, rtime, etime, action, actionUrl) that contain item elements
	 * (type, showtime, skip), with the item's text being the file name. Each item copies its
	 * index's attributes into title, subtitle, url, imagePath and iconUrl, and its own into
	 * category, tag, author and description. Items outside an index are ignored.
	 */
	private List<ArticleInfo> getInfoFromXml(final String strXmlPath){
		File xmlFile=new File(strXmlPath);
		List<ArticleInfo> listTitles=null;
		ArticleInfo mArticle=null;
		FileInputStream fileInputStream=null;
		try {
			 if(!xmlFile.exists())
			 {
				 System.out.println("BY~~~ FILE NOT EXIST...");
				 return null;
			 }
			fileInputStream=new FileInputStream(xmlFile);
			XmlPullParser xmlPullParser=Xml.newPullParser();
			xmlPullParser.setInput(fileInputStream, "utf-8");
			HashMap<String, String> hashInfo=null;
			int event_type=xmlPullParser.getEventType();
			while (event_type!=XmlPullParser.END_DOCUMENT) {
				switch (event_type) {
				case XmlPullParser.START_DOCUMENT:
					System.out.println("BY~~~ START DOCUMENT...");
					listTitles=new ArrayList<ArticleInfo>();
					break;
				case XmlPullParser.START_TAG:
					String strStartTag=xmlPullParser.getName();
					System.out.println("BY~~~ startTag TAG = "+strStartTag);
					if (strStartTag.equals("index")) {
						hashInfo=new HashMap<String, String>();
						hashInfo.put("id", xmlPullParser.getAttributeValue("", "id"));
						hashInfo.put("rtime", xmlPullParser.getAttributeValue("", "rtime"));
						hashInfo.put("etime", xmlPullParser.getAttributeValue("", "etime"));
						hashInfo.put("action", xmlPullParser.getAttributeValue("", "action"));
						hashInfo.put("actionUrl", xmlPullParser.getAttributeValue("", "actionUrl"));
					}
					else if (hashInfo!=null) {
						mArticle=new ArticleInfo();
						if (strStartTag.equals("item")) {
							mArticle.setTitle(hashInfo.get("id"));
							mArticle.setSubtitle(hashInfo.get("rtime"));
							mArticle.setUrl(hashInfo.get("etime"));

							mArticle.setImagePath(hashInfo.get("action"));
							mArticle.setIconUrl(hashInfo.get("actionUrl"));

							mArticle.setCategory(xmlPullParser.getAttributeValue("", "type"));
							mArticle.setTag(xmlPullParser.getAttributeValue("", "showtime"));
							mArticle.setAuthor(xmlPullParser.getAttributeValue("", "skip"));
							// Advances to the item's text node; the loop's next call then reaches
							// the item's end tag, where the article is added.
							xmlPullParser.next();
							mArticle.setDescription(xmlPullParser.getText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String strTag=xmlPullParser.getName();
					System.out.println("BY~~~ endTag TAG = "+strTag);
					if (strTag.equals("item")&&mArticle!=null) {
						listTitles.add(mArticle);
						mArticle=null;
					}
					else if (strTag.equals("index")&&hashInfo!=null) {
						hashInfo=null;
					}
					break;
				default:
					break;
				}
				event_type=xmlPullParser.next();
			}			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally{
			try {
				fileInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		for (int i = 0; i < listTitles.size(); i++) {
			ArticleInfo article=listTitles.get(i);
			System.out.println("BY~~~ ID = "+article.getTitle()+",action = "+article.getImagePath()
					+", name = "+article.getDescription());
		}
		System.out.println("BY~~~ analysis finish...");
		// The list and the new rtime are saved together, so ad_ctime always describes the ads just
		// unpacked.
		AppPreferences.saveLauncherAds(listTitles, LauncherActivity.this);
		AppPreferences.savePref("ad_ctime", strAdCtime, LauncherActivity.this);
		return listTitles;
	}
	/**
	 * 禁用掉返回键
	 */
	public void onBackPressed(){
	}
	/**
	 * A remembered password ("1") together with a set first-launch key opens MainActivity; every
	 * other case opens LoginActivity. With a network, the launcher JSON is then fetched on a new
	 * thread, which may go on downloading the next ad after finish() closes this screen.
	 */
	final void gotoLoginActivity(){
		//设计记住密码操作
		if (AppPreferences.getPref("rem_password", LauncherActivity.this).equals("1")) {
			if (!AppPreferences.getPref(AppPreferences.firstLauncher400, LauncherActivity.this).equals("")) {
				Intent intentRem=new Intent(LauncherActivity.this,MainActivity.class);
				intentRem.putExtra("from", "launcherActivity");
				startActivity(intentRem);
			}else {
				Intent intentLauncher=new Intent(LauncherActivity.this,LoginActivity.class);
				startActivity(intentLauncher);
			}
		}
		else {
			Intent intentLauncher=new Intent(LauncherActivity.this,LoginActivity.class);
			startActivity(intentLauncher);
		}
		//从服务器获取数据（打包发送）
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String postJson=CloudUtils.getLauncherJson();
					handlerLauncher(postJson);
				}
			}).start();
		}
		finish();
	}
	/**
	 * Starts the push service with the api_key meta value and registers a custom notification
	 * layout under builder id 1, auto-cancelled, with sound and vibration.
	 */
	private void initPushMessage(){

		Resources resource = this.getResources();
		String pkgName = this.getPackageName();

		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY, 
				Utils.getMetaValue(this, "api_key"));
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(getApplicationContext(),
				resource.getIdentifier("notification_custom_builder", "layout",pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));
		// 推送高级设置，通知栏样式设置为下面的ID
		PushManager.setNotificationBuilder(this, 1, cBuilder);
	}

	/**
	 * 统计广告的展示、点击操作
	 * @param strId     广告标识名称
	 * @param strType   操作类型
	 */
	private void statisticsAdThread(final String strId,final String strType){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result="";
				if (AppPreferences.getPref("rem_password", LauncherActivity.this).equals("1")) {
					result=CloudUtils.postAdStatistics(AppPreferences.getPref("user_name", LauncherActivity.this),strId,strType);
				}else {
					result=CloudUtils.postAdStatistics("",strId,strType);
				}
				System.out.println("BY~~~ statistics strResult = "+result);
			}
		}).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(44);
		handler.removeMessages(46);
		handler.removeMessages(45);
		handler=null;
		nRun=0;
		nShowTime=0;
		bBackFromWeb=false;
		bIsTimeChange=true;
	}
}
