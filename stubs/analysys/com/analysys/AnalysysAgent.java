// Stand-in for the Analysys (易观方舟) analytics SDK (cn.com.analysys:analysys-arkanalysys, not served): keeps the
// super properties, profile and alias it is given in memory and sends nothing.
package com.analysys;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AnalysysAgent {
    private static final Map<String, Object> superProperties = new HashMap<>();
    private static final Map<String, Object> profile = new HashMap<>();
    private static String distinctId;

    public static synchronized void track(Context context, String eventName) {
    }

    public static synchronized void track(Context context, String eventName, Map<String, ?> properties) {
    }

    public static synchronized void profileSet(Context context, Map<String, ?> properties) {
        if (properties != null) {
            profile.putAll(properties);
        }
    }

    public static synchronized void profileSet(Context context, String propertyName, Object propertyValue) {
        profile.put(propertyName, propertyValue);
    }

    public static synchronized void registerSuperProperties(Context context, Map<String, ?> properties) {
        if (properties != null) {
            superProperties.putAll(properties);
        }
    }

    public static synchronized void alias(Context context, String aliasId, String originalId) {
        distinctId = aliasId;
    }

    public static synchronized void setPushID(Context context, String provider, String pushId) {
        profile.put("$" + provider, pushId);
    }

    public static void flush(Context context) {
    }

    /** The preset properties the SDK would attach to events: here the registered super properties. */
    public static synchronized Map<String, Object> getPresetProperties(Context context) {
        return new HashMap<>(superProperties);
    }
}
