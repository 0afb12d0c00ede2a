/*
 * Writes a remote-desktop connection file of "name:type:value" lines to the root of external
 * storage and opens it with a viewing intent. createRdpFile checks the credentials and port and
 * supplies the screen size in pixels before handing off to writeRdpFile. openRdpFile builds the
 * file path the same way and turns it into a content or file URI depending on the platform
 * version. swapHalvesShifted is a separate string transform that neither of the other methods
 * calls.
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

import java.io.File;
import java.io.FileOutputStream;

/**
 * The type Rdp file util.
 */
public class RdpFileUtil {

	/**
	 * Create rdp file.
	 *
	 * @param context the context
	 * @param username the username
	 * @param pwd the pwd
	 * @param address the address
	 * @param port the port
	 */
	public static void createRdpFile(final Context context, final String username, final String pwd, String address, String port) {

		// Nothing is written unless username, password and port are all non-null and non-empty;
		// address is passed on without any check.
		if (username != null && !username.equals("") && pwd != null && !pwd.equals("")
				&& port != null && !port.equals("")) {
			// Display metrics follow the current orientation, so a 1080x2340 portrait screen gives
			// desktopwidth 1080 and desktopheight 2340.
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			boolean redirectDevice = true;
			String filename = "";
			String bpp = "";
			// Concatenating with "" turns each pixel count into its decimal string form for the
			// width and height lines.
			writeRdpFile(context, filename, username, pwd, address, port, bpp, "" + screenWidth, "" + screenHeight, redirectDevice);
		}
	}

	/**
	 * Write rdp file.
	 *
	 * @param context the context
	 * @param filename the filename
	 * @param username the username
	 * @param pwd the pwd
	 * @param address the address
	 * @param port the port
	 * @param bpp the bpp
	 * @param width the width
	 * @param height the height
	 * @param redirectDevice the redirect device
	 */
	@SuppressLint("WorldReadableFiles")
	static void writeRdpFile(Context context, String filename, String username, String pwd,
							 String address, String port, String bpp,
							 String width, String height, boolean redirectDevice) {
		// try-with-resources closes the stream even when a write throws, and FileOutputStream
		// truncates any existing file at this path.
		try (FileOutputStream outputStream = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsoluteFile()
					+ File.separator
					+ filename))) {

			// In each line, i marks an integer value and s a string value; getBytes uses the
			// platform default charset.
			outputStream.write("screen mode id:i:2\n".getBytes());
			outputStream.write("use multimon:i:0\n".getBytes());// 默认为0 代表只显示单显示器, 1代表多屏显示
			outputStream.write(("desktopwidth:i:" + width + "\n").getBytes());
			outputStream.write(("desktopheight:i:" + height + "\n").getBytes());
			outputStream.write(("session bpp:i:" + bpp + "\n").getBytes());
			outputStream.write("winposstr:s:0,3,148,11,948,611\n".getBytes());
			outputStream.write("compression:i:1\n".getBytes());//数据压缩 1启动,0  关闭
			outputStream.write("keyboardhook:i:2\n".getBytes());
			outputStream.write("audiocapturemode:i:0\n".getBytes());
			outputStream.write("videoplaybackmode:i:1\n".getBytes());
			outputStream.write("connection type:i:5\n".getBytes());
			outputStream.write("displayconnectionbar:i:1\n".getBytes());
			outputStream.write("disable wallpaper:i:0\n".getBytes());
			outputStream.write("allow font smoothing:i:1\n".getBytes());
			outputStream.write("allow desktop composition:i:0\n".getBytes());
			outputStream.write("disable full window drag:i:1\n".getBytes());
			outputStream.write("disable menu anims:i:1\n".getBytes());
			outputStream.write("disable themes:i:0\n".getBytes());
			outputStream.write("disable cursor setting:i:1\n".getBytes());
			outputStream.write("bitmapcachepersistenable:i:1\n".getBytes());
			// The address is written exactly as the caller gave it.
			outputStream.write(("full address:s:" + address + "\n").getBytes());
			outputStream.write(("username:i:" + username + "\n").getBytes());
			outputStream.write(("password:i:" + pwd + "\n").getBytes());
			outputStream.write("audiomode:i:0\n".getBytes());
			outputStream.write("redirectprinters:i:1\n".getBytes());
			outputStream.write("redirectcomports:i:0\n".getBytes());
			outputStream.write("redirectsmartcards:i:1\n".getBytes());
			outputStream.write("redirectclipboard:i:1\n".getBytes());
			outputStream.write("redirectposdevices:i:0\n".getBytes());
			outputStream.write("redirectdirectx:i:1\n".getBytes());
			outputStream.write("autoreconnection enabled:i:1\n".getBytes());
			outputStream.write("authentication level:i:2\n".getBytes());
			outputStream.write("prompt for credentials:i:0\n".getBytes());
			outputStream.write("negotiate security layer:i:1\n".getBytes());
			outputStream.write("remoteapplicationmode:i:0\n".getBytes());
			outputStream.write("alternate shell:s:\n".getBytes());
			outputStream.write("shell working directory:s:\n".getBytes());
			outputStream.write("gatewayhostname:s:\n".getBytes());
			outputStream.write("gatewayusagemethod:i:4\n".getBytes());
			outputStream.write("gatewaycredentialssource:i:4\n".getBytes());
			outputStream.write("gatewayprofileusagemethod:i:0\n".getBytes());
			outputStream.write("promptcredentialonce:i:1\n".getBytes());
			outputStream.write("use redirection server name:i:0\n".getBytes());
			// When redirectDevice is true, the value "*" is written; otherwise the value is 0.
			if (redirectDevice) {
				outputStream.write("drivestoredirect:s:*\n".getBytes());
			} else {
				outputStream.write(("drivestoredirect:s:" + 0 + "\n").getBytes());
			}
		} catch (Exception e) {
			// Every failure, including failing to open the file, is only logged, so callers get no
			// signal and may be left with a partly written file.
			Log.e("RdpFileUtil", "writeRdpFile failed to write " + filename, e);
		}
	}

	/**
	 * Open rdp file.
	 *
	 * @param context the context
	 */
	public static void openRdpFile(Context context) {
		Uri uri;
		String filename = "";
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsoluteFile() + File.separator + filename);
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority is the package name with this suffix appended directly; getUriForFile
			// throws IllegalArgumentException unless a provider with that exact authority is
			// declared.
			uri = FileProvider.getUriForFile(context, context.getPackageName() + "jordan.fileProvider", file);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			uri = Uri.parse("file://" + file.getAbsolutePath());
		}
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		// startActivity throws ActivityNotFoundException if no installed app handles this MIME
		// type.
		intent.setDataAndType(uri, "application/dlrdp");
		context.startActivity(intent);
	}

	/**
	 * Swap halves shifted string.
	 *
	 * @param str the str
	 * @return the string
	 */
	public static String swapHalvesShifted(String str) {
		// Every character is first shifted up by 2; for example, "abcd" becomes "cdef".
		char[] c = new char[str.length()];
		for (int i = 0; i < str.length(); i++) {
			c[i] = (char) (str.charAt(i) + 2);
		}
		// t is half the length, rounded down, so for an odd length the last character stays in
		// place: "abc" becomes "cde" and then "dce".
		int t = str.length() / 2;
		for (int i = 0; i < t; i++) {
			// These three XORs swap c[i] and c[i + t] without a temporary; the indices always
			// differ because t > 0 inside the loop. For example, "cdef" with t = 2 becomes "efcd".
			c[i] = (char) (c[i] ^ c[i + t]);
			c[i + t] = (char) (c[i] ^ c[i + t]);
			c[i] = (char) (c[i] ^ c[i + t]);
		}
		// The substring covers the whole array, so the full transformed string is returned.
		return new String(c).substring(0, str.length());
	}
}
