/*
 * startTest cancels any running trace and starts a TraceTask on an AsyncTask. The task runs the
 * system ping once per TTL from 1 to 30 and parses each output for the answering address and
 * round-trip time. The filled TestTarget reaches the ResultListener on the main thread, unless the
 * task was cancelled. Only the latest task is kept, in the task field.
 */
package com.lornelia.cloud.util;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to a target: one ping per hop with a growing TTL, each hop's address and time
 * written as a line of the result, until the target answers or the hop limit is reached.
 */
public class NetDelayTester {

    private static final int MAX_HOPS = 30;
    /**
     * This matches the sender in both echo-reply lines ("from <addr>:") and TTL-exceeded lines
     * ("From <addr>"). Because ':' is in the class, a reply's address is captured with its
     * trailing colon.
     */
    private static final Pattern FROM_PATTERN = Pattern.compile("[Ff]rom ([\\w.:-]+)");
    /**
     * Captures the number in "time=12.3 ms" or "time=12.3ms"; TTL-exceeded lines carry no time.
     */
    private static final Pattern TIME_PATTERN = Pattern.compile("time=([\\d.]+) ?ms");

    private ResultListener callback;
    private TraceTask task;

    public void setCallback(ResultListener callback) {
        this.callback = callback;
    }

    /** Runs the trace in the background; the listener gets the target with its result filled. */
    public void startTest(TestTarget target) {
        // cancel(true) interrupts the old worker so its running ping stops, and its result is
        // never delivered.
        cancelTask();
        task = new TraceTask();
        task.execute(target);
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    public interface ResultListener {
        void onResult(TestTarget target);
    }

    /** The host traced and, once done, the trace as text. */
    public static class TestTarget {
        private final String ip;
        private String result;

        public TestTarget(String ip) {
            this.ip = ip;
        }

        public String getIp() {
            return ip;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }

    private class TraceTask extends AsyncTask<TestTarget, Void, TestTarget> {

        @Override
        protected TestTarget doInBackground(TestTarget... targets) {
            TestTarget target = targets[0];
            // A null target or IP skips the trace, leaving the result null.
            if (target == null || target.getIp() == null) {
                return target;
            }
            StringBuilder trace = new StringBuilder();
            for (int ttl = 1; ttl <= MAX_HOPS && !isCancelled(); ttl++) {
                String output = ping(target.getIp(), ttl);
                Matcher from = FROM_PATTERN.matcher(output);
                Matcher time = TIME_PATTERN.matcher(output);
                // When no line names a sender, for example because the hop did not answer within
                // the one-second wait, the hop is written as "*".
                String hop = from.find() ? from.group(1) : "*";
                trace.append(ttl).append("  ").append(hop);
                if (time.find()) {
                    trace.append("  ").append(time.group(1)).append("ms");
                }
                trace.append('\n');
                // The target itself answers with a time; intermediate hops report TTL exceeded.
                if (time.find(0) && (hop.equals("*") || hop.startsWith(target.getIp()))) {
                    break;
                }
            }
            target.setResult(trace.toString());
            return target;
        }

        @Override
        protected void onPostExecute(TestTarget target) {
            if (callback != null && !isCancelled()) {
                callback.onResult(target);
            }
        }

        private String ping(String ip, int ttl) {
            Process process = null;
            StringBuilder output = new StringBuilder();
            try {
                // Sends one packet (-c 1), waits at most one second (-W 1), and limits it to ttl
                // hops (-t).
                process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "1", "-t", String.valueOf(ttl), ip});
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    // All output is read before waitFor, so a full pipe cannot keep the process
                    // from ending.
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                    }
                }
                process.waitFor();
            } catch (IOException e) {
                // A failed exec gives empty output, which becomes a "*" line with no time, and the
                // trace continues.
                return "";
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns whatever output was read so far.
                Thread.currentThread().interrupt();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            return output.toString();
        }
    }
}
