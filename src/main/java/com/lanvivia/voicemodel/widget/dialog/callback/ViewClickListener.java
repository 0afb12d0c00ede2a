/*
 * Single-method listener that receives the View that was clicked.
 */
package com.lanvivia.voicemodel.widget.dialog.callback;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
