/*
 * Sets up the role-play preset. Once the base init has put its layout in place, thirty keys are
 * tied to the shared keyboard callback: the number row, letters, F1 to F5, modifiers, both mouse
 * buttons and the scroll wheel. The modifier and space keys then get label-based backgrounds, and
 * the mouse rocker reports coordinates to this view.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * @describe 角色扮演
 */

public class RoleplayVirtualKeyboardView extends BaseOfficalKeyboardView {
    /**
     * Every id here must resolve to a CustomKeyView in the role-play layout; a missing id or
     * another view type makes init throw.
     */
    private int[] mCommonIds={
            R.id.dl_virtual_roleplay_1,
            R.id.dl_virtual_roleplay_2,
            R.id.dl_virtual_roleplay_3,
            R.id.dl_virtual_roleplay_4,
            R.id.dl_virtual_roleplay_5,
            R.id.dl_virtual_roleplay_6,
            R.id.dl_virtual_roleplay_7,
            R.id.dl_virtual_roleplay_8,
            R.id.dl_virtual_roleplay_g,
            R.id.dl_virtual_roleplay_b,
            R.id.dl_virtual_roleplay_v,
            R.id.dl_virtual_roleplay_m,
            R.id.dl_virtual_roleplay_p,
            R.id.dl_virtual_roleplay_j,
            R.id.dl_virtual_roleplay_k,
            R.id.dl_virtual_roleplay_l,
            R.id.dl_virtual_roleplay_f1,
            R.id.dl_virtual_roleplay_f2,
            R.id.dl_virtual_roleplay_f3,
            R.id.dl_virtual_roleplay_f4,
            R.id.dl_virtual_roleplay_f5,
            R.id.dl_virtual_roleplay_space,
            R.id.dl_virtual_roleplay_shift,
            R.id.dl_virtual_roleplay_ctrl,
            R.id.dl_virtual_roleplay_alt,
            R.id.dl_virtual_roleplay_tab,
            R.id.dl_virtual_roleplay_mouse_left,
            R.id.dl_virtual_roleplay_mouse_right,
            R.id.dl_virtual_roleplay_roller_up,
            R.id.dl_virtual_roleplay_roller_down

    };


    public RoleplayVirtualKeyboardView(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public void init(Context context, ViewGroup rootView) {
        // Set first so the role-play layout id is in place when super.init runs; contentView is
        // used only afterwards.
        setContentViewId(R.layout.dl_virtual_keyboard_roleplay);
        super.init(context, rootView);
        CustomKeyView keyView ;
        for (int mCommonId : mCommonIds) {
            keyView = (CustomKeyView) contentView.findViewById(mCommonId);
            keyView.setVirtualKeyboardCall(mCall);
        }
        // Each call pairs a key label string with the matching view; only these five keys go
        // through setBackground, and the other twenty-five are not passed to it.
        setBackground(context.getString(R.string.dl_keylabel_shift),contentView.findViewById(R.id.dl_virtual_roleplay_shift));
        setBackground(context.getString(R.string.dl_keylabel_ctrl),contentView.findViewById(R.id.dl_virtual_roleplay_ctrl));
        setBackground(context.getString(R.string.dl_keylabel_alt),contentView.findViewById(R.id.dl_virtual_roleplay_alt));
        setBackground(context.getString(R.string.dl_keylabel_tab),contentView.findViewById(R.id.dl_virtual_roleplay_tab));
        setBackground(context.getString(R.string.dl_keylabel_blank_space),contentView.findViewById(R.id.dl_virtual_roleplay_space));
        // This view is registered as the coordinate listener, so rocker movement reaches the
        // listener method it inherits.
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_roleplay_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);
    }

}
