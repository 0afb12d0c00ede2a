/*
 * Shows a membership reminder with a close button and a become-member button, and reports the
 * choice to MemberReminderListener. Views exist only after onCreate, which runs on the first show.
 * The dialog is made non-cancelable, so only these two buttons close it.
 */
package com.lornelia.cloud.wiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.cloud.R;

public class MemberReminderDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private ImageView becomeMemberButton;
    private MemberReminderListener listener;

    public MemberReminderDialog(@NonNull Context context) {
        super(context, R.style.dl_style_game_stream_guide_dialog);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        becomeMemberButton.setOnClickListener(this);
    }

    /**
     * Any click other than the close button counts as become-member. In both cases the dialog is
     * dismissed before the listener runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_dialog) {
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        } else {
            dismiss();
            if (listener != null) {
                listener.onBecomeMember();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_reminded);
        closeButton = findViewById(R.id.iv_close_dialog);
        becomeMemberButton = findViewById(R.id.iv_become_member);
        bindListeners();
        setCancelable(false);
    }

    /**
     * Any exception from the platform show, such as a bad window token after the owning activity
     * has gone, is dropped, and the dialog stays hidden.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception ignored) {
        }
    }

    public void setListener(MemberReminderListener listener) {
        this.listener = listener;
    }

    public interface MemberReminderListener {
        void onBecomeMember();

        void onClose();
    }
}
