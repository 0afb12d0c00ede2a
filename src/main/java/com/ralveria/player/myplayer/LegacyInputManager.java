/*
 * Provides device-change notifications without the platform device listener by tracking when each
 * device id was last seen. getDeviceIds records a timestamp for every id present, and
 * onMotionEvent reports an id it has not seen before as added. A repeating poll reports as removed
 * any id older than three seconds that the system no longer knows. Notifications are posted as
 * pooled tasks to each listener's handler, so listeners run later on that handler's thread.
 * Polling begins with startPolling.
 */
package com.ralveria.player.myplayer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

public class LegacyInputManager implements InputManagerCompat {
    private static final String TAG = "InputManagerV9";

    /**
     * The age after which a device id is checked again; the poll's re-send delay uses the same
     * 3000 ms as a literal.
     */
    private static final long POLL_INTERVAL_MS = 3000L; // 3 seconds

    private static final int EVENT_ADDED = 0;
    private static final int EVENT_CHANGED = 1;
    private static final int EVENT_REMOVED = 2;

    private static final int MSG_POLL = 101;

    /**
     * Keyed by device id; each value is a one-element array, so the timestamp can be updated in
     * place without another put.
     */
    private final SparseArray<long[]> lastSeen = new SparseArray<long[]>();
    private final Map<DeviceListener, Handler> listeners = new HashMap<InputManagerCompat.DeviceListener, Handler>();
    private final Handler handler;

    /**
     * PollHandler is built through Handler's no-argument constructor, so it binds to the
     * constructing thread's Looper. The getDeviceIds call records devices present now, so they are
     * not reported as added later.
     */
    public LegacyInputManager() {
        handler = new PollHandler(this);
        getDeviceIds();
    }

    @Override
    public InputDevice getInputDevice(int deviceId) {
        return InputDevice.getDevice(deviceId);
    }

    @Override
    public int[] getDeviceIds() {
        int[] deviceIds = InputDevice.getDeviceIds();
        final long now = SystemClock.elapsedRealtime();
        for (int id : deviceIds) {
            long[] time = lastSeen.get(id);
            if (time == null) {
                lastSeen.put(id, new long[] { now });
            }
        }

        return deviceIds;
    }

    @Override
    public void registerListener(final DeviceListener listener, final Handler handler) {
        // Remove then put re-registers a known listener with the new handler; a null handler falls
        // back to the internal one.
        listeners.remove(listener);
        listeners.put(listener, handler != null ? handler : this.handler);
    }

    @Override
    public void unregisterListener(final DeviceListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners (final int event, final int deviceId) {
        if (!listeners.isEmpty()) {
            for (DeviceListener listener : listeners.keySet()) {
                Handler handler = listeners.get(listener);
                // Posting instead of calling directly means each listener runs on its handler's
                // thread after this method returns.
                handler.post(DeviceEventTask.obtain(event, deviceId, listener));
            }

        }
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
        final int deviceId = event.getDeviceId();
        // Only the first motion event from an unseen id sends an added event; later events just
        // refresh the timestamp.
        long[] time = lastSeen.get(deviceId);
        if (time == null) {
            notifyListeners(EVENT_ADDED, deviceId);
            lastSeen.put(deviceId, time = new long[1]);
        }

        // update timestamp
        time[0] = SystemClock.elapsedRealtime();
    }

    @Override
    public void startPolling() {
        // Each call queues one more poll, and each handled poll queues the next one, so two calls
        // without stopPolling between them keep two chains running.
        handler.sendEmptyMessage(MSG_POLL);
    }

    @Override
    public void stopPolling() {
        handler.removeMessages(MSG_POLL);
    }

    private static class DeviceEventTask implements Runnable {
        private static Queue<DeviceEventTask> pool = new ArrayDeque<DeviceEventTask>();

        static DeviceEventTask obtain(int eventType, int deviceId, DeviceListener listener) {
            // Reuses a finished task when one is free; all three fields are overwritten, so
            // nothing from its previous event carries over.
            DeviceEventTask task = pool.poll();
            if (task == null)
                task = new DeviceEventTask();

            task.eventType = eventType;
            task.deviceId = deviceId;
            task.listener = listener;

            return task;
        }

        private int eventType;
        private DeviceListener listener;
        private int deviceId;

        @Override
        public void run() {
            switch (eventType) {
                case EVENT_ADDED:
                    listener.onDeviceAdded(deviceId);
                    break;
                case EVENT_CHANGED:
                    listener.onDeviceChanged(deviceId);
                    break;
                case EVENT_REMOVED:
                    listener.onDeviceRemoved(deviceId);
                    break;
                default:
                    Log.e(TAG, "Unknown Message Type");
            }
            pool.offer(this);
        }
    }

    private static class PollHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the manager alive; once the manager is
         * collected, the poll stops re-queuing.
         */
        private final WeakReference<LegacyInputManager> owner;

        PollHandler(LegacyInputManager manager) {
            this.owner = new WeakReference<LegacyInputManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_POLL: {
                    final LegacyInputManager manager = owner.get();
                    if (manager != null) {
                        final long now = SystemClock.elapsedRealtime();
                        // Walking from the end keeps the indices of entries not yet visited valid
                        // when an entry is removed.
                        for (int i=manager.lastSeen.size()-1; i>=0; i--) {
                            long[] time = manager.lastSeen.valueAt(i);
                            if (time == null)
                                continue;

                            if (now - time[0] > POLL_INTERVAL_MS) {
                                final int deviceId = manager.lastSeen.keyAt(i);
                                // A stale id that the system still knows is kept with its
                                // timestamp reset to now, so it is checked again three seconds
                                // later.
                                if (InputDevice.getDevice(deviceId) == null) {
                                    manager.notifyListeners(EVENT_REMOVED, deviceId);
                                    manager.lastSeen.remove(deviceId);
                                } else {
                                    // update the TS
                                    time[0] = now;
                                }
                            }
                        }

                        // and re-send the message in another 3 seconds
                        sendEmptyMessageDelayed(MSG_POLL, 3000L);
                    }
                    break;
                }
            }
        }
    }
}
