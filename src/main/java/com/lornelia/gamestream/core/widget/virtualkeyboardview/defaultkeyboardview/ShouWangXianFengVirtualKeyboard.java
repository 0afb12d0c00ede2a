/*
 * Sets up the ShouWangXianFeng preset with thirteen keys on the shared callback, a mouse rocker
 * that reports coordinates, and an eight-way direction rocker that reports to this view in key
 * mode.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * @describe 守望先锋
 */

public class ShouWangXianFengVirtualKeyboard extends BaseOfficalKeyboardView {
    /**
     * Ids of the keys wired to mCall in init; each must be a CustomKeyView in this layout.
     */
    private int[] mCommonIds={
            R.id.dl_virtual_shouwang_r,
            R.id.dl_virtual_shouwang_1,
            R.id.dl_virtual_shouwang_2,
            R.id.dl_virtual_shouwang_shift,
            R.id.dl_virtual_shouwang_e,
            R.id.dl_virtual_shouwang_q,
            R.id.dl_virtual_shouwang_c,
            R.id.dl_virtual_shouwang_z,
            R.id.dl_virtual_shouwang_h,
            R.id.dl_virtual_shouwang_space,
            R.id.dl_virtual_shouwang_mouse_right,
            R.id.dl_virtual_shouwang_mouse_left,
            R.id.dl_virtual_shouwang_ctrl
    };


    public ShouWangXianFengVirtualKeyboard(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public void init(Context context,  ViewGroup rootView) {
        setContentViewId(R.layout.dl_virtual_keyboard_shouwangxianfeng);
        super.init(context, rootView);
        CustomKeyView keyView ;
        for (int mCommonId : mCommonIds) {
            keyView = (CustomKeyView) contentView.findViewById(mCommonId);
            keyView.setVirtualKeyboardCall(mCall);
        }
        // Only the space key gets a label-based background in this preset.
        setBackground(context.getString(R.string.dl_keylabel_blank_space),contentView.findViewById(R.id.dl_virtual_shouwang_space));
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_shouwang_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);
        CustomRockerView rockerViewDirection = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_shouwang_rockerView_direction);
        // Uses state-change callbacks, eight directions and the key-mode shaker setting, with this
        // view as listener; SportsVirtualKeyboardView passes the same setup with arrow mode, so
        // the two presets differ only in that argument.
        rockerViewDirection.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);

    }

}
