/*
 * Shows a full-screen guide that cannot be cancelled with the back key, placed over a target view
 * whose screen position and width are passed in at construction. After layout, a posted step sizes
 * the guide image from that width and moves the image and the next-step row next to the target.
 * Tapping the image stores a true flag under the text keyboard guide key through SPController,
 * notifies the listener and dismisses. Dismissing also hands both guide images to ImgRecycleUtil.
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

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.ImgRecycleUtil;

/**
 * <p>Description: 控制面板文字键盘 引导</p>
 *
 */
public class GuideTextKeyboardDialog extends BaseFullScreenDialog {

    private OnGuideTextKeyboardClickedListener mListener;
    private FrameLayout mTransBg;
    private ImageView mIvGuideTextKeyboard;
    private ImageView mIvGuideFignerRight;
    private LinearLayout mLLNextStep;
    /**
     * Read as x at index 0 and y at index 1, so it needs at least two elements when the posted
     * layout step runs.
     */
    private int[] parentLocation;
    private int parentWidth;


    /**
     * The listener may be null; the click handler checks it before calling.
     */
    public GuideTextKeyboardDialog(@NonNull Context context, int[] parentLocation, int parentWidth, OnGuideTextKeyboardClickedListener listener) {
        super(context);
        mListener = listener;
        this.parentWidth = parentWidth;
        this.parentLocation = parentLocation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_control_panel_text_keyboard);
        // Back and outside touches do not close the guide, so tapping the guide image is the only
        // way out.
        setCancelable(false);
        mTransBg = (FrameLayout)findViewById(R.id.fl_guide_trans_bg);
        mIvGuideTextKeyboard = (ImageView)findViewById(R.id.iv_guide_text_keyboard);
        mIvGuideFignerRight = (ImageView)findViewById(R.id.iv_guide_finger_right_textkeyboard);
        mLLNextStep = (LinearLayout)findViewById(R.id.ll_next_step);
        // Posted so the step runs after the views are laid out, which the measured height used for
        // the next-step row depends on.
        mTransBg.post(new Runnable() {
            @Override
            public void run() {
                int x = parentLocation[0];
                int y = parentLocation[1];
                mIvGuideTextKeyboard.setY(y - mTransBg.getResources().getDimension(R.dimen.px5));
                ViewGroup.LayoutParams layoutParams = mIvGuideTextKeyboard.getLayoutParams();
                // Half of the target width minus px10, then px10 added back: for example, with a
                // target width of 400 and px10 at 10, the width is (400 - 10) / 2 + 10 = 205.
                layoutParams.width = (int) ((parentWidth - mIvGuideTextKeyboard.getResources().getDimension(R.dimen.px10)) / 2f + mIvGuideTextKeyboard.getResources().getDimension(R.dimen.px10));
                mIvGuideTextKeyboard.setLayoutParams(layoutParams);
                // Integer arithmetic: a width of 205 gives 205 * 5 / 6 = 170, so the row starts
                // 170 pixels right of x.
                mLLNextStep.setX(x + layoutParams.width * 5 / 6);
                // Uses the height measured before the new width takes effect, halved, plus px10
                // below the target's y.
                mLLNextStep.setY(y + mIvGuideTextKeyboard.getMeasuredHeight() / 2 + mIvGuideTextKeyboard.getResources().getDimension(R.dimen.px10));
            }
        });
        mIvGuideTextKeyboard.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The flag is stored before the listener runs, and the dialog is dismissed last.
                SPController.getInstance().setBooleanValue("key_guide_text_keyboard_view", true);
                if (mListener != null) {
                    mListener.onClickedTextKeyboardClicked();
                }
                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Called after super.dismiss, so the window is already gone when the images are passed to
        // the helper.
        ImgRecycleUtil.recycleImageViewBitMap(mIvGuideTextKeyboard);
        ImgRecycleUtil.recycleImageViewBitMap(mIvGuideFignerRight);
    }

    /**
     * Called once per accepted tap on the guide image, before the dialog closes.
     */
    public interface OnGuideTextKeyboardClickedListener {
        void onClickedTextKeyboardClicked();
    }

}
