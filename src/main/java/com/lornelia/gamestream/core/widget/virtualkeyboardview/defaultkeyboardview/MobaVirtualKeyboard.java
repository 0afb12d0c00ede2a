/*
 * Sets up a MOBA-style keyboard whose key views send presses through the shared mCall, with the
 * space key passed to the base class setBackground and one rocker reporting coordinates to this
 * keyboard. It adds no direction rocker.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview;

import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.ViewGroup;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.CustomRockerView;

public class MobaVirtualKeyboard extends BaseOfficalKeyboardView {
    /**
     * The f, e and r ids appear twice; findViewById returns the same view each time, so the second
     * pass just sets the same mCall again. The title tab id is wired like the other keys.
     */
    private int[] mCommonIds = new int[]{
            R.id.dl_virtual_moba_1, R.id.dl_virtual_moba_2, R.id.dl_virtual_moba_3,
            R.id.dl_virtual_moba_4, R.id.dl_virtual_moba_r, R.id.dl_virtual_moba_e,
            R.id.dl_virtual_moba_f, R.id.dl_virtual_moba_p, R.id.dl_virtual_moba_b,
            R.id.dl_virtual_moba_f1, R.id.dl_virtual_moba_f2, R.id.dl_virtual_moba_f3,
            R.id.dl_virtual_moba_d, R.id.dl_virtual_moba_f, R.id.dl_virtual_moba_q,
            R.id.dl_virtual_moba_w, R.id.dl_virtual_moba_e, R.id.dl_virtual_moba_r,
            R.id.dl_virtual_moba_y, R.id.dl_virtual_moba_space, R.id.keyboard_moba_mouse_left,
            R.id.keyboard_moba_mouse_right, R.id.dl_virtual_title_tab
    };

    public MobaVirtualKeyboard(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    public void init(final Context context, ViewGroup parentView) {
        // Set before super.init; contentView is only read after it.
        setContentViewId(R.layout.dl_virtual_keyboard_moba);
        super.init(context, parentView);

        for (int mCommonId : mCommonIds) {
            CustomKeyView customKeyView = (CustomKeyView)contentView.findViewById(mCommonId);
            customKeyView.setVirtualKeyboardCall(mCall);
        }

        setBackground(context.getString(R.string.dl_keylabel_blank_space), contentView.findViewById(R.id.dl_virtual_moba_space));

        CustomRockerView rockerViewmouse = (CustomRockerView)contentView.findViewById(R.id.dl_virtual_moba_rockerView_mouse);
        rockerViewmouse.setOnCoordinateListener(this);
    }
}
