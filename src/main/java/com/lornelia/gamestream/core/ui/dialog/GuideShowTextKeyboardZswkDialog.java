/*
 * Minimal full-screen guide that waits for a tap on its single view. It then notifies the
 * listener, stores the text keyboard guide as shown in SPController, and dismisses. It writes the
 * same preference key as GuideShowTextKeyboardDialog, so finishing either dialog marks the guide
 * as seen.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;

public class GuideShowTextKeyboardZswkDialog extends BaseFullScreenDialog {
    private OnGuideShowTextKeyboardClickListener listener;

    public GuideShowTextKeyboardZswkDialog(@NonNull Context context, OnGuideShowTextKeyboardClickListener listener) {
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
                if (listener != null) {
                    listener.onClicked(v);
                }
                SPController.getInstance().setBooleanValue("key_guide_show_text_keyboard_view", true);
                dismiss();
            }
        });
    }

    /**
     * Receives the tapped view and is called before the preference is written.
     */
    public interface OnGuideShowTextKeyboardClickListener {
        void onClicked(View v);
    }
}
