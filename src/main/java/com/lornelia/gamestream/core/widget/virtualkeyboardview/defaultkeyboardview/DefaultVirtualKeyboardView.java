/*
 * Builds the default on-screen keyboard: it sets its layout, lets the base class set up, then
 * wires ten key views and one eight-direction rocker to report input. Key presses go to the shared
 * mCall from the base class, while the rocker reports to this keyboard itself as its shake
 * listener, in key mode with state-change callbacks.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class DefaultVirtualKeyboardView  extends BaseOfficalKeyboardView {
    /**
     * Ids of the key views to wire; each must exist in the layout as a CustomKeyView, or the cast
     * or the call in init fails.
     */
    private int[] mCommonIds = new int[]{
            R.id.dl_keyboard_leftkey, R.id.dl_keyboard_rightkey, R.id.dl_scroller_up,
            R.id.dl_scoller_down, R.id.dl_virtual_1, R.id.dl_virtual_2, R.id.dl_virtual_3,
            R.id.dl_virtual_4, R.id.dl_virtual_enter, R.id.dl_virtual_esc
    };
    public DefaultVirtualKeyboardView(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void init(final Context context, ViewGroup parentView) {
        // The layout id must be set before super.init, since contentView is read only after that
        // call returns.
        setContentViewId(R.layout.dl_virtual_keyboard_default);
        super.init(context, parentView);

        for (int mCommonId : mCommonIds) {
            CustomKeyView customKeyView = (CustomKeyView)contentView.findViewById(mCommonId);
            customKeyView.setVirtualKeyboardCall(mCall);
        }

        CustomRockerView rockerViewmouse = (CustomRockerView)contentView.findViewById(R.id.rocker_wasd);
        rockerViewmouse.setRockerType(103);
        rockerViewmouse.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);

        setTitleEscVisible(View.GONE);
    }
}
