/*
 * Writes a Remote Desktop (.rdp) connection file named data.rdp to the root of external storage,
 * then opens it in a viewer app. makeRdpFile must run before connRemote, which opens the same path
 * with ACTION_VIEW and the "application/dlrdp" type. If no activity can handle it, connRemote
 * hands off to RdpUtil.installRdp. encryptWithKey is a separate helper that shifts and reorders
 * characters.
 */
package com.lornelia.cloud.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fennevia.util.AppLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RemoteApp {
	
	public static void makeRdpFile(Context context, String userName,String psw,String hostName,String strPort) {
    	AppLog.d("BY","makeRdeFile--hostName = " + hostName
                + " , port = " + strPort);
		// A null or empty user name, password or port skips writing, so any earlier data.rdp stays
		// as it was.
		if(userName == null || "".equals(userName) || psw == null || "".equals(psw) || strPort == null || "".equals(strPort)){
			return;
		}

		// The desktop size is the screen size in pixels, 16 is passed as the colour depth, and
		// drive redirection is turned on.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		makeRdpFile(context, "data.rdp", userName,psw,
				hostName, strPort,"16", "" + width, ""
						+ height, true);
		
	}
	
	 @SuppressLint("WorldReadableFiles") 
	   	static void makeRdpFile(Context context,  String fileName, String userName, String password,  String hostName, String port, String color,  String deskwidth,   String deskHeight,
				 boolean bUsbCanUse) {

			FileOutputStream outStream = null;
			try {

				// Overwrites the file on each call. Every line has the form "name:type:value",
				// where i marks an integer and s a string.
				outStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+File.separator+fileName));
				outStream.write(("screen mode id:i:2\n").getBytes());
				outStream.write(("use multimon:i:0\n").getBytes());
				outStream.write(("desktopwidth:i:"+deskwidth+"\n").getBytes());
				outStream.write(("desktopheight:i:"+deskHeight+"\n").getBytes());
				outStream.write(("session bpp:i:"+color+"\n").getBytes());
				outStream.write(("winposstr:s:0,3,148,11,948,611"+"\n").getBytes());
				outStream.write(("compression:i:1"+"\n").getBytes());
				outStream.write(("keyboardhook:i:2"+"\n").getBytes());
				outStream.write(("audiocapturemode:i:0"+"\n").getBytes());
				outStream.write(("videoplaybackmode:i:1"+"\n").getBytes());
				outStream.write(("connection type:i:5"+"\n").getBytes());
				outStream.write(("displayconnectionbar:i:1"+"\n").getBytes());
				outStream.write(("disable wallpaper:i:0"+"\n").getBytes());
				outStream.write(("allow font smoothing:i:1"+"\n").getBytes());
				outStream.write(("allow desktop composition:i:0"+"\n").getBytes());
				outStream.write(("disable full window drag:i:1"+"\n").getBytes());
				outStream.write(("disable menu anims:i:1"+"\n").getBytes());
				outStream.write(("disable themes:i:0"+"\n").getBytes());
				outStream.write(("disable cursor setting:i:1"+"\n").getBytes());
				outStream.write(("bitmapcachepersistenable:i:1"+"\n").getBytes());
				outStream.write(("full address:s:"+hostName+"\n").getBytes());
				outStream.write(("username:i:"+userName+"\n").getBytes());
				outStream.write(("password:i:"+password+"\n").getBytes());
				outStream.write(("audiomode:i:0"+"\n").getBytes());
				outStream.write(("redirectprinters:i:1"+"\n").getBytes());
				outStream.write(("redirectcomports:i:0"+"\n").getBytes());
				outStream.write(("redirectsmartcards:i:1"+"\n").getBytes());
				outStream.write(("redirectclipboard:i:1"+"\n").getBytes());
				outStream.write(("redirectposdevices:i:0"+"\n").getBytes());
				outStream.write(("redirectdirectx:i:1"+"\n").getBytes());
				outStream.write(("autoreconnection enabled:i:1"+"\n").getBytes());
				outStream.write(("authentication level:i:2"+"\n").getBytes());
				outStream.write(("prompt for credentials:i:0"+"\n").getBytes());
				outStream.write(("negotiate security layer:i:1"+"\n").getBytes());
				outStream.write(("remoteapplicationmode:i:0"+"\n").getBytes());
				outStream.write(("alternate shell:s:"+"\n").getBytes());
				outStream.write(("shell working directory:s:"+"\n").getBytes());
				outStream.write(("gatewayhostname:s:"+"\n").getBytes());
				outStream.write(("gatewayusagemethod:i:4"+"\n").getBytes());
				outStream.write(("gatewaycredentialssource:i:4"+"\n").getBytes());
				outStream.write(("gatewayprofileusagemethod:i:0"+"\n").getBytes());
				outStream.write(("promptcredentialonce:i:1"+"\n").getBytes());
				outStream.write(("use redirection server name:i:0"+"\n").getBytes());

				// true redirects all drives with "*", false writes 0.
				if (bUsbCanUse) {
					outStream.write(("drivestoredirect:s:*"+"\n").getBytes());
				}  else {
					outStream.write(
							("drivestoredirect:s:0"+"\n").getBytes());
				}
				// Nulling the stream after closing it keeps the finally block from closing it a
				// second time. If a write throws, finally closes it instead.
				outStream.close();
				outStream = null;

			} catch (Exception e) {
				Log.e("BY", "makeRdpFile failed to write " + fileName, e);
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
	 
	 public static void connRemote(Context context){
		 Intent intent = new Intent();
	        Uri uri;
	        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+File.separator+"data.rdp");
	     
	        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
	            // setFlags replaces all flags, so this branch does not carry
	            // FLAG_ACTIVITY_NEW_TASK, while the older branch adds it.
	            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	            uri =  FileProvider.getUriForFile(context, context.getPackageName()
                        + "ming.fileProvider", file);
	        } else {
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            uri = Uri.parse("file://" + file.getAbsolutePath());

	        }

	        intent.setAction(Intent.ACTION_VIEW);
	        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	        intent.setDataAndType(uri, "application/dlrdp");

	        // The viewer starts only if some activity matches the intent.
	        if (intent.resolveActivity(context.getPackageManager()) != null) {
	            context.startActivity(intent);
	        }else {
	            RdpUtil.installRdp(context);
	        }
	    }

	public static String encryptWithKey(String key){
		// Shifts each character up by 2, then XOR-swaps the first half with the second. For odd
		// lengths the last character stays in place, and an empty key gives "". Example: "abcd"
		// shifts to "cdef" and becomes "efcd"; "abc" shifts to "cde" and becomes "dce".
		char[] arr = new char[key.length()];
		for (int i = 0; i < key.length(); i++) {
			arr[i] = (char) (key.charAt(i) + 2);
		}
		// swap the first and second half of the shifted characters
		int len = key.length() / 2;
		for (int i = 0; i < len; i++) {
			arr[i] ^= arr[i + len];
			arr[i + len] = (char) (arr[i] ^ arr[i + len]);
			arr[i] ^= arr[i + len];
		}
		return new String(arr).substring(0, key.length());
	}

}
