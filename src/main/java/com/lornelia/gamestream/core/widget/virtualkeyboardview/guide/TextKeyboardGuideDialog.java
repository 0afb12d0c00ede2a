/*
 * Shows a guide dialog whose dl_guide_show_text_keyboard_zswk view, when clicked, passes the
 * clicked view to an optional listener and then dismisses the dialog.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.guide;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lornelia.base.dialog.BaseDialog;
import com.lornelia.gamestream.core.R;

public class TextKeyboardGuideDialog extends BaseDialog {

    private final OnGuideButtonClickListener listener;

    public TextKeyboardGuideDialog(@NonNull Context context, OnGuideButtonClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_show_text_keyboard);
        findViewById(R.id.dl_guide_show_text_keyboard_zswk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses even when no listener was given; the listener runs first,
                // while the dialog is still showing.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public interface OnGuideButtonClickListener {
        void onClick(View v);
    }

}
