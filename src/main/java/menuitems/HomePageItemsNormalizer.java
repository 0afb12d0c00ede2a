package menuitems;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.menufloatwindow.bean.FloatMenuItem;

import java.util.Iterator;
import java.util.List;

/**
 * The float menu's home page items are stored as JSON with their icon resource ids, which change
 * from one build to the next. normalize gives each item the icon of its action code again, and
 * drops null entries; an empty slot (action code 0) or an unknown code gets no icon.
 */
public final class HomePageItemsNormalizer {

    private HomePageItemsNormalizer() {
    }

    public static void normalize(List<FloatMenuItem> items) {
        if (items == null) {
            return;
        }
        Iterator<FloatMenuItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            FloatMenuItem item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }
            item.setIconRes(iconOf(item.getActionCode()));
        }
    }

    /**
     * Icon of a home page action, as the customize page assigns it.
     */
    static int iconOf(int actionCode) {
        switch (actionCode) {
            case 11: return R.mipmap.dl_menu_shortcutkey_windowswitch;
            case 12: return R.mipmap.dl_menu_shortcutkey_taskmanager;
            case 13: return R.mipmap.dl_menu_shortcutkey_copying;
            case 14: return R.mipmap.dl_menu_shortcutkey_paste;
            case 15: return R.mipmap.dl_menu_shortcutkey_selectall;
            case 16: return R.mipmap.dl_menu_shortcutkey_close;
            case 21: return R.mipmap.dl_menu_operation_gamekeyboard;
            case 22: return R.mipmap.dl_menu_operation_textkeyboard;
            case 23: return R.mipmap.dl_menu_operation_pointmode;
            case 24: return R.mipmap.dl_menu_operation_touchleftright;
            case 25: return R.mipmap.dl_menu_operation_mousespeed;
            case 26: return R.mipmap.dl_menu_operation_pressvibration;
            case 31: return R.mipmap.dl_menu_frame_picturequality_selection;
            case 32: return R.mipmap.dl_menu_frame_fullscreen_display;
            case 33: return R.mipmap.dl_menu_frame_scale;
            case 34: return R.mipmap.dl_menu_watch_mode;
            case 41: return R.mipmap.dl_menu_function_gamerecovery;
            case 42: return R.mipmap.dl_menu_function_bodyfeel_assist;
            case 43: return R.mipmap.dl_menu_function_bodyfeel_sensitive;
            case 44: return R.mipmap.dl_menu_function_realtime_monitor;
            case 45: return R.mipmap.dl_menu_function_smartkeykoard;
            case 46: return R.mipmap.dl_menu_function_voiceblack;
            case 47: return R.mipmap.dl_menu_function_share;
            case 48: return R.mipmap.dl_menu_feedback_question;
            default: return 0;
        }
    }
}
