/*
 * Sets up a keyboard whose twenty-two key views send presses through the shared mCall, styled by
 * their label text, and one eight-direction rocker in arrow mode that reports to this keyboard.
 * Keys whose label contains any of six resource strings (role, packsack, skill, tast, activity,
 * setting tip) get the Esc background; of the rest, those containing the
 * dl_lengend_siwtch_run_walk or dl_lengend_switch_target string get an oval background.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.DrawableBgUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class LengendVirtualKeyboard extends BaseOfficalKeyboardView {
    private int[] mCommonIds = new int[]{
            R.id.dl_virtual_legend_F10, R.id.dl_virtual_legend_F9, R.id.dl_virtual_legend_F11,
            R.id.dl_virtual_legend_L, R.id.dl_virtual_legend_A, R.id.dl_virtual_legend_ESC,
            R.id.dl_virtual_legend_num_5, R.id.dl_virtual_legend_1, R.id.dl_virtual_legend_2,
            R.id.dl_virtual_legend_3,
            R.id.dl_virtual_legend_4, R.id.dl_virtual_legend_5, R.id.dl_virtual_legend_6,
            R.id.dl_virtual_legend_F1, R.id.dl_virtual_legend_F3, R.id.dl_virtual_legend_F2,
            R.id.dl_virtual_legend_F4, R.id.dl_virtual_legend_F5, R.id.dl_virtual_legend_F6,
            R.id.dl_virtual_legend_tab, R.id.dl_virtual_legend_mouse_left, R.id.dl_virtual_legend_mouse_right
    };

    /**
     * Scratch holder for the current key's trimmed label, overwritten on each loop pass.
     */
    private String commonText = "";

    public LengendVirtualKeyboard(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void init(final Context context, ViewGroup parentView) {
        // Set before super.init; contentView is only read after it.
        setContentViewId(R.layout.dl_virtual_keyboard_legend);
        super.init(context, parentView);

        setTitleEscVisible(View.GONE);

        for (int mCommonId : mCommonIds) {
            CustomKeyView v = (CustomKeyView)contentView.findViewById(mCommonId);
            v.setVirtualKeyboardCall(mCall);
            commonText = v.getText().toString().trim();
            // Matching uses contains, so a label that only includes one of these strings still
            // matches; the first rule wins because continue skips the oval check.
            if (commonText.contains(getstring(v, R.string.dl_keyboard_role)) ||
                    commonText.contains(getstring(v, R.string.dl_keyboard_packsack)) ||
                    commonText.contains(getstring(v, R.string.dl_keyboard_skill)) ||
                    commonText.contains(getstring(v, R.string.dl_keyboard_tast)) ||
                    commonText.contains(getstring(v, R.string.dl_keyboard_activity)) ||
                    commonText.contains(getstring(v, R.string.dl_keyboard_setting_tip))){
                DrawableBgUtil.setBackgroundAsEsc(v);
                continue;
            }

            // Reached only by keys that did not get the Esc background.
            if (commonText.contains(v.getContext().getString(R.string.dl_lengend_siwtch_run_walk)) ||
            commonText.contains(v.getContext().getString(R.string.dl_lengend_switch_target))){
                DrawableBgUtil.setBackgroundAsKeyOval(v);
            }

        }



        CustomRockerView rockerviewDirection = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_legend_rockerView_direction);
        rockerviewDirection.setRockerType(104);
        rockerviewDirection.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);

    }

    /**
     * Reads a string resource through the view's context, returning an empty string when the view
     * or its context is null.
     */
    private String getstring(View v, int id){
      return   v!=null && v.getContext() != null ?v.getContext().getString(id):"";
    }
}
