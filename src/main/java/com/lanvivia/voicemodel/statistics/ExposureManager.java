/*
 * Adds a map-backed factory to ExposureHelper, keyed by name. createManager builds one manager per
 * name with a zero top offset and returns the same instance on later calls, while getManager only
 * looks it up and may return null.
 */
package com.lanvivia.voicemodel.statistics;

import java.util.Map;

/**
 * An ExposureHelper kept per list name (e.g. one per tab).
 */
public class ExposureManager extends ExposureHelper {

    public ExposureManager(String name, int topOffset) {
        super(name, topOffset);
    }

    public static ExposureManager createManager(Map<String, ExposureManager> managers, String name) {
        ExposureManager manager = managers.get(name);
        if (manager == null) {
            // The zero top offset counts the whole height as visible until updateHeight sets a
            // real one.
            manager = new ExposureManager(name, 0);
            managers.put(name, manager);
        }
        return manager;
    }

    public static ExposureManager getManager(Map<String, ExposureManager> managers, String name) {
        return managers.get(name);
    }
}
