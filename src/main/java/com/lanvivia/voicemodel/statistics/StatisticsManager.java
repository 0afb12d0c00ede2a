package com.lanvivia.voicemodel.statistics;

import android.util.SparseArray;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects item exposures ("this item was seen") by kind and hands them to the registered
 * ExposureListener on flush. The same item of a kind is counted once until reset/clear. While
 * disabled, nothing is collected.
 */
public class StatisticsManager {
    private static final String SEPARATOR = "||";
    private static volatile StatisticsManager sInstance;

    private final SparseArray<Set<String>> pending = new SparseArray<>();
    private final SparseArray<Set<String>> reported = new SparseArray<>();
    private ExposureListener exposureListener;
    private boolean enabled = true;
    private boolean inRoom;

    public static StatisticsManager getInstance() {
        if (sInstance == null) {
            synchronized (StatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsManager();
                }
            }
        }
        return sInstance;
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Inside a voice room the list exposures behind it are not counted.
     */
    public synchronized void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    public synchronized boolean isTracking() {
        return enabled && !inRoom;
    }

    /**
     * One exposure of kind type: the item as JSON, the list's name and key.
     */
    public synchronized void report(int type, String json, String name, String key) {
        if (!isTracking() || json == null) {
            return;
        }
        String entry = json + SEPARATOR + name + SEPARATOR + key;
        Set<String> done = reported.get(type);
        if (done != null && done.contains(entry)) {
            return;
        }
        Set<String> set = pending.get(type);
        if (set == null) {
            set = new LinkedHashSet<>();
            pending.put(type, set);
        }
        set.add(entry);
    }

    public void track(int type, String json, String name, String key) {
        report(type, json, name, key);
    }

    public void reportExposure(int type, String json, String name, String key) {
        report(type, json, name, key);
    }

    public void reportItemView(int type, String json, String name, String key) {
        report(type, json, name, key);
    }

    public void trackExposure(int type, String json, String name, String key) {
        report(type, json, name, key);
    }

    public void addExposure(int type, String json, String name, String key) {
        report(type, json, name, key);
    }

    public synchronized boolean hasPending() {
        for (int i = 0; i < pending.size(); i++) {
            if (!pending.valueAt(i).isEmpty()) return true;
        }
        return false;
    }

    /**
     * Hands every kind's collected exposures to the listener and marks them reported. Without a
     * listener they stay pending.
     */
    public void flush() {
        ExposureListener listener;
        List<int[]> types = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        synchronized (this) {
            listener = exposureListener;
            if (listener == null) {
                return;
            }
            Gson gson = new Gson();
            for (int i = 0; i < pending.size(); i++) {
                Set<String> set = pending.valueAt(i);
                if (set.isEmpty()) continue;
                int type = pending.keyAt(i);
                types.add(new int[]{type});
                sections.add(gson.toJson(new ArrayList<>(set)));
                Set<String> done = reported.get(type);
                if (done == null) {
                    done = new LinkedHashSet<>();
                    reported.put(type, done);
                }
                done.addAll(set);
            }
            pending.clear();
        }
        for (int i = 0; i < types.size(); i++) {
            listener.onExposure(types.get(i)[0], sections.get(i), "", "", "");
        }
    }

    public void upload() {
        flush();
    }

    /**
     * Drops what is pending; items already reported are not reported again.
     */
    public synchronized void clear() {
        pending.clear();
    }

    /**
     * A new session (page shown again): everything may be reported again.
     */
    public synchronized void reset() {
        pending.clear();
        reported.clear();
    }
}
