/*
 * Full-screen, non-cancelable guide that places an office keyboard image and a next-step panel
 * relative to a caller-supplied location and width. After layout, a posted task moves the keyboard
 * image just above the location, widens it, and places the next-step panel a third of the image's
 * width in from the parent's right edge. Only the "know" view ends the guide. It stores the shown
 * flag, notifies the listener and dismisses, and the dismiss override then recycles the bitmaps of
 * both images.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.ImgRecycleUtil;

public class GuideShowOfficeKeyboardDialog extends BaseFullScreenDialog {

    private ImageView mIvGuideTextKeyboard;
    private ImageView mIvGuideFingerRight;
    private FrameLayout mTransBg;
    private LinearLayout mLLNextStep;
    private TextView mTvKnow;
    private OnGuideOfficeKeyboardClickedListener mListener;
    private int[] parentLocation;
    private int parentWidth;

    public GuideShowOfficeKeyboardDialog(@NonNull Context context, int[] location, int parentWidth, OnGuideOfficeKeyboardClickedListener listener) {
        super(context);
        mListener = listener;
        this.parentWidth = parentWidth;
        this.parentLocation = location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_control_panel_show_office_keyboard);
        // Back presses and outside taps cannot close it, so the guide ends only through the "know"
        // view.
        setCancelable(false);
        mTransBg = findViewById(R.id.fl_guide_trans_bg);
        mIvGuideTextKeyboard = findViewById(R.id.iv_guide_office_keyboard);
        mIvGuideFingerRight = findViewById(R.id.iv_guide_finger_right_office);
        mTvKnow = findViewById(R.id.iv_guide_office_keyboard_know);
        mLLNextStep = findViewById(R.id.ll_next_step);

        // Posted on the background frame so that positions and measured sizes are read after the
        // first layout pass.
        mTransBg.post(new Runnable() {
            @Override
            public void run() {
                int x = parentLocation[0];
                int y = parentLocation[1];
                mIvGuideTextKeyboard.setY(y - mTransBg.getResources().getDimension(R.dimen.px5));
                //控制强制性定宽的时候高度
                ViewGroup.LayoutParams layoutParams = mIvGuideTextKeyboard.getLayoutParams();
                // Uses the same width rule as the other keyboard guide: with parentWidth 1000 and
                // px10 resolving to 10, the width is 990 / 2 + 10 = 505. The height is left as the
                // layout set it.
                layoutParams.width = (int) ((parentWidth - mIvGuideTextKeyboard.getResources().getDimension(R.dimen.px10)) / 2 + mIvGuideTextKeyboard.getResources().getDimension(R.dimen.px10));
                mIvGuideTextKeyboard.setLayoutParams(layoutParams);

                // The multiply and divide use int arithmetic, so with width 505 and parentWidth
                // 1000 the panel's x is 1000 - 168 + x = 832 + x.
                mLLNextStep.setX(parentWidth - layoutParams.width * 1 / 3 + x);
                // getMeasuredHeight still returns the height from the earlier layout pass, because
                // the new params only take effect on the next layout.
                mLLNextStep.setY(mIvGuideTextKeyboard.getMeasuredHeight() / 2 + y + mIvGuideTextKeyboard.getResources().getDimension(R.dimen.px10));
            }
        });

        mTvKnow.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Stored before the listener is called, so the listener already sees the guide
                // marked as shown.
                SPController.getInstance().setBooleanValue("key_guide_office_keyboard_view", true);
                if (mListener != null) {
                    mListener.onClickedOfficeKeyboardClicked();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Bitmaps are released only here, after the dialog has been dismissed.
        ImgRecycleUtil.recycleImageViewBitMap(mIvGuideTextKeyboard);
        ImgRecycleUtil.recycleImageViewBitMap(mIvGuideFingerRight);
    }

    public interface OnGuideOfficeKeyboardClickedListener {
        void onClickedOfficeKeyboardClicked();
    }
}
