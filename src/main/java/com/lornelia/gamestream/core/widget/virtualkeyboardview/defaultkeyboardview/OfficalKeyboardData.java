/*
 * Builds and caches the list of built-in keyboard presets. Each preset pairs a display name with a
 * hint string read from resources. getInstance hands out one shared instance, and
 * getOfficalKeyboards fills the list only on its first call, so the Context and stored flag seen
 * then decide the contents afterwards. The hint strings are also the values OfficalKeyboardHelper
 * matches to pick a keyboard view class.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.OfficalKeyboard;

import java.util.ArrayList;
import java.util.List;

public class OfficalKeyboardData {
    /**
     * Null until the first getOfficalKeyboards call; after that every caller gets the same list
     * object, so a change one caller makes is seen by all.
     */
    private List<OfficalKeyboard> mOfficalKeyboards;
    private static OfficalKeyboardData mInstance;

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static OfficalKeyboardData getInstance() {
        if (mInstance == null) {
            synchronized (OfficalKeyboardData.class) {
                if (mInstance == null) {
                    mInstance = new OfficalKeyboardData();
                }
            }
        }
        return mInstance;
    }

    public List<OfficalKeyboard> getOfficalKeyboards(Context mContext) {
        // Later calls skip this block, ignore their Context and return the list built the first
        // time.
        if (mOfficalKeyboards == null) {
            mOfficalKeyboards = new ArrayList<>();
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_deafult_name), mContext.getString(R.string.dl_offical_keyboard_default_hint)));
            // When the stored boolean is true the DNF preset is left out, giving ten entries
            // instead of eleven; the flag is read only once, while the list is built.
            boolean isNettboom = SPController.getInstance().getBooleanValue("key_is_netboom", false);
            if (!isNettboom) {
                mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_dnf_name), mContext.getString(R.string.dl_offical_keyboard_dnf_hint)));
            }
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_moba_name), mContext.getString(R.string.dl_offical_keyboard_moba_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_juediqiucheng_name), mContext.getString(R.string.dl_offical_keyboard_juediqiucheng_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_fps_name), mContext.getString(R.string.dl_offical_keyboard_fps_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_action_name), mContext.getString(R.string.dl_offical_keyboard_action_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_role_play_name), mContext.getString(R.string.dl_offical_keyboard_role_play_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_racing_name), mContext.getString(R.string.dl_offical_keyboard_racing_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_fly_car_name), mContext.getString(R.string.dl_offical_keyboard_fly_car_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_sport_game_name), mContext.getString(R.string.dl_offical_keyboard_sport_game_hint)));
            mOfficalKeyboards.add(new OfficalKeyboard(mContext.getString(R.string.dl_offical_keyboard_shouwangxianfeng_name), mContext.getString(R.string.dl_offical_keyboard_shouwangxianfeng_hint)));
        }
        return mOfficalKeyboards;
    }
}
