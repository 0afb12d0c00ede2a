/*
 * Full-screen, non-cancelable guide that points at a suspension ball image with a finger image and
 * ends when the ball image is tapped. The tap notifies the listener, dismisses the dialog, and
 * then stores the ball guide flag in SPController. The dismiss override recycles the bitmaps of
 * both images.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.ImgRecycleUtil;

/**
 * @describe 新手引导 - 显示虚拟悬浮球
 */

public class GuideSuspendBallDialog extends BaseFullScreenDialog {

    private ImageView mIvGuideSuspendBall;
    private ImageView mIvGuideLeftFinger;
    private OnGuideSuspendBallClickListener mListener;

    public GuideSuspendBallDialog(@NonNull Context context, OnGuideSuspendBallClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_suspension_ball);
        setCancelable(false);
        mIvGuideSuspendBall = (ImageView) findViewById(R.id.iv_guide_suspension_view);
        mIvGuideLeftFinger = (ImageView) findViewById(R.id.iv_guide_suspension_finger_left);

        // Only the ball image reacts and back is disabled, so this tap is the only way to close
        // the guide.
        mIvGuideSuspendBall.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.onClickedGuideSuspendBall();
                }
                dismiss();
                // Written after the listener and dismiss have run, so the listener still sees the
                // flag's earlier value.
                SPController.getInstance().setBooleanValue("key_guide_suspension_ball_view", true);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both bitmaps are released each time dismiss runs, however it was triggered.
        ImgRecycleUtil.recycleImageViewBitMap(mIvGuideSuspendBall);
        ImgRecycleUtil.recycleImageViewBitMap(mIvGuideLeftFinger);
    }

    public interface OnGuideSuspendBallClickListener {
        void onClickedGuideSuspendBall();
    }
}
