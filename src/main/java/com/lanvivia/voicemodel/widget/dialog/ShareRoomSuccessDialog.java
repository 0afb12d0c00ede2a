/*
 * Shows a full-width bottom dialog after a room is shared, with a go-chat button and a cancel
 * button sent to one click handler. Views are bound in onCreate, and the handler branches on the
 * id of the tapped view.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;

public class ShareRoomSuccessDialog extends Dialog {
    private Context context;

    public ShareRoomSuccessDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_voice_success);
        // Because binding happens here, the click listeners exist only after the dialog has first
        // been shown.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @OnClick({R.id.tv_go_chat, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // With a context that is not a VoiceActivity, a go-chat tap neither calls into the
        // activity nor dismisses the dialog.
        if (view.getId() == R.id.tv_go_chat) {
               if(context instanceof VoiceActivity){
                   // Opens the game's group chat the room was just shared to.
                   ((VoiceActivity) context).sendTestTick();
                   dismiss();
               }
        } else if (view.getId() == R.id.tv_cancel) {
                dismiss();
        }
    }
}
