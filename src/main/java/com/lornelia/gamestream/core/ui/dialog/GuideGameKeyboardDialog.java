/*
 * Full-screen, non-cancelable guide overlay that points out the game keyboard controls in two
 * steps. The constructor takes screen positions and sizes measured by the caller. onCreate
 * inflates the layout and, in a Runnable posted to the background view, places the first step,
 * sizes the keyboard image, frames the use area and pins the second step to the bottom right.
 * Tapping the 'I know' text stores a preference flag, notifies the listener and dismisses, and
 * dismiss recycles the three guide image bitmaps.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.ImgRecycleUtil;

/**
 * 游戏键盘操作时的侧边栏引导
 */

public class GuideGameKeyboardDialog extends BaseFullScreenDialog {
    private RelativeLayout mTransBg;
    private View mFirstStep;
    private View mSecondStep;
    private ImageView mIvDnfKeyboard;
    private ImageView mIvDnfFirst;
    private ImageView mIvDnfSecond;
    private TextView mTvGuideIKnow;
    private LinearLayout mLlUse;
    private OnGuideCustomKeyboardClickedListener mListener;
    private int parentWidth;
    /**
     * parentLocation and mUseLocation are {x, y} pairs and mUseSize is {width, height}; all three
     * are read only inside the posted Runnable.
     */
    private int[] parentLocation;
    private int[] mUseSize;
    private int[] mUseLocation;


    public GuideGameKeyboardDialog(@NonNull Context context, int[] parentLocation, int width, int[] useLocation, int[] useSize, OnGuideCustomKeyboardClickedListener listener) {
        super(context);
        mListener = listener;
        this.parentWidth = width;
        this.parentLocation = parentLocation;
        this.mUseLocation = useLocation;
        this.mUseSize = useSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_game_keyboard);
        setCancelable(false);
        mTransBg = (RelativeLayout) findViewById(R.id.fl_guide_trans_bg_game);
        mFirstStep = findViewById(R.id.dl_guide_dnf_first_step);
        mSecondStep = findViewById(R.id.dl_guide_dnf_second_step);
        mIvDnfKeyboard = (ImageView) findViewById(R.id.iv_guide_dnf_keyboard);
        mIvDnfFirst = (ImageView) findViewById(R.id.iv_guide_dnf_firs_icon);
        mIvDnfSecond = (ImageView) findViewById(R.id.iv_guide_dnf_second_icon);
        mTvGuideIKnow = (TextView) findViewById(R.id.tv_guide_dnf_keyboard_know);
        mLlUse = (LinearLayout) findViewById(R.id.ll_guide_use);
        // The placement is posted so it runs on the UI thread after onCreate has finished setting
        // up the content views.
        mTransBg.post(new Runnable() {
            @Override
            public void run() {
                //第一步
                int x = parentLocation[0];
                int y = parentLocation[1];
                // The first step is offset left by px5 and down by px65 from the parent's
                // position.
                mFirstStep.setX(x - mTransBg.getResources().getDimension(R.dimen.px5));
                mFirstStep.setY(y + mTransBg.getResources().getDimension(R.dimen.px65));
                ViewGroup.LayoutParams layoutParams = mIvDnfKeyboard.getLayoutParams();
                // The keyboard image width is half of the parent width minus px10, plus px10; e.g.
                // parentWidth 210 with px10 = 10 gives (210 - 10) / 2 + 10 = 110.
                layoutParams.width = (int) ((parentWidth - mIvDnfKeyboard.getResources().getDimension(R.dimen.px10)) / 2 + mIvDnfKeyboard.getResources().getDimension(R.dimen.px10));
                mIvDnfKeyboard.setLayoutParams(layoutParams);

                //设置use布局
                mLlUse.setX(mUseLocation[0] - mLlUse.getResources().getDimension(R.dimen.px6));
                // The use frame starts px6 above and left of the target and is px13 wider and
                // taller, so it surrounds the target with a margin.
                mLlUse.setY(mUseLocation[1] - mLlUse.getResources().getDimension(R.dimen.px6));
                ViewGroup.LayoutParams params = mLlUse.getLayoutParams();
                // getDimensionPixelOffset is used here because the layout params take whole
                // pixels.
                params.width = mUseSize[0] + mLlUse.getResources().getDimensionPixelOffset(R.dimen.px13);
                params.height = mUseSize[1] + mLlUse.getResources().getDimensionPixelOffset(R.dimen.px13);
                mLlUse.setLayoutParams(params);

                //第二步
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mSecondStep.getLayoutParams();
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The second step is anchored by layout rules to the bottom right with a px146
                // bottom margin, not placed from the measured coordinates.
                layoutParams1.setMargins(0, 0, 0, mSecondStep.getResources().getDimensionPixelOffset(R.dimen.px146));
                mSecondStep.setLayoutParams(layoutParams1);
            }
        });
        mTvGuideIKnow.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Records under this key that the guide was acknowledged; since the dialog cannot
                // be cancelled, this tap is its own way to set the flag.
                SPController.getInstance().setBooleanValue("keu_guide_game_keyboard_view", true);
                if (mListener != null) {
                    mListener.onClickedCustomKeyboardClicked();
                }
                dismiss();
            }
        });
    }

    public interface OnGuideCustomKeyboardClickedListener {
        /**
         * 点击了自定义键盘
         */
        void onClickedCustomKeyboardClicked();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Bitmaps are recycled after the base dismiss, once the dialog is off screen, so any
        // dismiss path frees them.
        ImgRecycleUtil.recycleImageViewBitMap(mIvDnfKeyboard);
        ImgRecycleUtil.recycleImageViewBitMap(mIvDnfFirst);
        ImgRecycleUtil.recycleImageViewBitMap(mIvDnfSecond);
    }
}
