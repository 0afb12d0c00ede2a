/*
 * Two-button callback with one handler per button, each given the clicked View.
 */
package com.lanvivia.voicemodel.widget.dialog.callback;

import android.view.View;

public interface DoubleButtonCallback {

    void onLeftClickListener(View view);

    void onRightClickListener(View view);
}
