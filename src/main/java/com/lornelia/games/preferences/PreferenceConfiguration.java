/*
 * Reads the stream settings from the app's default shared preferences into one plain object, using
 * fixed defaults for any key not yet stored. readPreferences is the only way in and builds a fresh
 * instance on each call, so a value saved later is seen only by the next call. The key and format
 * constants are public because StreamSettingsActivity writes the same keys and maps its radio
 * buttons to the same three format numbers.
 */
package com.lornelia.games.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stream settings of the device, read from the default preferences (the stream settings screen
 * writes them).
 */
public class PreferenceConfiguration {
    /**
     * The settings screen writes under exactly these names; renaming a key here leaves values
     * stored under the old name unread, and they fall back to the defaults.
     */
    public static final String WIDTH_PREF_STRING = "stream_width";
    public static final String HEIGHT_PREF_STRING = "stream_height";
    public static final String FPS_PREF_STRING = "stream_fps";
    public static final String BITRATE_PREF_STRING = "stream_bitrate_kbps";
    public static final String VIDEO_FORMAT_PREF_STRING = "video_format";
    public static final String UNLOCK_FPS_STRING = "checkbox_unlock_fps";
    public static final String DISABLE_FRAME_DROP_PREF_STRING = "checkbox_disable_frame_drop";
    public static final String BIND_ALL_USB_STRING = "checkbox_usb_bind_all";

    /** Video format: 0 picks H.265 when the decoder has it, -1 asks for H.265, 1 keeps H.264. */
    public static final int AUTOSELECT_H265 = 0;
    public static final int FORCE_H265_ON = -1;
    public static final int FORCE_H265_OFF = 1;

    public static final int DEFAULT_WIDTH = 1920;
    public static final int DEFAULT_HEIGHT = 1080;
    public static final int DEFAULT_FPS = 60;
    /** kbit/s */
    public static final int DEFAULT_BITRATE = 10000;

    public int width, height, fps;
    public int bitrate;
    public int videoFormat;
    public boolean unlockFps;
    public boolean disableFrameDrop;
    /** Claim every USB game controller, not only those Android does not drive itself. */
    public boolean bindAllUsb;

    /**
     * Builds a new object each time. With nothing stored, e.g. on a fresh install, the result is
     * 1920x1080 at 60 fps, 10000 kbit/s, videoFormat 0 (auto) and all three flags off.
     */
    public static PreferenceConfiguration readPreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        PreferenceConfiguration config = new PreferenceConfiguration();
        config.width = prefs.getInt(WIDTH_PREF_STRING, DEFAULT_WIDTH);
        config.height = prefs.getInt(HEIGHT_PREF_STRING, DEFAULT_HEIGHT);
        config.fps = prefs.getInt(FPS_PREF_STRING, DEFAULT_FPS);
        config.bitrate = prefs.getInt(BITRATE_PREF_STRING, DEFAULT_BITRATE);
        config.videoFormat = prefs.getInt(VIDEO_FORMAT_PREF_STRING, AUTOSELECT_H265);
        config.unlockFps = prefs.getBoolean(UNLOCK_FPS_STRING, false);
        config.disableFrameDrop = prefs.getBoolean(DISABLE_FRAME_DROP_PREF_STRING, false);
        config.bindAllUsb = prefs.getBoolean(BIND_ALL_USB_STRING, false);
        return config;
    }
}
