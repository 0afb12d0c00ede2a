/*
 * Sets up the sports preset. Twenty-one keys, covering number, letter, modifier and mouse-button
 * keys, forward input through the shared callback, and four modifier keys get label-based
 * backgrounds. The mouse rocker reports coordinates to this view, and an eight-way direction
 * rocker reports direction changes in arrow mode.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * @describe 体育竞技
 */

public class SportsVirtualKeyboardView extends BaseOfficalKeyboardView {
    /**
     * Each id must resolve to a CustomKeyView in the sports layout, or the cast or
     * setVirtualKeyboardCall in init fails.
     */
    private int[] mCommonIds={
            R.id.dl_virtual_sports_1,
            R.id.dl_virtual_sports_2,
            R.id.dl_virtual_sports_3,
            R.id.dl_virtual_sports_4,
            R.id.dl_virtual_sports_q,
            R.id.dl_virtual_sports_w,
            R.id.dl_virtual_sports_e,
            R.id.dl_virtual_sports_a,
            R.id.dl_virtual_sports_s,
            R.id.dl_virtual_sports_d,
            R.id.dl_virtual_sports_z,
            R.id.dl_virtual_sports_x,
            R.id.dl_virtual_sports_c,
            R.id.dl_virtual_sports_p,
            R.id.dl_virtual_sports_o,
            R.id.dl_virtual_sports_tab,
            R.id.dl_virtual_sports_shift,
            R.id.dl_virtual_sports_ctrl,
            R.id.dl_virtual_sports_alt,
            R.id.dl_virtual_sports_mouse_left,
            R.id.dl_virtual_sports_mouse_right
    };


    public SportsVirtualKeyboardView(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public void init(Context context, ViewGroup rootView) {
        // Must come before super.init so the sports layout id is already set; contentView is read
        // only afterwards.
        setContentViewId(R.layout.dl_virtual_keyboard_sports);
        super.init(context, rootView);
        CustomKeyView keyView ;
        for (int mCommonId : mCommonIds) {
            keyView = (CustomKeyView) contentView.findViewById(mCommonId);
            keyView.setVirtualKeyboardCall(mCall);
        }
        // This preset has no space key, unlike the role-play one, so only shift, ctrl, alt and tab
        // are passed to setBackground.
        setBackground(context.getString(R.string.dl_keylabel_shift),contentView.findViewById(R.id.dl_virtual_sports_shift));
        setBackground(context.getString(R.string.dl_keylabel_ctrl),contentView.findViewById(R.id.dl_virtual_sports_ctrl));
        setBackground(context.getString(R.string.dl_keylabel_alt),contentView.findViewById(R.id.dl_virtual_sports_alt));
        setBackground(context.getString(R.string.dl_keylabel_tab),contentView.findViewById(R.id.dl_virtual_sports_tab));
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_sports_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);
        CustomRockerView rockerViewDirection = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_sports_rockerView_direction);
        // Callbacks arrive on state change across eight directions in arrow mode;
        // ShouWangXianFengVirtualKeyboard passes the same setup but with key mode.
        rockerViewDirection.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);

    }

}
