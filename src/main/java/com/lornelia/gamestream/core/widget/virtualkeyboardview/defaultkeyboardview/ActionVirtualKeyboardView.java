/*
 * Builds the action-game keyboard on top of BaseOfficalKeyboardView. It names its layout before
 * running the base init. It then binds every key listed in mCommonIds to the shared keyboard call
 * and restyles the modifier, space and scroll keys through the inherited setBackground. Finally it
 * wires two rockers that report back to this view: one sends coordinates, and one works in
 * eight-direction key mode.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

/**
 * Every id in mCommonIds must resolve to a CustomKeyView inside the action layout, because init
 * casts each lookup and calls it without any check.
 */
public class ActionVirtualKeyboardView extends BaseOfficalKeyboardView{


    /**
     * 普通按键
     */
    private int[] mCommonIds = {R.id.dl_virtual_action_g, R.id.dl_virtual_action_b, R.id.dl_virtual_action_v,
            R.id.dl_virtual_action_m, R.id.dl_virtual_action_p, R.id.dl_virtual_action_j,
            R.id.dl_virtual_action_k, R.id.dl_virtual_action_l, R.id.dl_virtual_action_q,
            R.id.dl_virtual_action_e, R.id.dl_virtual_action_r, R.id.dl_virtual_action_z,
            R.id.dl_virtual_action_x, R.id.dl_virtual_action_c, R.id.dl_virtual_action_1,
            R.id.dl_virtual_action_2, R.id.dl_virtual_action_3, R.id.dl_virtual_action_4,
            R.id.dl_virtual_action_t, R.id.dl_virtual_action_f, R.id.dl_virtual_action_space,
            R.id.dl_virtual_action_shift, R.id.dl_virtual_action_ctrl,R.id.dl_virtual_action_alt,
            R.id.dl_virtual_action_tab, R.id.dl_virtual_action_mouse_left,
            R.id.dl_virtual_action_mouse_right, R.id.dl_virtual_action_scroll_down,
            R.id.dl_virtual_action_scroll_up, R.id.dl_virtual_action_mouse_right_checked};


    /**
     * Hands both arguments to the base, which registers this instance on the EventBus and keeps
     * the manager for the use-guide fragment.
     */
    public ActionVirtualKeyboardView(Context context, FragmentManager manager) {
        super(context,manager);
    }

    @Override
    public void init(Context context, ViewGroup rootView){
        // The layout id has to be set before super.init, because the base inflates contentViewId
        // into its content area during that call.
        setContentViewId(R.layout.dl_virtual_keyboard_action);
        super.init(context,rootView);

        // Each key receives whatever mCall holds at this moment, so setVirtualKeyboardCall must
        // run before init for the keys to report presses anywhere.
        for(int id : mCommonIds){
            CustomKeyView customKeyView = (CustomKeyView) contentView.findViewById(id);
            customKeyView.setVirtualKeyboardCall(mCall);
        }
        // These calls go through the base setBackground. Labels matching Shift, Ctrl, Alt or Tab
        // get the rectangle modifier style, the space label gets the space style, and the two
        // scroll labels fall into its branch that sets no background.
        setBackground(context.getString(R.string.dl_keylabel_shift), contentView.findViewById(R.id.dl_virtual_action_shift));
        setBackground(context.getString(R.string.dl_keylabel_ctrl), contentView.findViewById(R.id.dl_virtual_action_ctrl));
        setBackground(context.getString(R.string.dl_keylabel_alt), contentView.findViewById(R.id.dl_virtual_action_alt));
        setBackground(context.getString(R.string.dl_keylabel_tab), contentView.findViewById(R.id.dl_virtual_action_tab));
        setBackground(context.getString(R.string.dl_keylabel_blank_space), contentView.findViewById(R.id.dl_virtual_action_space));
        setBackground(context.getString(R.string.dl_keylabel_scroll_up_show), contentView.findViewById(R.id.dl_virtual_action_scroll_up));
        setBackground(context.getString(R.string.dl_keylabel_scroll_down_show), contentView.findViewById(R.id.dl_virtual_action_scroll_down));
        setBackground(context.getString(R.string.dl_keylabel_tab), contentView.findViewById(R.id.dl_virtual_action_tab));

        // The mouse rocker reports its coordinates back to this view.
        CustomRockerView rockerViewMouse = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_action_rockerView_mouse);
        rockerViewMouse.setOnCoordinateListener(this);
        // The direction rocker uses the state-change callback mode with eight directions in key
        // mode, and its shake events come back to this view.
        CustomRockerView rockerViewDirection = (CustomRockerView) contentView.findViewById(R.id.dl_virtual_action_rockerView_direction);
        rockerViewDirection.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE).
                setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_KEY_MODE, this);
    }

}
