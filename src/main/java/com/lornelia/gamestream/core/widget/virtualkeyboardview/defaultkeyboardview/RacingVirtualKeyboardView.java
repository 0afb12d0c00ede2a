/*
 * Sets up the racing preset. It loads its own layout, connects every listed key to the shared
 * keyboard callback and sends the mouse rocker's coordinates to this view. A press on the down
 * arrow also calls releaseHold on the up arrow.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * @describe 赛车竞速
 */

public class RacingVirtualKeyboardView extends BaseOfficalKeyboardView {
    private CustomKeyView mArrowUp;
    /**
     * Ids of the keys that forward input through mCall; each must name a CustomKeyView in the
     * racing layout, or the cast or the call in init fails.
     */
    private int[] mCommonIds={
            R.id.dl_virtual_racing_r,
            R.id.dl_virtual_racing_f,
            R.id.dl_virtual_racing_ctrl,
            R.id.dl_virtual_racing_shift,
            R.id.dl_virtual_racing_space,
            R.id.dl_virtual_racing_arrow_down,
            R.id.dl_virtual_racing_arrow_left,
            R.id.dl_virtual_racing_arrow_up,
            R.id.dl_virtual_racing_arrow_right,
            R.id.dl_virtual_racing_mouse_left,
            R.id.dl_virtual_racing_mouse_right
    };


    public RacingVirtualKeyboardView(Context context, FragmentManager fm) {
        super(context, fm);
    }

    @Override
    public void init(Context context, ViewGroup rootView) {
        // The layout id is set before super.init runs, and contentView is read only after it
        // returns.
        setContentViewId(R.layout.dl_virtual_keyboard_racing);
        super.init(context, rootView);
        CustomKeyView keyView ;
        for (int mCommonId : mCommonIds) {
            keyView = (CustomKeyView) contentView.findViewById(mCommonId);
            keyView.setVirtualKeyboardCall(mCall);
        }
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_racing_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);
        mArrowUp = (CustomKeyView) contentView.findViewById(R.id.dl_virtual_racing_arrow_up);
        // Returning false leaves the event unconsumed, so the down arrow's own touch handling
        // still runs after the up arrow is released.
        contentView.findViewById(R.id.dl_virtual_racing_arrow_down).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mArrowUp != null) {
                        mArrowUp.releaseHold();
                    }
                }
                return false;
            }
        });
    }

}
