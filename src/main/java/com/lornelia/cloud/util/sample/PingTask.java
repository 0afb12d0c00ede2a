/*
 * Runs the system ping command against one address on an AsyncTask and reports average delay and
 * packet loss to a callback. start creates a NetPing whose doInBackground calls getPing off the
 * main thread. getPing parses the output with getTime and getPacketLoss and writes pingResault and
 * packetLossResult, which onPostExecute later reads on the main thread. Those fields belong to the
 * PingTask, so they keep values from an earlier run when a later run fails before overwriting
 * them.
 */
package com.lornelia.cloud.util.sample;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lornelia.cloud.core.Action2;
import com.fennevia.util.AppLog;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ping任务
 */

public class PingTask {
    private NetPing mNetPing;

    public PingTask(String ipAddress, String pingFrequency) {
        this.mIpAddress = ipAddress;
        this.mPingFrequency = pingFrequency;
    }

    private String mIpAddress;

    private String mPingFrequency;

    private String TAG = "PingTask";
    /** 丢包率 */
    String packetLossResult = "";

    /**
     * Each call builds a new NetPing because an AsyncTask can be executed only once; cancel then
     * reaches only this newest one.
     */
    public void start(Action2<String, String> pingCallBack) {
        mNetPing = new NetPing(pingCallBack);
        mNetPing.execute();
    }

    public void cancel() {
        // Only a running task is cancelled. cancel(true) may interrupt the worker, making waitFor
        // in getPing throw InterruptedException, after which the process is still destroyed in
        // finally.
        if (mNetPing != null && mNetPing.getStatus() == AsyncTask.Status.RUNNING) {
            mNetPing.cancel(true);
        }
    }

    String pingResault = ""; // 平均延时

    public class NetPing extends AsyncTask<String, String, String> {

        private Action2<String, String>pingCallBack;

        public NetPing(Action2<String, String> pingCallBack) {
            this.pingCallBack = pingCallBack;
        }

        @Override
        protected String doInBackground(String... params) {
            if(isCancelled()){
                return null;
            }
            String delay = getPing(mIpAddress, mPingFrequency);
            AppLog.i(TAG, delay);
            return delay;
        }

        @Override
        protected void onPostExecute(String result) {
            if (isCancelled()) {
                return;
            }
            super.onPostExecute(result);
            if (pingCallBack != null) {
                // The callback reads the shared fields rather than result, which lets packet loss
                // reach it too.
                pingCallBack.call(pingResault, packetLossResult);
            }
        }
    }

    // 利用ping命令来获取相应的延时时长
    private String getPing(String ipAddress, String frequency) {

        Process p = null;
        try {
            // -c sets how many echo requests are sent and -w 20 bounds the whole run at 20
            // seconds; exec splits this single string on whitespace.
            p = Runtime.getRuntime().exec("ping -c " + frequency + " -w 20 " + ipAddress);
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            // Lines are appended with no separator, so both regexes search one joined string.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            // Exit 1 means some or all replies were lost; the output still holds them and the loss.
            if (status == 0 || status == 1) {
                List<String> times = getTime(buffer.toString());
                packetLossResult = getPacketLoss(buffer.toString());
                int sum = 0;
                try {
                    for (int i = 0; i < times.size(); i++) {
                        String time = times.get(i);
                        if (time != null && !TextUtils.isEmpty(time)) {
                            String trim = time.trim();
                            if (trim.contains(".")) {
                                trim = trim.substring(0, time.indexOf("."));
                            }
                            sum += Integer.parseInt(trim);
                        }
                    }
                    // For replies of 12.3, 15.9 and 20.0 ms the sum is 12 + 15 + 20 = 47 and the
                    // average 47 / 3 = 15. With no times parsed, the division by zero is caught
                    // below and pingResault keeps its earlier value.
                    int average = sum / times.size();
                    AppLog.e(TAG, "平均值：" + average);
                    pingResault = average + "";
                } catch (Exception e) {
                    AppLog.e(TAG, e.getMessage());
                }
            } else {
                pingResault = "";
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                try {
                    p.getInputStream().close();
                    p.getErrorStream().close();
                    p.getOutputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                p.destroy();
            }
        }

        return pingResault;
    }

    /**
     * 获取丢包率
     *
     * @param log
     * @return
     */
    private String getPacketLoss(String log) {
        // A match is a number, optional spaces and %, so "0% packet loss" gives "0%". The loop
        // keeps only the last match, or "" when there is none.
        String regex = "([0-9.]+)[ ]*%";
        Pattern compile = Pattern.compile(regex);
        Matcher matcher = compile.matcher(log);
        String packetLoss = "";
        while (matcher.find()) {
            packetLoss = matcher.group().toString().trim();
        }
        return packetLoss;
    }

    /**
     * 获取延迟
     *
     * @param log
     * @return
     */
    private List<String> getTime(String log) {
        List<String> timeList = new ArrayList<>();
        // The lookbehind and lookahead take the text between = and ms without them, so "time=12.3
        // ms" yields "12.3" after trim. A span containing / cannot match, because / is outside the
        // character class.
        String regex = "(?<==)([\\.0-9\\s]+)(?=ms)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(log);
        while (m.find()) {
            timeList.add(m.group().toString().trim());
        }
        return timeList;
    }
}
