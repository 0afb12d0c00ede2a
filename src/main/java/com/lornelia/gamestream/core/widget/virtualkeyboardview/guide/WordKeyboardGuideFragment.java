/*
 * Shows a keyboard guide as a fragment, with a three-finger hint image that loops between a
 * translate animation and an alpha animation over a keyboard picture. initViews looks up the
 * views, queues the hint's layout change and its 500 ms delayed start, queues the picture load,
 * sets the parent tap, and loads the animations last; they are ready by the time the queued
 * runnables run. The first end of the translate pass sets animationFinished, and only after that
 * does a tap on the hint's parent call the host's onFinish and release the animations. A "do not
 * prompt" check box writes its state to SPController on every toggle, and onDestroy also releases
 * the animations.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.AnimationViewHelper;

public class WordKeyboardGuideFragment extends Fragment {
    private View rootView;
    private ImageView tipImage;
    private ImageView threeFingersImage;
    private OnGuideFinishListener listener;
    private CheckBox notPromptCheckBox;
    /**
     * False until translateAnimation first ends; gates the parent tap so the guide cannot finish
     * before one full translate pass.
     */
    private boolean animationFinished;
    private Animation translateAnimation;
    private Animation alphaAnimation;

    /**
     * Each animation's end listener starts the other, so once the translate animation has been
     * started the two alternate without end.
     */
    private void setupAnimations() {
        translateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_translate);
        alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_alpha);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (alphaAnimation != null) {
                    threeFingersImage.clearAnimation();
                    threeFingersImage.startAnimation(alphaAnimation);
                }
                // Only the first transition matters; later rounds leave the flag true.
                if (!animationFinished) {
                    animationFinished = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (translateAnimation != null) {
                    threeFingersImage.clearAnimation();
                    threeFingersImage.startAnimation(translateAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Clears the running animation before cancelling both; it is called on finish and again from
     * onDestroy, so it may run twice for one fragment.
     */
    private void releaseAnimations() {
        threeFingersImage.clearAnimation();
        AnimationViewHelper.release(threeFingersImage);
        if (translateAnimation != null) {
            translateAnimation.cancel();
        }
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews, and so setupAnimations, runs once per fragment instance; the cached view is
        // detached from its old parent before it is handed out again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_guide_word_keyboard, container, false);
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releasing here covers a guide that is removed without the finishing tap.
        releaseAnimations();
        super.onDestroy();
    }

    /**
     * Shows or hides the "do not prompt again" check box.
     * @param visiable
     */
    public void setNotPromptVisible(boolean visiable) {
        // Before onCreateView has run the box is null and the call does nothing, so hosts must
        // call it after the view exists.
        if ((notPromptCheckBox == null)) {
            return;
        }
        notPromptCheckBox.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }

    public void setListener(OnGuideFinishListener listener) {
        this.listener = listener;
    }

    private void initViews(View v) {
        tipImage = v.findViewById(R.id.iv_show_text_keyboard);
        threeFingersImage = v.findViewById(R.id.iv_three_fingers);
        // Invisible until the delayed start, so it is not seen at its layout-default position.
        threeFingersImage.setVisibility(View.INVISIBLE);
        notPromptCheckBox = v.findViewById(R.id.cb_not_prompt);
        notPromptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This is the same preference key that ControlPanelGuideDialog writes, so the
                // check box on either screen sets the stored choice.
                SPController.getInstance().setBooleanValue("key_is_wordkeyboard_not_notify", isChecked);
            }
        });

        // Width is dip2px(360) + dip2px(40) and height dip2px(310), anchored bottom-right, with
        // negative right and bottom margins of dip2px(20) pushing it partly past the edges. At 3
        // px per unit, for example, that gives a 1200 by 930 px view pushed 60 px out on each
        // side.
        threeFingersImage.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) WordKeyboardGuideFragment.this.threeFingersImage
                        .getLayoutParams();
                params.gravity = Gravity.BOTTOM | Gravity.END;
                params.width = CommonUtils.dip2px(getContext(), 360) + CommonUtils.dip2px(getContext(), 40);
                params.height = CommonUtils.dip2px(getContext(), 310);
                params.rightMargin = -CommonUtils.dip2px(getContext(), 20 );
                params.bottomMargin = -CommonUtils.dip2px(getContext(), 20);
                WordKeyboardGuideFragment.this.threeFingersImage.setLayoutParams(params);
                // translateAnimation is read when this runs 500 ms later, by which point
                // setupAnimations has assigned it.
                threeFingersImage.postDelayed(new Runnable() {
                    @Override public void run() {
                        WordKeyboardGuideFragment.this.threeFingersImage.setVisibility(View.VISIBLE);
                        WordKeyboardGuideFragment.this.threeFingersImage.startAnimation(translateAnimation);
                    }
                },500);
            }
        });
        tipImage.post(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                // Measured sizes are 0 if the view has not been measured yet; the loader then gets
                // ConstantData.DL_CONTENT_WIDTH and DL_CONTENT_HEIGHT instead.
                DLImageLoader.getInstance().displayImage(tipImage, R.mipmap.dl_guide_show_text_keyboard,
                        tipImage.getMeasuredWidth() == 0 ? ConstantData.DL_CONTENT_WIDTH : tipImage.getMeasuredWidth(),
                        tipImage.getMeasuredHeight() == 0 ? ConstantData.DL_CONTENT_HEIGHT : tipImage.getMeasuredHeight());
            }
        });
        ((View) threeFingersImage.getParent()).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Taps before the first translate pass ends, or with no listener set, are ignored.
                if (listener != null && animationFinished) {
                    listener.onFinish();
                    releaseAnimations();
                }
            }
        });
        // Runs last in initViews; the posted runnables read the animations only later, on the UI
        // thread.
        setupAnimations();
    }

    public interface OnGuideFinishListener {
        void onFinish();
    }

}
