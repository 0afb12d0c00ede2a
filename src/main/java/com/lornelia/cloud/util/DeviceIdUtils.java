/*
 * Collects device identifiers (Wi-Fi MAC, Bluetooth MAC, IMEI, SIM serial, Android ID) and turns
 * them into device id strings. getDeviceId passes the four identifier readers' results to
 * computeMd5Id, which hashes a labelled text of them into a 32-character uppercase hex string.
 * getDeviceUuid instead packs string hash codes into a UUID. IMEI and Wi-Fi MAC are kept in static
 * fields after the first read, so later calls skip the system services. When a value is missing,
 * the Bluetooth, Wi-Fi and SIM readers fall back to the text "null", while getImei falls back to
 * "".
 */
package com.lornelia.cloud.util;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lornelia.cloud.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

@SuppressLint("DefaultLocale")
public class DeviceIdUtils {	

	/**
	 * Holds the IMEI from the read that set imeiCached and stays "" until then.
	 */
	private static String cachedImei = "";
	private static boolean imeiCached = false;

	/**
	 * Works like the IMEI cache: once macCached is true, the Wi-Fi address is not read again in
	 * this process.
	 */
	private static String cachedMac = "";
	private static boolean macCached = false;

	public static String computeMd5Id(String WIFImac
			, String BlueToothmac
			, String IMEImac
			, String SNmac) {
		
		// The labels tie each value to its slot, so swapping two values gives a different id.
		String temp = "WIFImac = " + WIFImac + " "
				+ "BlueToothmac = " + BlueToothmac + " "
				+ "IMEImac = " + IMEImac + " "
				+ "SNmac = " + SNmac;
		com.fennevia.util.AppLog.log("00000000000", "---------"+temp);		
		
		MessageDigest mdInst = null;
		try {
			mdInst = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		mdInst.update(temp.getBytes(), 0, temp.length());
		byte[] md = mdInst.digest();
		String tempMdString = new String();

		// Each digest byte becomes two hex digits. For example, 0x0A gives tempInt 10, which is at
		// most 15, so "0" is put before "a" to give "0a", later "0A". The 16 MD5 bytes give 32
		// characters.
		for (int i = 0; i < md.length; i++) {
			int tempInt = md[i] & 0xff;
			if (tempInt <= 15) {
				tempMdString += "0";
			}
			tempMdString += Integer.toHexString(tempInt);
		}
		
		return tempMdString.toUpperCase().toString();
	}

	public static String getBluetoothMac(Context context) {
		// The text "null", not a null reference, is returned when permission is missing or the
		// adapter has no address, so the value can be concatenated.
		String result="null";
		if(hasPermission(context,permission.BLUETOOTH)){
			BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
			if (null != bta && bta.getAddress() != null) {
				result = bta.getAddress();
			}
		}

		return result;
	}

	public static String getImei(Context context){
		// Before the privacy agreement nothing is read or cached, so the first call after agreeing
		// does the real read.
		if(!App.isPrivacyAgreed()){
			return "";
		}
		if(imeiCached) {
			return cachedImei;
		}
		String result = "";
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// A denied permission returns before caching, so a later grant is picked up on the
			// next call.
			if(ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
				return  result;
			}
			if (phoneMgr != null) {
				// deviceId
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					result = phoneMgr.getImei();
				}else{
					result+= phoneMgr.getDeviceId();
				}
				imeiCached = true;
			}
		} catch (Exception e) {
			// A failing read is cached too, so it is not retried.
			imeiCached = true;
			result = "";
		}

		// A null from the telephony service is stored and returned as "".
		if (TextUtils.isEmpty(result)) {
			result = "";
		}
		cachedImei = result;
		return result;
	}
	
	public static String getSimSerialNumber(Context context){
		String result = "null";
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (phoneMgr == null) {
			return result;
		}
		try {
			// Unlike the other fallbacks, a denied permission yields a null reference here.
			if (ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				return null;
			}
			// sim Serial Number
			result = phoneMgr.getSimSerialNumber();
			if(result!=null){
				result=result.toString();
			}else{
				result="null";
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	public static String getWifiMac(Context context) {
		// The first result is cached on every path, including the "null" fallback.
		if (macCached) {
			return cachedMac;
		}
		String result = "null";

		WifiManager wd = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiinfo = wd.getConnectionInfo();
		if (wifiinfo != null) {
			result = wifiinfo.getMacAddress();
			if(null==result){
				result="null";
				macCached = true;
				cachedMac = result;

				return result;
			}
		}
		macCached = true;
		cachedMac = result;
		return result;
	}
	
	public static String getDeviceUuid(Context mContext) {
		
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);  
		// Prefixing "" turns a null Android ID into the text "null" before hashing.
		String androidId = "" + Settings.Secure.getString(
				mContext.getContentResolver(), 
				Settings.Secure.ANDROID_ID);  

		UUID deviceUuid;
		
		if (ContextCompat.checkSelfPermission(mContext, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			
			// Without phone-state permission the low 64 bits are 0. For example, an Android ID
			// whose hashCode is 5 gives "00000000-0000-0005-0000-000000000000".
			deviceUuid = new UUID(
	        		androidId.hashCode(),
	        		0L);			
		} else {
			//IMEI（imei）
			String tmDevice = "" + tm.getDeviceId();
			String tmSerial = "" + tm.getSimSerialNumber();  
			// The device id hash is shifted into the upper 32 bits of the low half, and the SIM
			// serial hash is ORed in below it.
			deviceUuid = new UUID(
	        		androidId.hashCode(),
	        		((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		}		

		String uniqueId = deviceUuid.toString();
		return uniqueId.toString();
	}
	
    @Deprecated
	public static String getDeviceId(Context context) {
		// The argument order matches the labels in computeMd5Id, so reordering changes every id
		// produced.
		String deviceId = computeMd5Id(getWifiMac(context), getBluetoothMac(context), getImei(context), getSimSerialNumber(context));

		return deviceId;
	}

	public static boolean hasPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		// Checks the fixed package name "com.lornelia.cloud", not the caller context's package.
		return PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, "com.lornelia.cloud");

	}
}
