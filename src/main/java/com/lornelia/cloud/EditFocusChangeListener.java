/*
 * Switches an input row's background between focused and unfocused drawables as its edit field
 * gains or loses focus. The delete icon is shown only while the field is focused and holds
 * non-blank text.
 */
package com.lornelia.cloud;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

class EditFocusChangeListener implements View.OnFocusChangeListener {
    final YunComputerActivity activity;
    private final LinearLayout layout;
    private final EditText text;
    private final ImageView delImage;

    EditFocusChangeListener(YunComputerActivity a, LinearLayout l, EditText t, ImageView i) {
        activity = a;
        layout = l;
        text = t;
        delImage = i;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus) {
            layout.setBackgroundResource(R.drawable.shape_edit_focus_bg);

            // Text made only of spaces counts as empty after trim, so "   " leaves the icon
            // hidden.
            if (!text.getText().toString().trim().equals("")) {
                delImage.setVisibility(View.VISIBLE);
            }
        } else {
            layout.setBackgroundResource(R.drawable.shape_edit_bg);
            // The icon is hidden on blur whatever the content; INVISIBLE keeps its space in the
            // layout.
            delImage.setVisibility(View.INVISIBLE);
        }
    }
}
