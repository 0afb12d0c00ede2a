/*
 * Collects hardware and SIM identifiers (Wi-Fi MAC, Bluetooth address, IMEI, SIM serial) from
 * Android system services and turns them into device fingerprints. When a service, permission or
 * value is missing, each getter returns a placeholder: an empty string for the IMEI, otherwise
 * mostly the text "null". GetMD5Code passes all four getter results to getDimId, which hashes them
 * with MD5 into a 32-digit uppercase hex string. getUUID_sn instead builds a UUID from the hash
 * codes of the Android ID and the telephony values.
 */
package com.lornelia.cloud.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fennevia.util.AppLog;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

@SuppressLint("DefaultLocale")
public class GetDeviceID {

    /**
     * Permission name that the Bluetooth getter checks through havePermission.
     */
    private static String BlueTooth = "android.permission.BLUETOOTH";

    /*
     *  Wifi mac地址
     *  需要获取ACCESS_WIFI_STATE权限
     */
    public static String getMac(Context context) {
        // Returns the same "null" text whether there is no connection info or the info has no MAC
        // address.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null) {
            String wifimac = info.getMacAddress();
            if (wifimac != null) {
                return wifimac;
            }
            return "null";
        }
        return "null";
    }

    /*
     *  蓝牙mac地址
     *  需要获取BLUETOOTH权限
     */
    public static String getDevice_BlueTooth_Id(Context mContext) {

        // The check runs against the fixed package name in havePermission; if it fails, or there
        // is no adapter or address, the result is "null".
        boolean permission = havePermission(mContext, BlueTooth);
        if (permission) {//说明有该权限
            BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter
                    .getDefaultAdapter();

            if (m_BluetoothAdapter != null) {
                if (m_BluetoothAdapter.getAddress() != null) {
                    return m_BluetoothAdapter.getAddress();
                }
                return "null";
            } else {
                return "null";
            }
        } else {
            return "null";
        }
    }

    /*
     * IMEI手机序列号
     */
    public static String getDevice_IMEI_Id(Context context) {
        // Starts empty, so a missing permission, a null manager or a thrown exception all return
        // "".
        String IMEI = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return IMEI;
            }

            if (tm != null) {
                // From API 26 getImei is used. Older releases use getDeviceId, where prefixing ""
                // turns a null id into the text "null", which the emptiness check below keeps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    IMEI = tm.getImei();
                } else {
                    IMEI = IMEI + tm.getDeviceId();
                }
            }
        } catch (Exception e) {
        }

        // Turns a null from getImei into "", so this method never returns null.
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = "";
        }

        return IMEI;
    }

    /*
     * SIM卡的序列号
     */
    public static String getDevice_sn_Id(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "null";
        }

        try {
            // Unlike the other fallbacks, this returns Java null. getDimId concatenates it as
            // "null", so the fingerprint comes out the same as for the "null" text.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            String simserial_num = tm.getSimSerialNumber();
            if (simserial_num != null) {
                return simserial_num.toString();
            }
            return "null";
        } catch (Exception e) {
            return "null";
        }
    }

    /**
     * The high 64 bits of the UUID come from the Android ID's hash code. With READ_PHONE_STATE
     * granted, the low 64 bits come from the device id and SIM serial hash codes.
     */
    public static String getUUID_sn(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;
        androidId = "" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission the low half is zero, e.g. an Android ID whose hashCode is 1
            // gives "00000000-0000-0001-0000-000000000000".
            UUID deviceUuidin = new UUID(androidId.hashCode(), 0);
            String deviceIdin = deviceUuidin.toString();
            return deviceIdin.toString();
        }
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();

        // The device id hash is shifted into the upper 32 bits of the low half and OR-ed with the
        // SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        String deviceId = deviceUuid.toString();
        return deviceId.toString();
    }

    public static String getDimId(String Wifimac, String BlueToothmac, String IMEImac, String SNmac) {


        // The labelled text is what gets hashed, so the same four inputs always give the same ID,
        // and any change to this format changes every derived ID.
        String MD5mac = "WIFImac = " + Wifimac
                + " BlueToothmac = " + BlueToothmac
                + " IMEImac = " + IMEImac
                + " SNmac = " + SNmac;
        AppLog.i("00000000000", "---------" + MD5mac);

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        m.update(MD5mac.getBytes(), 0, MD5mac.length());
        byte[] p_md5Data = m.digest();
        String m_szUniqueID = new String();

        for (int i = 0; i < p_md5Data.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, e.g. byte -1 becomes 255 and
            // prints as "ff".
            int b = (0xFF & p_md5Data[i]);
            // if it is a single digit, make sure it have 0 is its pre
            // position,otherwise it will cause error
            if (b <= 0xF) {
                m_szUniqueID += "0";
            }
            // add number to string
            m_szUniqueID += Integer.toHexString(b);
        }// end of for (int i = 0; i < p_md5Data.length; i++)
        // E.g. byte 0x0A is padded to "0a" and upper-cased to "0A", giving 32 characters from the
        // 16 MD5 bytes.
        m_szUniqueID = m_szUniqueID.toUpperCase();
        return m_szUniqueID.toString();
    }

    /**
     * Missing permissions make the getters return placeholders, so a hash is still built, but from
     * only the values that could be read.
     */
    @Deprecated
    public static String GetMD5Code(Context context) {

    	/*
         * 需要权限:android.Manifest.permission.ACCESS_WIFI_STATE
         */
        String Wifimac = getMac(context);
        /*
         * android.Manifest.BLUETOOTH
         */
        String BlueToothmac = getDevice_BlueTooth_Id(context);
        /*
         * 手机序列号 需要权限:android.Manifest.permission.READ_PHONE_STATE
         */
        String IMEImac = getDevice_IMEI_Id(context);
        /*
         * SIM卡序列号 需要权限:android.Manifest.permission.READ_PHONE_STATE
         */
        String SNmac = getDevice_sn_Id(context);

        return getDimId(Wifimac, BlueToothmac, IMEImac, SNmac);
    }

    public static boolean havePermission(Context mContext, String mPermission) {
        PackageManager pm = mContext.getPackageManager();


        // The answer is for the fixed package name, even when the context belongs to another
        // package.
        boolean permission =
                (PackageManager.PERMISSION_GRANTED ==
                        pm.checkPermission(mPermission, "com.lornelia.cloud"));
        return permission;
    }
}
