package com.lornelia.base.io.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornelia.base.components.AppInfo;

/**
 * Settings of the streaming module (mouse speed, picture quality, gyroscope, switches), kept in
 * one SharedPreferences file. {@link com.lornelia.base.db.SPController} builds on it.
 */
public class SPController {
    private static final String PREFS_NAME = "dl_gamestream_settings";

    private static final String KEY_MOUSE_SPEED = "key_mouse_speed_index";
    private static final String KEY_QUALITY = "key_quality";
    private static final String KEY_AUTO_BITRATE = "key_auto_bitrate";
    private static final String KEY_GYROSCOPE_SENSITIVITY = "key_gyroscope_sensitivity";
    private static final String KEY_SMALL_MODE = "key_small_mode";
    private static final String KEY_RESOLUTION_POSITION = "key_resolution_fps_position";
    private static final String KEY_VIDEO_FORMAT = "key_video_format";

    /** Mouse speed levels 1..10; level 5 moves the remote cursor as far as the finger. */
    private static final int DEFAULT_MOUSE_SPEED = 5;
    /** Quality grades: 0 low, 1 normal, 2 high, 3 ultra clear (2000..8000 kbit/s), 4 automatic. */
    private static final int QUALITY_AUTO = 4;
    private static final int[] GRADE_BITRATES = {2000, 4000, 6000, 8000};
    private static final int DEFAULT_GRADE = 2;
    private static final int DEFAULT_GYROSCOPE_SENSITIVITY = 6;
    private static final String[] GRADE_TIPS = {
            "dl_menu_picture_quality_low_tip", "dl_menu_picture_quality_medium_tip",
            "dl_menu_picture_quality_high_tip", "dl_menu_picture_quality_superhigh_tip",
            "dl_menu_picture_quality_auto_tip"};

    /** Resolutions and frame rates to choose from; the position picks one. */
    private static final int[][] RESOLUTION_AND_FPS = {{1280, 720, 60}, {1920, 1080, 60}, {1280, 720, 30}};

    private static final class Holder {
        private static final SPController INSTANCE = new SPController();
    }

    private SharedPreferences prefs;
    private Context context;
    protected int width = 1280;
    protected int height = 720;
    protected int fps = 60;
    /** The stream settings as the stream screen reads them; loadGameConfig refreshes them. */
    public final Config config = new Config();

    protected SPController() {
    }

    public static SPController getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Opens the settings with the application context when init has not run yet. */
    public void validInit() {
        if (prefs == null && AppInfo.getContext() != null) {
            init(AppInfo.getContext());
        }
    }

    private SharedPreferences prefs() {
        validInit();
        return prefs;
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getBoolean(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putBoolean(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public long getLongValue(String key, long defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getLong(key, defValue);
    }

    public void setLongValue(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply();
    }

    public float getFloatValue(String key, float defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getFloat(key, defValue);
    }

    public void setFloatVaule(String key, float value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putFloat(key, value).apply();
    }

    public String getString(String key, String defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getString(key, defValue);
    }

    public void setStringValue(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply();
    }

    /** Factor applied to mouse moves: level / 5, so level 5 gives 1.0 and level 10 gives 2.0. */
    public float getMouseSpeed() {
        return getIntValue(KEY_MOUSE_SPEED, DEFAULT_MOUSE_SPEED) / (float) DEFAULT_MOUSE_SPEED;
    }

    public void setMouseSpeed(int speedIndex) {
        setIntValue(KEY_MOUSE_SPEED, Math.max(1, Math.min(10, speedIndex)));
    }

    public int getGyroscopeSensitivity() {
        return getIntValue(KEY_GYROSCOPE_SENSITIVITY, DEFAULT_GYROSCOPE_SENSITIVITY);
    }

    /** Takes the seek bar's position (0..10), as its callers pass it; the sensitivity is one more (1..11). */
    public void setGyroscopeSensitivity(int progress) {
        setIntValue(KEY_GYROSCOPE_SENSITIVITY, progress + 1);
    }

    /** Reads the stream settings of the game (resolution and frame rate) into this object. */
    public void loadGameConfig() {
        getResolutionAndFps();
        config.videoFormat = getVideoFormat();
        config.receiveBufferOption = getIntValue("key_receive_buffer_option", -1);
        config.audioConfigEnabled = getBooleanValue("key_audio_config_enabled", false);
        config.usbDriverEnabled = getBooleanValue("key_usb_driver_enabled", false);
    }

    public int getBitrateGrade() {
        int grade = getIntValue(KEY_QUALITY, DEFAULT_GRADE);
        return grade < 0 || grade > QUALITY_AUTO ? DEFAULT_GRADE : grade;
    }

    public boolean isAutoBitrate() {
        return getBitrateGrade() == QUALITY_AUTO;
    }

    /** Bitrate in kbit/s of the chosen grade; in automatic mode the last one the stream used. */
    public int getBitrate() {
        return getBitrate(getBitrateGrade());
    }

    /** Bitrate in kbit/s of a quality grade; for automatic, the last one the stream used. */
    public int getBitrate(int grade) {
        if (grade == QUALITY_AUTO) {
            return getIntValue(KEY_AUTO_BITRATE, getDefaultBitrate());
        }
        return GRADE_BITRATES[grade];
    }

    public void setQuality(int quality) {
        if (quality >= 0 && quality <= QUALITY_AUTO) {
            setIntValue(KEY_QUALITY, quality);
        }
    }

    public String getBitrateGradeStrTip(Context context, int grade) {
        if (grade < 0 || grade > QUALITY_AUTO) {
            return "";
        }
        int id = context.getResources().getIdentifier(GRADE_TIPS[grade], "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public int getDefaultBitrate() {
        return GRADE_BITRATES[DEFAULT_GRADE];
    }

    public boolean getDefaultSmallMode(Context context) {
        return getBooleanValue(KEY_SMALL_MODE, false);
    }

    public int getResolutionAndFpsPosition() {
        int position = getIntValue(KEY_RESOLUTION_POSITION, 0);
        return position < 0 || position >= RESOLUTION_AND_FPS.length ? 0 : position;
    }

    /** Sets width, height and fps from the chosen position. */
    public void getResolutionAndFps() {
        int[] chosen = RESOLUTION_AND_FPS[getResolutionAndFpsPosition()];
        width = chosen[0];
        height = chosen[1];
        fps = chosen[2];
        config.width = width;
        config.height = height;
        config.fps = fps;
    }

    /** Video format: 0 chosen automatically, -1 H.265 forced on, 1 forced off. */
    public int getVideoFormat() {
        return getIntValue(KEY_VIDEO_FORMAT, 0);
    }

    /** Position of the video format in the settings list: automatic, on, off. */
    public int getVideoFormatPosition() {
        int format = getVideoFormat();
        return format == 0 ? 0 : (format < 0 ? 1 : 2);
    }

    /** Keys of the stored settings. */
    public static class id {
        public static final String KEY_MOUSE_SPEED = "key_mouse_speed_index";
        public static final String KEY_QUALITY = "key_quality";
        public static final String KEY_AUTO_BITRATE = "key_auto_bitrate";
        public static final String KEY_VIDEO_FORMAT = "key_video_format";
    }

    /** Stream settings of one game: resolution, frame rate, video format and switches. */
    public static class Config {
        public int width = 1280;
        public int height = 720;
        public int fps = 60;
        /** 0 automatic, -1 H.265 forced on, 1 forced off. */
        public int videoFormat;
        /** -1 keeps the default receive buffer. */
        public int receiveBufferOption = -1;
        public boolean audioConfigEnabled;
        public boolean usbDriverEnabled;
    }
}
