/*
 * Shows a loading layout in a dialog with the base dialog style, and reuses that style for the
 * window animations once the window exists.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.R;

public class LoadingDialog  extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.dl_style_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_net_loading);
        // Guards against getWindow returning null before the animation is set.
        if (getWindow()!=null){
            getWindow().setWindowAnimations(R.style.dl_style_base_dialog);
        }
    }
}
