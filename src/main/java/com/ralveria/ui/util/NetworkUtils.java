/*
 * Measures network conditions by running the system ping command, reading interface counters from
 * /proc/net/dev and timing an HTTP connection. Each ping method starts its own four-packet ping,
 * reads its output to the end and destroys the process in a finally block, so the call blocks
 * until ping ends. I/O failures are caught, and the methods return 0, the initial empty value, -1
 * or 200 instead.
 */
package com.ralveria.ui.util;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ralveria.ui.baseUi.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
    private static String TAG = "xlh*UtilsNetWork";
    public static int getNetworkDelay(String host) {

        // An empty or null host returns 0 without starting a process.
        if (TextUtils.isEmpty(host)) {
            return 0;
        }
        String s = new String();
        String line = new String();
        Process process = null;
        String mRetDelay="";
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", host});
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((s = bufferedReader.readLine()) != null) {
                // Matches the ping summary line of the form min/avg/max/mdev = a/b/c/d ms.
                // Searching for a slash from index 20 skips the slashes in the label, and the
                // integer part of the average ends at the next dot. For rtt min/avg/max/mdev =
                // 10.123/12.456/15.0/1.2 ms, the slash is at 29, the dot is at 32, and 12 is kept.
                if(s.contains("avg")) {
                    int pos1 = s.indexOf("/",20);// start form 20 for remove ping wlam info
                    int pos2 = s.indexOf(".",pos1);
                    mRetDelay=s.substring(pos1+1,pos2);
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getNetWorkDelay error:" + e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        Log.e(TAG, "getNetWorkDelay 延迟:"+ mRetDelay);
        int mndelay=0;
        // When no summary line was read, for example because the host was unreachable, the result
        // stays 0.
        if(!TextUtils.isEmpty(mRetDelay)){
            mndelay=Integer.valueOf(mRetDelay);
        }
        return mndelay;
    }

    public static String getPacketLossRate(String mip) {
        String s = new String();
        String line = new String();
        Process process = null;
        String ret = s;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", mip});//default 4,send 4 packet
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((s = bufferedReader.readLine()) != null) {
                if(s.contains("packet loss")) {
                    // In 4 packets transmitted, 4 received, 25% packet loss, adding 10 skips the
                    // word received plus its comma and space. The cut runs through the percent
                    // sign, giving 25%.
                    int pos1 = s.indexOf("received") + 10;
                    int pos2 = s.indexOf("%");
                    String packLossRate = s.substring(pos1, pos2 + 1);
                    Log.e(TAG,"丢包率:"+packLossRate);
                    ret = packLossRate;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }


        // Stays at the initial empty value when no packet-loss line was read or ping could not
        // start.
        return ret;
    }

    // Total received bytes of rmnet/eth/wlan interfaces, in MB
    public static long getNetworkTrafficMb() {
        long bytes = 0;
        long mbytes = -1;
        try {
            FileReader fr = new FileReader("/proc/net/dev");
            BufferedReader in = new BufferedReader(fr, 500);
            String line = null;
            boolean flag = false;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("rmnet") || line.startsWith("eth",0) || line.startsWith("wlan",0)) {
                    //流量统计只有rmnet wlan eth
                    flag = true;
                    long value = 0;
                    // The first column after the interface name is the received byte count. Runs
                    // of spaces leave empty tokens that fail to parse and are passed over, and a
                    // line with no number leaves flag false and adds nothing.
                    String[] temp = line.split(":")[1].split(" ");
                    for (int i = 0; i < temp.length; i++) {
                        try {
                            value = Long.parseLong(temp[i]);
                            flag = true;
                            break;
                        } catch (Exception e) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        bytes += value;
                    }
                }
            }
            in.close();
        } catch (IOException e) {
            return -1;
        }
        // Integer division truncates twice: 5,000,000 bytes become 4882 KiB and then 4 MB.
        mbytes = (bytes / 1024) / 1024;
        return mbytes;
    }

    @JavascriptInterface
    public static long getUrlDelayTime(String url) {
        Logger.log(TAG,"getUrlDelayTime url="+url);
        StringBuffer sb = new StringBuffer();
        URL mUrl = null;
        HttpURLConnection mHttpURLConnection = null;
        InputStream in = null;
        long startTime = 0;
        long endTime = 0;
        // 200 serves both as the connect and read timeout and as the value returned when the
        // connection fails, so a failure reads the same as the largest delay.
        long resultTime = 200;
        try {

            mUrl = new URL(url);
            mHttpURLConnection = (HttpURLConnection) mUrl.openConnection();
            mHttpURLConnection.setRequestMethod("GET");
            mHttpURLConnection.setRequestProperty("Connection","close");
            mHttpURLConnection.setUseCaches(false);
            mHttpURLConnection.setConnectTimeout(200);
            mHttpURLConnection.setReadTimeout(200);
            // Only connect() is timed. That covers opening the connection; no response is read.
            startTime = System.currentTimeMillis();
            mHttpURLConnection.connect();

            endTime = System.currentTimeMillis();
            resultTime = endTime - startTime;

        } catch (IOException e) {
            e.printStackTrace();

        } finally {

            if (null != mHttpURLConnection) {
                mHttpURLConnection.disconnect();
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultTime;
    }


}
