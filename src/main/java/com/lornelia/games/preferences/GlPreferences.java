package com.lornelia.games.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The GL renderer string of the device, probed once per system build (fingerprint) and kept in
 * its own preferences file; the decoder setup reads it as {@link #config}.
 */
public class GlPreferences {
    private static final String PREF_NAME = "GlPreferences";
    private static final String FINGERPRINT_PREF_STRING = "Fingerprint";
    private static final String GL_RENDERER_PREF_STRING = "Renderer";

    private final SharedPreferences prefs;
    public String glRenderer;
    public String fingerprint;
    /** The renderer string as last saved, handed to the decoder. */
    public String config;

    private GlPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static GlPreferences get(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        GlPreferences glPrefs = new GlPreferences(prefs);
        glPrefs.glRenderer = prefs.getString(GL_RENDERER_PREF_STRING, "");
        glPrefs.fingerprint = prefs.getString(FINGERPRINT_PREF_STRING, "");
        glPrefs.config = glPrefs.glRenderer;
        return glPrefs;
    }

    public static GlPreferences getInstance(Context context) {
        return get(context);
    }

    public static GlPreferences readPreferences(Context context) {
        return get(context);
    }

    public boolean save() {
        config = glRenderer;
        return prefs.edit()
                .putString(GL_RENDERER_PREF_STRING, glRenderer)
                .putString(FINGERPRINT_PREF_STRING, fingerprint)
                .commit();
    }
}
