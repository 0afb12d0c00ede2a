/*
 * Installs itself as the default uncaught exception handler. On a crash it builds a text report of
 * device build data, phone, screen, memory and package details, followed by the stack trace and
 * its cause chain. init must run before any crash to supply the Context, the report directory and
 * an optional callback. init also keeps the earlier handler, so the crash is passed on to it
 * afterwards, or the process is killed if there was none. When external storage is mounted, the
 * report goes to a time-stamped file, and the callback gets it if the file exists and a network is
 * up.
 */
package com.fennevia.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class CrashUtils implements Thread.UncaughtExceptionHandler {
	
	private static final String TAG = "crash";
	/**
	 * Handler that was the default before init; uncaughtException forwards to it after the report
	 * is written.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static CrashUtils sCrashUtils;
	private Context mContext;
	/**
	 * Report directory, joined as mDir + "/android " + timestamp + ".txt".
	 */
	private String mDir;
	private CrashCallback callback;

	/**
	 * Must be called before any crash, since the report helpers use mContext for system services,
	 * the toast and size formatting.
	 */
	public void init(Context pContext,String pDir,CrashCallback callback){
		
		mContext = pContext;
		mDir = pDir;
		this.callback=callback;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashUtils为程序的默认处理器
		
	}
	

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		SystemClock.currentThreadTimeMillis();
		// The report is built and saved before the crash is handed on, because the platform's
		// default handler ends the process.
		handleException(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// With no earlier handler, the process is ended here directly.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}
	
	/**
	 * 自定义错误处理, 收集错误信息 发送错误报告等操作均在此完成
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable produces no report.
		if (ex == null) {
			return true;
		}
		// Throwables whose localized message is null also skip the toast, the file and the
		// callback, e.g. new RuntimeException() with no message.
		if(ex.getLocalizedMessage()==null){
			return false;
		}
		//使用Toast提示程序出现异常
		new Thread(new Runnable(){
			@Override
			public void run() {
				// The toast runs on a new thread with its own Looper, because Toast needs a Looper
				// and the crashing thread may not have one.
				Looper.prepare();
				Toast.makeText(mContext, "很抱歉,程序出现异常,即将退出！", Toast.LENGTH_LONG).show();
				// loop does not return, so this helper thread stays alive until the process ends.
				Looper.loop();
			}
		}).start();
		
		
		StringBuffer sb = new StringBuffer();
		
		String deviceInfo=getDeviceInfo();
		sb.append(deviceInfo);
		// The device data comes first, then a blank line, then the trace text.
		sb.append("\r\n\r\n");
		String exceptionInfo=toString(ex);
		sb.append(exceptionInfo);
		
		// Without mounted external storage, nothing is written and the callback is skipped.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
				//Log信息写入到mDir目录下
					
				SimpleDateFormat _sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss SSS", Locale.getDefault());
				// The file name contains spaces and colons from this pattern, and hh is the
				// 12-hour field.
				String _fileName = _sdf.format(new Date());
				
				String file_path=mDir + "/" + "android" + " " + _fileName + ".txt";
				String content =sb.toString();
				
				// The file is written before the callback check, so the exists test below confirms
				// the write succeeded.
				saveFile(file_path,content);
				
				// The callback gets the file path and the full report text, and only when the
				// file exists and a network is connected or connecting.
				if(callback!=null&&isNetworkConnected()&&new File(file_path).exists()) {
					
					callback.callback(file_path,content);
					
				}
		}
		
		
		// Returns true even when nothing was written; uncaughtException ignores the result.
		return true;
	}

	/**
	 * Deletes any file already at the path, then prints the whole content. A failure to open the
	 * file is printed and not rethrown, and PrintStream records write errors internally rather
	 * than throwing.
	 */
	private void saveFile(String path,String content){
			File _file = new File(path);
			if (_file.exists()) {
				_file.delete();
			}
			
			PrintStream out = null;
			
			try {
				
				out = new PrintStream(new FileOutputStream(_file));
				out.print(content);
				
				} catch (Exception e) {
					
					e.printStackTrace();
		
			} finally {
				
				if(out != null){
					
					out.close();
					
					}
		}
		
	}

	/**
	 * True when an active network is connected or still connecting.
	 */
	public boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) mContext
			.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		return (ni != null && ni.isConnectedOrConnecting());
	}

	/**
	 * printStackTrace already includes the "Caused by" sections, so the loop below prints each
	 * cause a second time, walking getCause until it reaches null.
	 */
	private String toString(Throwable ex) {

		StringWriter writer = new StringWriter();
		PrintWriter err = new PrintWriter(writer);

		ex.printStackTrace(err);

		// 嵌套的异常处理
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(err);
			cause = cause.getCause();
		}
		// Closing flushes the PrintWriter so the StringWriter holds all the text.
		err.close();
		return writer.toString();

	}

	@SuppressLint("NewApi")
	private String getDeviceInfo(){
		
		StringBuffer sb = new StringBuffer();
		
		//设备型号
			sb.append("主板：" + android.os.Build.BOARD + "\r\n");
			sb.append("系统启动程序版本号：" + android.os.Build.BOOTLOADER + "\r\n");
			sb.append("系统定制商：" + android.os.Build.BRAND + "\r\n");
			sb.append("cpu指令集：" + android.os.Build.CPU_ABI + "\r\n");
			sb.append("cpu指令集2：" + android.os.Build.CPU_ABI2 + "\r\n");
			sb.append("设置参数：" + android.os.Build.DEVICE + "\r\n");
			sb.append("显示屏参数：" + android.os.Build.DISPLAY + "\r\n");
			sb.append("无线电固件版本：" + android.os.Build.getRadioVersion() + "\r\n");
			sb.append("硬件识别码：" + android.os.Build.FINGERPRINT + "\r\n");
			sb.append("硬件名称：" + android.os.Build.HARDWARE + "\r\n");
			sb.append("HOST：" + android.os.Build.HOST + "\r\n");
			sb.append("修订版本列表：" + android.os.Build.ID + "\r\n");
			sb.append("硬件制造商：" + android.os.Build.MANUFACTURER + "\r\n");
			sb.append("手机型号：" + android.os.Build.MODEL + "\r\n");
			sb.append("硬件序列号：" + android.os.Build.SERIAL + "\r\n");
			sb.append("手机制造商：" + android.os.Build.PRODUCT + "\r\n");
			sb.append("描述Build的标签：" + android.os.Build.TAGS + "\r\n");
			sb.append("TIME：" + android.os.Build.TIME + "\r\n");
			sb.append("builder类型：" + android.os.Build.TYPE + "\r\n");
			sb.append("USER：" + android.os.Build.USER + "\r\n");

			//版本号
			sb.append("Android版本：" + "\r\n");
			sb.append("  INCREMENTAL: " + android.os.Build.VERSION.INCREMENTAL + "\r\n");
			sb.append("  RELEASE: " + android.os.Build.VERSION.RELEASE + "\r\n");
			sb.append("  SDK_INT: " + android.os.Build.VERSION.SDK_INT + "\r\n");
			sb.append("  CODENAME: " + android.os.Build.VERSION.CODENAME + "\r\n");
			// BASE_OS, SECURITY_PATCH and PREVIEW_SDK_INT exist only from API 23 (M), hence the
			// check.
			if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M)
			{
			sb.append("  BASE_OS: " + android.os.Build.VERSION.BASE_OS + "\r\n");
			sb.append("  SECURITY_PATCH: " + android.os.Build.VERSION.SECURITY_PATCH + "\r\n");
			sb.append("  PREVIEW_SDK_INT: " + android.os.Build.VERSION.PREVIEW_SDK_INT + "\r\n");
			}
			
			
			// Each helper queries a system service through mContext, so init must have run.
			String[] telephoneInfo = getTelephonyInfo();
			Point screenInfo = getScreenInfo();
			String [] memoryInfo = getMemoryInfo();
			String [] apkInfo = getPackageInfo();
			sb.append("其他信息：" + "\r\n");
			sb.append("  IMEI: " + telephoneInfo[0]+ "\r\n");
			sb.append("  IMSI: " + telephoneInfo[1]+ "\r\n");
			sb.append("  NUMBER: " + telephoneInfo[2]+ "\r\n");
			sb.append("  SCREEN: " + screenInfo.x + "x" + screenInfo.y + "\r\n");
			sb.append("  MEMORY_TOTAL: " + memoryInfo[0]+ "\r\n");
			sb.append("  MEMORY_USED: " + memoryInfo[1]+ "\r\n");
			sb.append("  APK_PACKAGE_NAME: " + apkInfo[2]+ "\r\n");
			sb.append("  APK_VERSION_NAME: " + apkInfo[0]+ "\r\n");
			sb.append("  APK_VERSION_CODE: " + apkInfo[1]+ "\r\n");
			return sb.toString();

			}
	
	/**
	 * Reading these identifiers needs phone-state permission; without it the SecurityException is
	 * caught and the entries stay null, showing as "null" in the report.
	 */
	private String[] getTelephonyInfo() {
		
		TelephonyManager mTm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		String imsi = null;
		String numer = null;
		try {
			imei = mTm.getDeviceId();
			imsi = mTm.getSubscriberId();
			numer = mTm.getLine1Number();
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		return new String[]{imei,imsi,numer};
		}
	
	private Point getScreenInfo() {
		
		WindowManager mWindowManager =  (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		// Fills size with the default display's width and height in pixels.
		mWindowManager.getDefaultDisplay().getSize(size);
		
		return size;
	}

	private String[] getMemoryInfo() {
		
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Starts with two empty strings; both are overwritten below.
		String [] result = new String[]{"",""};
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			  activityManager.getMemoryInfo(mi);
			  long mTotalMem= 0;
			  long mAvailMem = mi.availMem;
			  try {
					    	FileReader fileReader = new FileReader("/proc/meminfo");
							BufferedReader reader = new BufferedReader(fileReader, 8192);
							// Only the first line is read, and it is taken to be MemTotal:
							// "MemTotal:   3854212 kB" splits on whitespace into [MemTotal:,
							// 3854212, kB], giving 3854212 * 1024 = 3946713088 bytes.
							String _result = reader.readLine();
												
							String[] splitStrings = _result.split("\\s+");
							// MemTotal 以kB为单位
							mTotalMem = Integer.valueOf(splitStrings[1]) * 1024L;
							reader.close();
			    } 
			  catch (IOException e) {
				     e.printStackTrace();
				     }
			  
			  // If reading failed, mTotalMem stays 0 and is formatted as a zero size.
			  result[0]= Formatter.formatFileSize(mContext, mTotalMem);
			  result[1]= Formatter.formatFileSize(mContext, mAvailMem);
			  return result;
			}
	
	private String[] getPackageInfo() {
		// Holds versionName, versionCode and packageName at indexes 0, 1 and 2, which
		// getDeviceInfo reads in that layout.
		String [] result = new String[]{"","",""};
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),0);
			if (info != null) {
			result[0]=info.versionName;
			result[1]=info.versionCode + "";
			result[2]=info.packageName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			   e.printStackTrace();
		}
		return result;
		
	}
	
	/**
	 * The instance is created once, under the class lock; later calls return it without locking.
	 */
	public static CrashUtils getInstance(){
		if (sCrashUtils== null) {
				synchronized (CrashUtils.class) {
				if (sCrashUtils== null) {
					sCrashUtils= new CrashUtils();
			}
		}
		}
		return sCrashUtils;
	}
	
	
	/**
	 * Receives the saved report's path and its full text; it runs on the crashing thread before
	 * the crash is passed on.
	 */
	public interface CrashCallback{
		
		void callback(String path,String content);
		
		}
	
}
