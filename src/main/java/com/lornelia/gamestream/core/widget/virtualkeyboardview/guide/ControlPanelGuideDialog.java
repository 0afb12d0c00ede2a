/*
 * Shows a modal guide over a keyboard picture, in which a three-finger hint image loops between a
 * translate animation and an alpha animation, each one's end listener starting the other. The hint
 * is placed only after layout, then revealed after a further 500 ms delay. The tap-to-close
 * listener on its parent is installed only when the first translate pass ends, and back-key
 * cancelling is turned off. A "do not prompt" check box writes its state to SPController on every
 * change. Dismissing reports that state through TrackUtil only while the box is visible, then
 * clears and cancels the animations.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseDialog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.OnNoDoubleClickListener;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.Util.AnimationViewHelper;

public class ControlPanelGuideDialog extends BaseDialog {

    private ImageView keyboardImage;
    private ImageView threeFingersImage;
    /**
     * Notified just before the dialog dismisses itself from the parent tap; may be null, in which
     * case the tap only dismisses.
     */
    private final OnPanelConfirmListener listener;
    private CheckBox notPromptCheckBox;
    /**
     * Loaded in onCreate and started alternately on threeFingersImage; both stay non-null once
     * onCreate has run.
     */
    private Animation translateAnimation;
    private Animation alphaAnimation;

    public ControlPanelGuideDialog(@NonNull Context context, OnPanelConfirmListener listener) {
        super(context);
        this.listener = listener;

    }
    /**
     * Set on the first end of translateAnimation so the parent's click listener is installed once,
     * not again on every loop.
     */
    private boolean animationFinished;

    @Override
    public void dismiss() {
        super.dismiss();
        // The tracking event is sent only when setNotPromptVisible(true) made the box visible; its
        // second value is "1" when checked and "0" otherwise.
        if (notPromptCheckBox.getVisibility() == View.VISIBLE) {
            TrackUtil.trackControlGuidance("1",  notPromptCheckBox.isChecked() ? "1" : "0");
        }
        // Clears the running animation first, then cancels both loaded animations so neither is
        // left attached to the hint image.
        threeFingersImage.clearAnimation();
        AnimationViewHelper.release(threeFingersImage);
        if (this.translateAnimation != null) {
            this.translateAnimation.cancel();
        }
        if (this.alphaAnimation != null) {
            this.alphaAnimation.cancel();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_control_panel_show_text_keyboard);
        // With cancelling off, the back key does not dismiss the guide; the parent tap installed
        // after the first animation pass is what closes it.
        setCancelable(false);
        // The listeners registered below read threeFingersImage, which is assigned further down;
        // this works because no animation starts until the delayed runnable posted later in this
        // method.
        this.translateAnimation = AnimationUtils
                .loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_translate);
        this.alphaAnimation = AnimationUtils
                .loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_alpha);
        this.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands over to the alpha animation; together with the alpha listener this makes
                // an endless translate, alpha, translate cycle.
                if (ControlPanelGuideDialog.this.alphaAnimation != null) {
                    ControlPanelGuideDialog.this.threeFingersImage.clearAnimation();
                    ControlPanelGuideDialog.this.threeFingersImage
                            .startAnimation(ControlPanelGuideDialog.this.alphaAnimation);
                }
                if (!animationFinished) {
                    animationFinished = true;
                    // the dialog can only be closed once the first animation round has finished
                    ((View) threeFingersImage.getParent())
                            .setOnClickListener(new OnNoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    // Confirms first, then dismisses, so the listener runs while
                                    // the dialog is still showing.
                                    if (listener != null) {
                                        listener.onConfirm();
                                    }
                                    ControlPanelGuideDialog.this.dismiss();
                                }
                            });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands control back to the translate animation to continue the cycle.
                if (ControlPanelGuideDialog.this.translateAnimation != null) {
                    ControlPanelGuideDialog.this.threeFingersImage.clearAnimation();
                    ControlPanelGuideDialog.this.threeFingersImage
                            .startAnimation(ControlPanelGuideDialog.this.translateAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        keyboardImage = findViewById(R.id.iv_show_text_keyboard);
        threeFingersImage = findViewById(R.id.iv_three_fingers);
        // Kept INVISIBLE rather than GONE so it still takes part in layout and has params to
        // adjust, without being seen at its default place.
        threeFingersImage.setVisibility(View.INVISIBLE);
        // Posted so the params are changed after the view is attached and laid out.
        threeFingersImage.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) threeFingersImage.getLayoutParams();
                // Anchors the hint bottom-right; the negative margins push it dip2px(20) past the
                // right edge and dip2px(30) past the bottom. Width is dip2px(360) + dip2px(40); if
                // dip2px gives 3 px per unit, that is 1080 + 120 = 1200 px, with height 930 px.
                params.gravity = Gravity.BOTTOM | Gravity.END;
                params.width = CommonUtils.dip2px(getContext(), 360) + CommonUtils.dip2px(getContext(), 40);
                params.height = CommonUtils.dip2px(getContext(), 310);
                params.rightMargin = -CommonUtils.dip2px(getContext(), 20);
                params.bottomMargin = -CommonUtils.dip2px(getContext(), 30);
                threeFingersImage.setLayoutParams(params);
                // After a further 500 ms the hint appears and the first translate pass begins,
                // which starts the loop.
                threeFingersImage.postDelayed(new Runnable() {
                    @Override public void run() {
                        threeFingersImage.setVisibility(View.VISIBLE);
                        threeFingersImage.startAnimation(translateAnimation);
                    }
                },500);
            }
        });
        // Posted so getMeasuredWidth and getMeasuredHeight are read after measuring; the loader
        // receives those sizes for the keyboard picture.
        keyboardImage.post(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                DLImageLoader.getInstance()
                        .displayImage(keyboardImage, R.mipmap.dl_guide_show_text_keyboard, keyboardImage.getMeasuredWidth(),
                                keyboardImage.getMeasuredHeight());
            }
        });
        notPromptCheckBox = findViewById(R.id.cb_not_prompt);
        notPromptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle writes the state at once under key_is_wordkeyboard_not_notify, the
                // same key WordKeyboardGuideFragment writes.
                SPController.getInstance().setBooleanValue("key_is_wordkeyboard_not_notify", isChecked);
            }
        });
    }

    /**
     * Shows or hides the "do not prompt again" check box.
     * @param visiable
     */
    public void setNotPromptVisible(boolean visiable) {
        // Before onCreate the box has not been looked up, so calls then are ignored; GONE also
        // removes it from layout and turns off the tracking sent on dismiss.
        if ((notPromptCheckBox == null)) {
            return;
        }
        notPromptCheckBox.setVisibility(visiable ? View.VISIBLE : View.GONE);
    }


    /**
     * Implemented by callers to learn that the user closed the guide by tapping.
     */
    public interface OnPanelConfirmListener {
        void onConfirm();
    }

}
