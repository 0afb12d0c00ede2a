/*
 * Samples received traffic on a java.util.Timer thread and posts a speed reading to a Handler once
 * a second. startShowNetSpeed records a baseline count and time. On each tick, showNetSpeed
 * divides the change since the previous tick by the elapsed time and stores the new baseline.
 * unbindShowNetSpeed cancels the Timer, and a later start builds a new one.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedUtil {

	private long lastTotalRxBytes = 0;
	private long lastTimeStamp = 0;
	private Context context = null;
	private Timer timer;
	private Handler mHandler;

	public NetSpeedUtil(Context context, Handler mHandler){
		this.context = context;
		this.mHandler = mHandler;
	}

	private long getTotalRxBytes() {
		// Returns kilobytes (bytes divided by 1024), or 0 when per-uid stats are unsupported.
		return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);
	}

	private void showNetSpeed() {
		long totalRxBytes = getTotalRxBytes();
		long nowTimeStamp = System.currentTimeMillis();
		// The kilobyte change times 1000, divided by the elapsed milliseconds, gives whole KB/s;
		// speed2 is the remainder of that same division. For example, 5 KB in 1200 ms gives 5000 /
		// 1200 = 4 with remainder 200.
		long fenzi = (totalRxBytes - lastTotalRxBytes) * 1000;
		long fenmu = (nowTimeStamp - lastTimeStamp);
		long speed = fenzi / fenmu;
		long fenzi2 = (totalRxBytes - lastTotalRxBytes) * 1000;
		long fenmu2 = (nowTimeStamp - lastTimeStamp);
		long speed2 = fenzi2 % fenmu2;
		lastTimeStamp = nowTimeStamp;
		lastTotalRxBytes = totalRxBytes;

		if(mHandler!=null) {

			Message msg = mHandler.obtainMessage();
			// Posted with what 100 and obj a long[] of {speed, speed2}, and handled on the
			// Handler's thread rather than the Timer thread.
			msg.what = 100;
			long[] speeds = {speed, speed2};
			msg.obj = speeds;
			mHandler.sendMessage(msg);
		}
	}







	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			showNetSpeed();
		}
	};

	public void startShowNetSpeed() {

		lastTotalRxBytes = getTotalRxBytes();
		lastTimeStamp = System.currentTimeMillis();
		if(timer!=null) {
			timer.cancel();
		}
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				showNetSpeed();
			}
		};
		// The baseline set above covers the 3 s delay, then a sample is taken every 1 s. A
		// TimerTask schedules only once, so each call uses a fresh Timer and TimerTask.
		timer.schedule(task, 3000, 1000);
	}

	public void unbindShowNetSpeed() {
		if(timer!=null) {
			timer.cancel();
		}
	}
}
