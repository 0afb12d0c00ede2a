/*
 * Process-wide singleton that forwards connection log records to DLLogBridge on a background
 * daemon thread. startThread() creates the bridge log and starts a worker that blocks on an
 * unbounded queue, takes each BaseConnectionInfo, logs it as JSON and passes its fields to
 * sendErrorLog or sendConnectLog according to its subtype; entries of any other type are taken and
 * ignored. stopLog() ends the worker and empties the queue.
 */
package com.lornelia.base.streamlog;

import android.text.TextUtils;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.gamestream.core.io.log.BaseConnectionInfo;
import com.lornelia.gamestream.core.io.log.ConnectionErrorInfo;
import com.lornelia.gamestream.core.io.log.ConnectionInfo;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.log.DLLogBridge;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>流数据日志采集类 <p>该类提供外部调用的接口，异步采集流数据的日志
 */
public class StreamLogTools {
	private final LinkedBlockingQueue<BaseConnectionInfo> queue;
	private volatile boolean released;
	private Thread logThread;

	/**
	 * Volatile so the worker thread sees stopLog() clearing it.
	 */
	private volatile boolean running;

	/**
	 * Holder-class idiom: the instance is built on the first getInstance() call, and class
	 * initialization guarantees it is built once.
	 */
	private static class InstanceHolder {
		private static final StreamLogTools INSTANCE = new StreamLogTools();
	}

	StreamLogTools() {
        queue = new LinkedBlockingQueue<>();
    }

	public static StreamLogTools getInstance() {
		return StreamLogTools.InstanceHolder.INSTANCE;
	}

	public void logConnectionError(ConnectionErrorInfo errorInfo) {
		GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 0");
		GSLog.info("DLStreamLogTools-sendConnectionErrorInfo--> 1");
	}

	public void logConnectionInfo(ConnectionInfo info) {
		GSLog.info("DLStreamLogTools-sendConnectionInfo--> 0");
		GSLog.info("DLStreamLogTools-sendConnectionInfo--> 1");
	}

	public void startLog(String sessionKey, String innerIp, String userName) {
		GSLog.info("DLStreamLogTools-startLog--> sessionKey = "+sessionKey+" ,innerIp = "+innerIp+" ,userName = "+userName);
		TextUtils.isEmpty(sessionKey);

		TextUtils.isEmpty(innerIp);

		TextUtils.isEmpty(userName);
	}

	public void prepare() {
	}

	public void startThread() {
		if (released) {
			return;
		}
		// Set before the thread starts so the loop's first check passes.
		running = true;
		logThread = new Thread() {
			@Override
			public void run() {
				super.run();
				DLLogBridge.createLog();
				GSLog.info("DLStreamLogTools-createLog--> ");
				while (running) {
					BaseConnectionInfo poll = null;
					try {
						poll = queue.take();
						GSLog.info("DLStreamLogTools-take--> ");
						if (poll instanceof ConnectionErrorInfo) {
							ConnectionErrorInfo info = (ConnectionErrorInfo) poll;
							// A Gson failure only loses the debug line; the bridge call below
							// still runs.
							try {
								GSLog.info("DLStreamLogTools-sendErrorLog--> "+ GsonHelper.getGson().toJson(info));
							} catch (Exception e) {
								GSLog.info("DLStreamLogTools-sendErrorLog--> e "+ e.getMessage());
							}

							DLLogBridge.sendErrorLog(
									info.getSessionKey(),
									info.getInnerIp(),
									info.getUserName(),
									info.getCurtime(),
									info.getModular(),
									info.getErrcode(),
									info.getPlatform());
							GSLog.info("DLStreamLogTools-sendErrorLog--> 1");
						} else if (poll instanceof ConnectionInfo) {
							ConnectionInfo info = (ConnectionInfo) poll;
							try {
								GSLog.info("DLStreamLogTools-sendConnectLog--> "+ GsonHelper.getGson().toJson(info));
							} catch (Exception e) {
								GSLog.info("DLStreamLogTools-sendConnectLog--> e "+ e.getMessage());
							}
							DLLogBridge.sendConnectLog(
									info.getSessionKey(),
									info.getInnerIp(),
									info.getUserName(),
									info.getStartTime(),
									info.getEndTime(),
									info.getIdcMonitorOk(),
									info.getServerMonitorOk(),
									info.getTrySignalTimes(),
									info.getSignalResult(),
									info.getCloseReason(),
									info.getTryConnectionTimes());
							GSLog.info("DLStreamLogTools-sendConnectLog--> 1");
						}
					} catch (InterruptedException e) {
						// An interrupt from stopLog() arrives here while the worker waits in
						// take(), and the thread ends.
						e.printStackTrace();
						return;
					}
				}
			}
		};
		// As a daemon, a worker blocked in take() does not keep the process alive.
		logThread.setDaemon(true);
		logThread.start();
	}

	/** Ends the worker thread; entries still queued are dropped. */
	public void stopLog() {
		running = false;
		if (logThread != null) {
			logThread.interrupt();
			// Dropping the reference lets a later startThread() create a new worker.
			logThread = null;
		}
		queue.clear();
	}
}
