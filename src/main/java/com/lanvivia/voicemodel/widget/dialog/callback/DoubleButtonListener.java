/*
 * Listener with separate left and right button handlers, each receiving the clicked View.
 */
package com.lanvivia.voicemodel.widget.dialog.callback;

import android.view.View;

public interface DoubleButtonListener {
    void onLeftClickListener(View view);

    void onRightClickListener(View view);
}
