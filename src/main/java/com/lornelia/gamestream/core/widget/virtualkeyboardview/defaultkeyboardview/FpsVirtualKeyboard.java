/*
 * Sets up an FPS-style keyboard: seventeen key views send presses through the shared mCall, three
 * of them are also passed to the base class setBackground with their expected labels, and two
 * rockers report to this keyboard. The mouse rocker gives coordinates, while the direction rocker
 * gives eight directions in key mode with state-change callbacks.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class FpsVirtualKeyboard extends BaseOfficalKeyboardView {
    /**
     * Every id must be a CustomKeyView in the fps layout; the loop casts and dereferences each
     * with no check.
     */
    private int[] mCommonIds = {R.id.dl_virtual_fps_1, R.id.dl_virtual_fps_2,
            R.id.dl_virtual_fps_3, R.id.dl_virtual_fps_4, R.id.dl_virtual_fps_tab, R.id.dl_virtual_fps_r,
            R.id.dl_virtual_fps_q, R.id.dl_virtual_fps_e, R.id.dl_virtual_fps_v,
            R.id.dl_virtual_fps_f, R.id.dl_virtual_fps_b, R.id.dl_virtual_fps_g,
            R.id.dl_virtual_fps_space, R.id.dl_virtual_fps_mouse_right, R.id.dl_virtual_fps_mouse_left,
            R.id.dl_virtual_fps_ctrl, R.id.dl_virtual_fps_shift
    };

    public FpsVirtualKeyboard(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void init(final Context context, ViewGroup parentView) {
        // Must come before super.init, after which contentView is read.
        setContentViewId(R.layout.dl_virtual_keyboard_fps);
        super.init(context, parentView);
        for (int mCommonId : mCommonIds) {
            CustomKeyView customKeyView = (CustomKeyView)contentView.findViewById(mCommonId);
            customKeyView.setVirtualKeyboardCall(mCall);
        }

        // Space, Tab and Shift each go to setBackground with the matching label string from
        // resources and their view; these lookups return views already wired in the loop above.
        setBackground(context.getString(R.string.dl_keylabel_blank_space), contentView.findViewById(R.id.dl_virtual_fps_space));
        setBackground(context.getString(R.string.dl_keylabel_tab), contentView.findViewById(R.id.dl_virtual_fps_tab));
        setBackground(context.getString(R.string.dl_keylabel_shift), contentView.findViewById(R.id.dl_virtual_fps_shift));

        CustomRockerView rockerViewmouse = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_fps_rockerView_mouse);
        rockerViewmouse.setOnCoordinateListener(this);

        CustomRockerView rockerviewDirection = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_fps_rockerView_direction);
        rockerviewDirection.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);

    }

}
