/*
 * Full-screen, non-cancelable guide showing a text keyboard image and a three-finger hint that
 * loops between a translate tween and an alpha tween. onCreate loads both animations and chains
 * them through their end listeners, then hides the finger. Posted tasks size the finger and anchor
 * it bottom-right, show it after 500 ms, and decode the keyboard image at its laid-out size. The
 * tap handler, which stores the shown flag, notifies the listener and dismisses, is attached to
 * the finger's parent only when the first translate pass ends. dismiss stops both tweens and frees
 * the finger's and the keyboard's bitmaps.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.ImgRecycleUtil;

/**
 * @describe 新手引导 - 显示文字键盘
 * 手指动画使用了tween，图片大小由代码动态设置
 */

public class GuideShowTextKeyboardDialog extends BaseFullScreenDialog {
    private ImageView mIvShowTextKeyboard;
    private ImageView mIvThreeeFinger;
    private OnGuideShowTextKeyboardClickedListener mListener;
    /**
     * Each tween restarts the other from its end callback, giving a translate, alpha, translate
     * cycle that runs until dismiss cancels both.
     */
    private Animation mAnimTranslate;
    private Animation mAnimAlpha;
    /**
     * Decoded at the keyboard view's measured size once it is laid out. Stays null if the dialog
     * is dismissed before that posted task runs.
     */
    private BitmapDrawable mBitmapDrawable;
    /**
     * Guards the one-time install of the tap handler, since the translate's onAnimationEnd fires
     * on every cycle.
     */
    private boolean hasInitListener;

    public GuideShowTextKeyboardDialog(@NonNull Context context, OnGuideShowTextKeyboardClickedListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_control_panel_show_text_keyboard);
        setCancelable(false);
        mAnimTranslate = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_translate);
        mAnimAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_alpha);
        mAnimTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAnimAlpha != null) {
                    mIvThreeeFinger.clearAnimation();
                    mIvThreeeFinger.startAnimation(mAnimAlpha);
                }

                if (!hasInitListener) {
                    hasInitListener = true;
                    ((View) mIvThreeeFinger.getParent()).setOnClickListener(new OnNoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // Uses the same preference key that GuideShowTextKeyboardZswkDialog
                            // writes.
                            SPController.getInstance().setBooleanValue("key_guide_show_text_keyboard_view", true);
                            if (mListener != null) {
                                mListener.onClickedShowTextKeyboardClicked();
                            }
                            dismiss();
                        }
                    });
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mAnimAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAnimTranslate != null) {
                    mIvThreeeFinger.clearAnimation();
                    mIvThreeeFinger.startAnimation(mAnimTranslate);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvShowTextKeyboard = (ImageView) findViewById(R.id.iv_show_text_keyboard);
        mIvThreeeFinger = (ImageView) findViewById(R.id.iv_three_fingers);
        mIvThreeeFinger.setVisibility(View.INVISIBLE);
        mIvThreeeFinger.post(new Runnable() {
            @Override
            public void run() {
                // The cast requires the finger's parent to be a FrameLayout; any other container
                // type would throw ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvThreeeFinger.getLayoutParams();
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                // Width is px720 plus px80 and height is px620. The negative right and bottom
                // margins of px40 push the image that far past the bottom-right corner.
                layoutParams.width = (int) (getContext().getResources().getDimension(R.dimen.px720) + getContext().getResources().getDimension(R.dimen.px80));
                layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.px620);
                layoutParams.rightMargin = (int) -mIvThreeeFinger.getResources().getDimension(R.dimen.px40);
                layoutParams.bottomMargin = (int) -mIvThreeeFinger.getResources().getDimension(R.dimen.px40);
                mIvThreeeFinger.setLayoutParams(layoutParams);
                // The finger stays invisible until 500 ms after the resize, so it first appears at
                // its final size and position, just as the translate tween starts.
                mIvThreeeFinger.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvThreeeFinger.setVisibility(View.VISIBLE);
                        mIvThreeeFinger.startAnimation(mAnimTranslate);
                    }
                }, 500);

            }
        });


        mIvShowTextKeyboard.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the measured width and height are known from layout, letting the
                // loader decode the resource at the size the view actually shows.
                mBitmapDrawable = new BitmapDrawable(mIvShowTextKeyboard.getResources(),
                        DLImageLoader.getInstance().decodeBitmapImageFromResouce(mIvShowTextKeyboard.getResources(),
                                R.mipmap.dl_guide_show_text_keyboard, mIvShowTextKeyboard.getMeasuredWidth(), mIvShowTextKeyboard.getMeasuredHeight()));

                mIvShowTextKeyboard.setImageDrawable(mBitmapDrawable);
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the view's animation and cancelling both tweens stops the translate/alpha
        // cycle.
        mIvThreeeFinger.clearAnimation();
        ImgRecycleUtil.recycleImageViewBitMap(mIvThreeeFinger);
        if (mAnimTranslate != null) {
            mAnimTranslate.cancel();
        }

        if (mAnimAlpha != null) {
            mAnimAlpha.cancel();
        }

        if (mBitmapDrawable != null) {
            // The drawable is taken off the view and its callback dropped before the bitmap is
            // recycled, so the view no longer holds the recycled bitmap.
            mIvShowTextKeyboard.setImageResource(0);
            mBitmapDrawable.setCallback(null);
            mBitmapDrawable.getBitmap().recycle();
        }

    }

    public interface OnGuideShowTextKeyboardClickedListener {
        void onClickedShowTextKeyboardClicked();
    }
}
