/*
 * Builds the Apex-style keyboard over BaseOfficalKeyboardView. It sets its layout id before the
 * base init, then binds every key in mCommonIds to the shared keyboard call. Any key whose trimmed
 * label matches the Tab label gets the Esc-style background. Last, it configures one
 * eight-direction rocker in key mode that reports back to this view.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.DrawableBgUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class ApexVirtualKeyboardView extends BaseOfficalKeyboardView{

    /**
     * Holds the trimmed label of the key most recently examined in init; each pass of the loop
     * overwrites it.
     */
    private String commonText;
    /**
     * 普通按键
     */
    private int[] mCommonIds = {R.id.dl_virtual_apex_1, R.id.dl_virtual_apex_2, R.id.dl_virtual_apex_3,
            R.id.dl_virtual_apex_4, R.id.dl_virtual_apex_space, R.id.dl_virtual_apex_shift,
            R.id.dl_virtual_apex_r, R.id.dl_virtual_apex_g, R.id.dl_virtual_apex_e,
            R.id.dl_virtual_apex_q, R.id.dl_virtual_apex_m, R.id.dl_virtual_apex_z,
            R.id.dl_virtual_apex_title_tab, R.id.dl_virtual_apex_mouse_left_mouse,
            R.id.dl_virtual_apex_mouse_middle_mouse, R.id.dl_virtual_apex_mouse_right_mouse,
            R.id.dl_virtual_apex_mouse_fire, R.id.dl_virtual_apex_scroll_up,
            R.id.dl_virtual_apex_scroll_down, R.id.dl_virtual_apex_ctrl};


    public ApexVirtualKeyboardView(Context context, FragmentManager manager) {
        super( context, manager);
    }

    @Override
    public void init(Context context, ViewGroup rootView){
        // Set before super.init so that the base inflates this layout into its content area.
        setContentViewId(R.layout.dl_virtual_keyboard_apex);
        super.init(context,rootView);



        // Each key is bound to mCall as it stands now, so setVirtualKeyboardCall has to come
        // before init.
        for(int id : mCommonIds){
            CustomKeyView customKeyView = (CustomKeyView) contentView.findViewById(id);
            customKeyView.setVirtualKeyboardCall(mCall);
            // The label is trimmed and compared ignoring case, so surrounding spaces or letter
            // case in the key text do not stop a match with the Tab label resource; setKeyTrans
            // applies the same Tab-to-Esc rule later.
            commonText = customKeyView.getText().toString().trim();
            if(commonText.equalsIgnoreCase(context.getString(R.string.dl_keylabel_tab))){
                DrawableBgUtil.setBackgroundAsEsc(customKeyView);
            }

        }

        // The only rocker on this layout, set to report state changes in eight directions in key
        // mode.
        CustomRockerView rockerView = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_apex_rockerview_direction);
        rockerView.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE).
                setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8,
                        CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);


    }

}
