/*
 * Sets up a keyboard whose eleven key views send presses through the shared mCall, with a rocker
 * that reports coordinates to this keyboard. It also keeps a reference to the W key so that
 * touching S can call releaseHold on it, letting S cancel W before its own press is handled.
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

public class FlycarVirtualKeyboardView extends BaseOfficalKeyboardView {
    /**
     * Kept for the S touch listener; assigned in init after the key loop has run.
     */
    private CustomKeyView mWCode;
    private int[] mCommonIds = new int[]{
            R.id.dl_virtual_flaycar_s, R.id.dl_virtual_flaycar_r, R.id.dl_virtual_flaycar_f,
            R.id.dl_virtual_flaycar_a, R.id.dl_virtual_flaycar_d, R.id.dl_virtual_flaycar_space,
            R.id.dl_virtual_flaycar_ctrl, R.id.dl_virtual_flaycar_shift, R.id.dl_virtual_flaycar_w,
            R.id.dl_virtual_flaycar_mouse_left, R.id.dl_virtual_flaycar_mouse_right
    };
    public FlycarVirtualKeyboardView(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void init(final Context context, ViewGroup parentView) {
        setContentViewId(R.layout.dl_virtual_keyboard_flycar);
        super.init(context, parentView);

        for (int mCommonId : mCommonIds) {
            CustomKeyView customKeyView = (CustomKeyView)contentView.findViewById(mCommonId);
            customKeyView.setVirtualKeyboardCall(mCall);
        }

        CustomRockerView rockerViewmouse = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_flycar_rockerView_mouse);
        rockerViewmouse.setOnCoordinateListener(this);

        // Same view the loop already wired, looked up again so the listener can reach it after
        // init returns.
        mWCode = (CustomKeyView)contentView.findViewById(R.id.dl_virtual_flaycar_w);
        View s = contentView.findViewById(R.id.dl_virtual_flaycar_s);
        s.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN triggers the release; moves and the lift of S leave W alone.
                if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        mWCode != null) {
                    mWCode.releaseHold();
                }
                // Returning false leaves the event unconsumed, so S still handles its own press
                // after W is released.
                return false;
            }
        });
    }

}
