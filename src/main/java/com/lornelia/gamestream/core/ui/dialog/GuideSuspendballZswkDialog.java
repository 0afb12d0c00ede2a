/*
 * Minimal full-screen suspension ball guide. Tapping its image notifies the listener, dismisses,
 * and stores the same suspension-ball key that GuideSuspendBallDialog writes, so finishing either
 * dialog marks the guide as seen.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;

public class GuideSuspendballZswkDialog extends BaseFullScreenDialog {
    private OnGuideSuspendballZswkListener mListener;

    public GuideSuspendballZswkDialog(@NonNull Context context, OnGuideSuspendballZswkListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_suspendball_zswk);
        initView();
    }

    /**
     * Wires the single tap target, so it must run after setContentView, since findViewById
     * searches the inflated layout.
     */
    private void initView() {
        findViewById(R.id.dl_guide_suspendball_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNextClicked(v);
                }
                dismiss();
                SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true);
            }
        });
    }

    /**
     * onNextClicked receives the tapped image view and is called before the dialog closes and the
     * flag is stored.
     */
    public interface OnGuideSuspendballZswkListener {
        void onNextClicked(View view);
    }
}
