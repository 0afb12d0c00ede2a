/*
 * Builds the eight fixed float-menu entries. buildItems pairs icon ids, labels localized through
 * the view's context, and action codes by index, then appends one FloatMenuItem per index to the
 * caller's list.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.bean;

import android.content.Context;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;

import java.util.List;

public class MenuItemFactory extends LinearLayout{

    /**
     * Refilled on every buildItems call, so it always holds the same eight ids. Its length must
     * match the label and code tables.
     */
    private final Integer[] iconIds = new Integer[8];

    public MenuItemFactory(Context context) {
        super(context);
        
    }


    /**
     * Appends to the given list rather than replacing it, so two calls on one list yield sixteen
     * entries. The same list is returned, and it must be non-null and modifiable.
     */
    public List<FloatMenuItem> buildItems(List<FloatMenuItem> items){

        iconIds[0] = R.mipmap.dl_menu_operation_gamekeyboard;
        iconIds[1] = R.mipmap.dl_menu_operation_textkeyboard;
        iconIds[2] = R.mipmap.dl_menu_function_gamerecovery;
        iconIds[3] = R.mipmap.dl_menu_operation_pointmode;
        iconIds[4] = R.mipmap.dl_menu_shortcutkey_windowswitch;

        iconIds[5] = R.mipmap.dl_menu_operation_mousespeed;
        iconIds[6] = R.mipmap.dl_menu_frame_picturequality_selection;
        iconIds[7] = R.mipmap.dl_menu_function_realtime_monitor;
        
        String[] labels = {getContext().getString(R.string.dl_menu_game_keyboard),
                getContext().getString(R.string.dl_menu_text_keyboard),
                getContext().getString(R.string.dl_menu_game_recovery),
                getContext().getString(R.string.dl_menu_point_mode),
                getContext().getString(R.string.dl_menu_window_switch),

                getContext().getString(R.string.dl_menu_mouse_speed),
                getContext().getString(R.string.dl_menu_picturequality_selection),
                getContext().getString(R.string.dl_menu_realtime_monitor)};
        // Codes line up with labels by position; for example, index 4 pairs the window-switch
        // label with code 11.
        int actionCodes[] = {21, 22, 41, 23, 11, 25, 31, 44};
        FloatMenuItem item = null;
        for (int i = 0; i < 8; i++) {
            item = new FloatMenuItem();
            item.setIconRes(iconIds[i]);
            item.setLabel(labels[i]);
            item.setActionCode(actionCodes[i]);
            items.add(item);
        }
        return items;
    }

}
