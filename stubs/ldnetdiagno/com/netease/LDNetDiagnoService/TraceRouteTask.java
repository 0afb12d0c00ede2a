// Stand-in for LDNetDiagnoService (NetEase, GitHub source only, not served): a trace route to a host done with
// "ping -c 1 -t <ttl>" for growing TTLs; each hop's line goes to the callback, then the whole log.
package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceRouteTask {
    public interface TraceRouteCallBack {
        void onTraceRouteUpdated(String log);

        void onTraceRouteFinished(String log);
    }

    private static final int MAX_HOPS = 30;
    private static final Pattern FROM = Pattern.compile("[Ff]rom ([^:\\s]+)");

    private final String host;
    private final TraceRouteCallBack callBack;
    private volatile boolean stopped;
    private Thread thread;

    public TraceRouteTask(String host, TraceRouteCallBack callBack) {
        this.host = host;
        this.callBack = callBack;
    }

    public void execute() {
        thread = new Thread(this::run, "TraceRouteTask");
        thread.start();
    }

    public void stopTask() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void run() {
        StringBuilder log = new StringBuilder();
        for (int ttl = 1; ttl <= MAX_HOPS && !stopped; ttl++) {
            String line;
            boolean reached = false;
            try {
                Process p = new ProcessBuilder("ping", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), host)
                        .redirectErrorStream(true).start();
                StringBuilder out = new StringBuilder();
                try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                    String s;
                    while ((s = r.readLine()) != null) {
                        out.append(s).append('\n');
                    }
                }
                int exit = p.waitFor();
                Matcher m = FROM.matcher(out);
                String hop = m.find() ? m.group(1) : "*";
                reached = exit == 0;
                line = ttl + "\t" + hop;
            } catch (Exception e) {
                line = ttl + "\t* (" + e.getMessage() + ")";
                stopped = true;
            }
            log.append(line).append('\n');
            if (callBack != null) {
                callBack.onTraceRouteUpdated(line);
            }
            if (reached) {
                break;
            }
        }
        if (callBack != null) {
            callBack.onTraceRouteFinished(log.toString());
        }
    }
}
