/*
 * Sets up a keyboard layout whose key views all send presses through the shared mCall, plus two
 * rockers that report to this keyboard. One rocker feeds pointer coordinates through the
 * coordinate listener; the other gives eight directions in arrow mode with state-change callbacks.
 * Keys whose label holds the space label get an oval background.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.DrawableBgUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class DnfVirtualKeyboard extends BaseOfficalKeyboardView {
    /**
     * Twenty-six key view ids; each must be a CustomKeyView in the dnf layout, since the loop
     * casts and dereferences every one with no check.
     */
    private int[] mCommonIds = {R.id.dl_virtual_dnf_1, R.id.dl_virtual_dnf_2,
            R.id.dl_virtual_dnf_3, R.id.dl_virtual_dnf_4,
            R.id.dl_virtual_dnf_m, R.id.dl_virtual_dnf_i, R.id.dl_virtual_dnf_f1,
            R.id.dl_virtual_dnf_k, R.id.dl_virtual_dnf_z, R.id.dl_virtual_dnf_x,
            R.id.dl_virtual_dnf_c, R.id.dl_virtual_dnf_q, R.id.dl_virtual_dnf_w,
            R.id.dl_virtual_dnf_e, R.id.dl_virtual_dnf_r, R.id.dl_virtual_dnf_t,
            R.id.dl_virtual_dnf_y, R.id.dl_virtual_dnf_a, R.id.dl_virtual_dnf_s,
            R.id.dl_virtual_dnf_d, R.id.dl_virtual_dnf_f, R.id.dl_virtual_dnf_g,
            R.id.dl_virtual_dnf_h, R.id.dl_virtual_dnf_space, R.id.dl_virtual_dnf_mouse_left,
            R.id.dl_virtual_dnf_mouse_right};

    public DnfVirtualKeyboard(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void init(final Context context, ViewGroup parentView) {
        // Set before super.init; contentView is only read after it.
        setContentViewId(R.layout.dl_virtual_keyboard_dnf);
        super.init(context, parentView);

        for (int i: mCommonIds) {
            CustomKeyView v = (CustomKeyView)contentView.findViewById(i);
            v.setVirtualKeyboardCall(mCall);
            // The label is trimmed and matched with contains, so a key whose text merely includes
            // the space label, not only one equal to it, also becomes oval.
            if (v.getText().toString().trim().contains(context.getString(R.string.dl_keylabel_blank_space))){
                DrawableBgUtil.setBackgroundAsKeyOval(v);
            }

        }

        CustomRockerView rockerViewmouse = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_dnf_rockerView_mouse);
        rockerViewmouse.setOnCoordinateListener(this);



        CustomRockerView rockerviewDirection = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_dnf_rockerview_direction);
        // SHAKER_DIRECTION_ARROW_MODE is chosen here, where the default, FPS and other key-mode
        // rockers use SHAKER_DIRECTION_KEY_MODE.
        rockerviewDirection.setCallBackMode(CustomRockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE)
                .setOnShakeListener(CustomRockerView.DirectionMode.DIRECTION_8, CustomRockerView.ShakerDirectionMode.SHAKER_DIRECTION_ARROW_MODE, this);
    }


}
