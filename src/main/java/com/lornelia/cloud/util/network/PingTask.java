/*
 * Runs the system ping command on a background AsyncTask and reduces its output to an average
 * delay in whole milliseconds and a packet-loss string such as "25%". execute creates the
 * PingAsyncTask, and doInBackground calls runPing, which writes the averageDelay and packetLoss
 * fields. onPostExecute then passes those fields to the callback on the main thread, rather than
 * the string it was handed. cancel affects only a task that is currently running.
 */
package com.lornelia.cloud.util.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fennevia.util.AppLog;
import com.lornelia.cloud.core.Action2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingTask {
    private final String tag = "PingTask";

    private final String host;
    private final String count;

    /**
     * Replaced on every execute; cancel acts only on the latest one.
     */
    private PingAsyncTask task;
    public PingTask(String host, String count) {
        this.host = host;
        this.count = count;
    }

    /**
     *  异步完成功能所以的Task单独写出来了
     */
    public class PingAsyncTask extends AsyncTask<String, String, String> {
        private final Action2<String, String> callback;

        public PingAsyncTask(Action2<String, String> callback) {
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            // A task cancelled before it starts returns null without running ping.
            if (isCancelled()) return null;
            String result = runPing(host, count);
            AppLog.info(tag, result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (isCancelled()) {
                if (callback != null) callback.call(averageDelay, packetLoss);
                return;
            }
            super.onPostExecute(result);
            // The callback receives the fields set by runPing, not the result parameter, and
            // either value may be "" when ping failed or its output could not be parsed.
            if (callback != null) {
                callback.call(averageDelay, packetLoss);
            }
        }
    }

    /**
     *  解析出每次 ping 的延迟
     */
    private List<String> parseDelays(String str) {
        List<String> delayList = new ArrayList<>();
        Pattern pattern = Pattern
                .compile("(?<==)([\\.0-9\\s]+)(?=ms)");
        Matcher matcher = pattern.matcher(str);
        String findStr = null;
        while (matcher.find()){
            findStr =matcher.group().toString();
            findStr = findStr.trim();
            delayList.add(findStr);
        }
        return delayList;
    }

    /**
     *  开始ping
     */
    public void execute(Action2<String, String> callback) {
        task = new PingAsyncTask(callback);
        task.execute();
    }

    // 平均延迟与丢包率
    String averageDelay = "";
    String packetLoss = "";
    /**
     * A pending or finished task is left alone; cancel(true) interrupts the worker thread, which
     * can make waitFor throw InterruptedException.
     */
    public void cancel() {
        //我在这里判断的是 如果此时Task的状态是运行中 所以才停止Task
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
            task.cancel(true);
        }
    }


    /**
     *  运行ping语句并处理
     */
    private String runPing(String host, String pingNum) {
        Process p = null;
        try {
            // -c 为ping的次数，-w 为整个ping的超时时间（秒）
            p = Runtime.getRuntime().exec(new String[]{"ping", "-c", pingNum, "-w", "20", "--", host});

            // The process finishes before any output is read, so the whole output is read at once
            // afterwards.
            int status = p.waitFor();

            InputStream input = p.getInputStream();
            BufferedReader buffer = new BufferedReader(new InputStreamReader(
                    input));
            StringBuffer buf = new StringBuffer();
            String line = null;
            while ((line = buffer.readLine()) != null) {
                // Lines are joined with no separator, so both regexes run over one continuous
                // string.
                buf.append(line);
            }
            buffer.close();

            // Exit 1 means some or all replies were lost; the output still holds them and the loss.
            // On an error exit averageDelay is cleared and packetLoss is not touched.
            if (status == 0 || status == 1) {
                List<String> delays = parseDelays(buf.toString());
                packetLoss = parsePacketLoss(buf.toString());

                int sum = 0;
                // 平均延时
                try{
                    for (int i =0 ; i<delays.size(); i++) {
                        String delay = delays.get(i);
                        if (delay != null && !TextUtils.isEmpty(delay)) {
                            String trim = delay.trim();
                            // Decimals are truncated, not rounded: delays 12.9, 15.2 and 20 add up
                            // as 12+15+20=47, and 47/3 gives an average of 15.
                            if (trim.contains(".")) {
                                trim = trim.substring(0, delay.indexOf("."));
                            }
                            sum += Integer.parseInt(trim);
                        }

                    }
                    // Integer division; when no delays were parsed this throws
                    // ArithmeticException, which is caught below and leaves averageDelay at its
                    // earlier value, initially "".
                    int average = sum/delays.size();
                    //java.lang.ArithmeticException: divide by zero
                    AppLog.debug(tag, "平均值：" + average);
                    averageDelay = average + "";
                } catch (Exception e) {
                    AppLog.debug(tag, e.getMessage());
                }

            } else {
                averageDelay = "";
            }


        } catch (IOException e) {
            // On IO or interrupt errors the stack trace is printed, the fields stay as they were,
            // and the current averageDelay is returned.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (p != null) {
                p.destroy();
            }
        }
        return averageDelay;
    }

    /**
     *  丢包率
     */
    private String parsePacketLoss(String str){
        // The last match in the output wins, including the percent sign, e.g. "3 received, 25%
        // packet loss" yields "25%"; "" is returned when nothing matches.
        String loss = "";
        Pattern pattern = Pattern
                .compile("([0-9.]+)[ ]*%");
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            loss = matcher.group().toString();
            loss = loss.trim();
        }

        return loss;
    }


}
