/*
 * Confirmation dialog built on ConfirmDialog with the dialog_invite_mic layout. The caller passes
 * a mic index at construction and registers a DoubleButtonListener through setRightClickListener.
 * initView installs an inner listener on the base dialog that passes right-button clicks on to
 * that registered listener and ignores left-button clicks.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.ConfirmDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

public class InviteMicDialog extends ConfirmDialog {

    @BindView(R.id.root)
    View root;
    private int micIndex = 0;
    private DoubleButtonListener listener;

    public InviteMicDialog(@NonNull Context context, int micIndex) {
        super(context, R.style.CommonDialog);
        this.micIndex = micIndex;
    }

    /**
     * This can be called before or after the dialog is shown, because the inner listener reads
     * this field when the click happens instead of capturing it once.
     */
    public void setRightClickListener(DoubleButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_mic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // only the right button is forwarded to the outer listener
        setClickListener(new DoubleButtonListener() {
            @Override
            public void onRightClickListener(View clickView) {
                // When no listener is registered, a right click is dropped silently.
                if (InviteMicDialog.this.listener != null) {
                    InviteMicDialog.this.listener.onRightClickListener(clickView);
                }
            }

            @Override
            public void onLeftClickListener(View clickView) {
            }
        });
    }
}
