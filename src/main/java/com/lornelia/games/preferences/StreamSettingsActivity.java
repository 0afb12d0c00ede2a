/*
 * A settings screen that fills its fields from PreferenceConfiguration.readPreferences in onCreate
 * and writes every field back to the default shared preferences in onPause, so edits are saved
 * whenever the screen leaves the foreground, not only when it closes. Number fields go through
 * putNumber, which leaves the stored value alone when the text does not parse. The radio group is
 * mapped to the three video-format constants on load and back again on save. All views are bound
 * in onCreate, which must run before onPause reads them.
 */
package com.lornelia.games.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.lornelia.gamestream.core.R;

/**
 * The stream settings screen that the debug page's "debug connect" button opens; its callers use
 * only the start method, start(context). It shows the settings PreferenceConfiguration reads and
 * writes them back to the default preferences when the user leaves it.
 */
public class StreamSettingsActivity extends Activity {

    private EditText width, height, fps, bitrate;
    private RadioGroup videoFormat;
    private CheckBox unlockFps, disableFrameDrop, bindAllUsb;

    /**
     * The screen needs no extras; everything it shows is read from preferences when it is created.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, StreamSettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_settings);
        width = findViewById(R.id.et_stream_width);
        height = findViewById(R.id.et_stream_height);
        fps = findViewById(R.id.et_stream_fps);
        bitrate = findViewById(R.id.et_stream_bitrate);
        videoFormat = findViewById(R.id.rg_stream_video_format);
        unlockFps = findViewById(R.id.cb_stream_unlock_fps);
        disableFrameDrop = findViewById(R.id.cb_stream_disable_frame_drop);
        bindAllUsb = findViewById(R.id.cb_stream_usb_bind_all);

        PreferenceConfiguration config = PreferenceConfiguration.readPreferences(this);
        width.setText(String.valueOf(config.width));
        height.setText(String.valueOf(config.height));
        fps.setText(String.valueOf(config.fps));
        bitrate.setText(String.valueOf(config.bitrate));
        // Maps -1 to the on button and 1 to the off button; any other stored number, including 0
        // or an unknown value, shows as auto.
        videoFormat.check(config.videoFormat == PreferenceConfiguration.FORCE_H265_ON ? R.id.rb_stream_h265_on
                : config.videoFormat == PreferenceConfiguration.FORCE_H265_OFF ? R.id.rb_stream_h265_off
                : R.id.rb_stream_h265_auto);
        unlockFps.setChecked(config.unlockFps);
        disableFrameDrop.setChecked(config.disableFrameDrop);
        bindAllUsb.setChecked(config.bindAllUsb);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // All keys go into one editor; apply() updates the in-memory preferences at once and
        // writes to disk in the background, so a readPreferences right after sees the new values.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        putNumber(editor, PreferenceConfiguration.WIDTH_PREF_STRING, width);
        putNumber(editor, PreferenceConfiguration.HEIGHT_PREF_STRING, height);
        putNumber(editor, PreferenceConfiguration.FPS_PREF_STRING, fps);
        putNumber(editor, PreferenceConfiguration.BITRATE_PREF_STRING, bitrate);
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through to auto,
        // matching the mapping used in onCreate.
        int checked = videoFormat.getCheckedRadioButtonId();
        editor.putInt(PreferenceConfiguration.VIDEO_FORMAT_PREF_STRING,
                checked == R.id.rb_stream_h265_on ? PreferenceConfiguration.FORCE_H265_ON
                        : checked == R.id.rb_stream_h265_off ? PreferenceConfiguration.FORCE_H265_OFF
                        : PreferenceConfiguration.AUTOSELECT_H265);
        editor.putBoolean(PreferenceConfiguration.UNLOCK_FPS_STRING, unlockFps.isChecked());
        editor.putBoolean(PreferenceConfiguration.DISABLE_FRAME_DROP_PREF_STRING, disableFrameDrop.isChecked());
        editor.putBoolean(PreferenceConfiguration.BIND_ALL_USB_STRING, bindAllUsb.isChecked());
        editor.apply();
    }

    /** An empty or unreadable number keeps the value stored before. */
    private static void putNumber(SharedPreferences.Editor editor, String key, EditText field) {
        // trim() lets " 720 " parse as 720; text such as "" or "12a" throws NumberFormatException,
        // so no putInt is queued for that key. Zero and negative numbers are accepted as typed.
        try {
            editor.putInt(key, Integer.parseInt(field.getText().toString().trim()));
        } catch (NumberFormatException ignored) {
        }
    }
}
