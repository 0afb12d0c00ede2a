// Stand-in for LDNetDiagnoService (NetEase, GitHub source only, not served): a network diagnosis of one domain:
// network type, DNS lookup, TCP connect times to port 80, then a trace route; the log grows through
// OnNetDiagnoUpdated and is handed whole to OnNetDiagnoFinished.
package com.netease.LDNetDiagnoService;

import android.content.Context;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class LDNetDiagnoService {
    private final Context context;
    private final String domain;
    private final LDNetDiagnoListener listener;
    private final StringBuilder log = new StringBuilder();
    private boolean useJniTrace;
    private volatile boolean stopped;
    private TraceRouteTask traceRouteTask;

    public LDNetDiagnoService(Context context, String domain, LDNetDiagnoListener listener) {
        this.context = context;
        this.domain = domain;
        this.listener = listener;
    }

    /**
     * The flag is stored but never read, so the trace route always runs through ping; in
     * LDNetDiagnoService it chooses a JNI trace route instead of the ping one.
     */
    public void setIfUseJNICTrace(boolean use) {
        this.useJniTrace = use;
    }

    /**
     * The listener is called on this worker thread, or on the trace-route thread for the last
     * steps, and never on the main thread. LDNetDiagnoService runs as an async task and reports
     * its progress and its result on the main thread.
     */
    public void execute() {
        new Thread(this::run, "LDNetDiagnoService").start();
    }

    public void stopNetDialogsis() {
        stopped = true;
        if (traceRouteTask != null) {
            traceRouteTask.stopTask();
        }
    }

    private void record(String line) {
        log.append(line).append('\n');
        if (listener != null) {
            listener.OnNetDiagnoUpdated(line + "\n");
        }
    }

    private void run() {
        record("Domain: " + domain);
        record("Network type: " + LDNetUtil.getNetWorkType(context));
        InetAddress[] addresses;
        try {
            long start = System.currentTimeMillis();
            addresses = InetAddress.getAllByName(domain);
            StringBuilder ips = new StringBuilder();
            for (InetAddress a : addresses) {
                ips.append(a.getHostAddress()).append(' ');
            }
            record("DNS result: " + ips.toString().trim() + " (" + (System.currentTimeMillis() - start) + "ms)");
        } catch (Exception e) {
            record("DNS failed: " + e.getMessage());
            finish();
            return;
        }
        for (int i = 0; i < 3 && !stopped; i++) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(addresses[0], 80), 5000);
                record("TCP connect " + (i + 1) + ": " + (System.currentTimeMillis() - start) + "ms");
            } catch (Exception e) {
                record("TCP connect " + (i + 1) + ": failed (" + e.getMessage() + ")");
            }
        }
        if (stopped) {
            finish();
            return;
        }
        record("Trace route:");
        traceRouteTask = new TraceRouteTask(addresses[0].getHostAddress(), new TraceRouteTask.TraceRouteCallBack() {
            @Override
            public void onTraceRouteUpdated(String line) {
                record(line);
            }

            @Override
            public void onTraceRouteFinished(String all) {
                finish();
            }
        });
        traceRouteTask.execute();
    }

    private void finish() {
        if (listener != null) {
            listener.OnNetDiagnoFinished(log.toString());
        }
    }
}
