/*
 * Direction pad laid out in a FrameLayout. Four CustomKeyViewNew arrow keys sit on the top,
 * bottom, left and right edges around a centered CustomRockerView, above a full-size touch mask.
 * Every constructor ends in the three-argument one, which builds the children once through
 * initViews. resizeViews later scales them all from the smaller side of the container. The getters
 * return the child views, and setRockerType passes a new type to the rocker.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.constant.TouchLockFlags;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew;

public class CustomLeftRockerView extends FrameLayout {

    private CustomKeyViewNew upView;
    private CustomKeyViewNew downView;
    private CustomKeyViewNew leftView;
    private CustomKeyViewNew rightView;
    private CustomRockerView rocker;

    private View touchMask;

    /**
     * Chains to the two-argument and then the three-argument constructor, so initViews runs
     * exactly once whichever one is used.
     */
    public CustomLeftRockerView(@NonNull Context context) {
        this(context, null);
    }

    private void initViews(Context context) {

        // The mask fills the view and is added first, so it lies under every key. It catches
        // touches that miss the keys and consumes them unless TouchLockFlags.locked is set; while
        // locked, those touches pass on to whatever lies behind this view.
        touchMask = new View(context);
        LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        maskParams.gravity = Gravity.CENTER_HORIZONTAL;
        touchMask.setLayoutParams(maskParams);

        upView = new CustomKeyViewNew(context);
        // Each arrow gets its label from a string resource; the other key-info arguments are the
        // same for all four arrows.
        upView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_up), 1, 0.0f, 0);
        upView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_up_btn));
        LayoutParams upParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        upParams.gravity = Gravity.CENTER_HORIZONTAL;
        upView.setLayoutParams(upParams);

        downView = new CustomKeyViewNew(context);
        downView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_down), 1, 0.0f, 0);
        // The down key reuses the up drawable turned 180 degrees instead of having its own image.
        downView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_up_btn));
        downView.setRotation(180);
        LayoutParams downParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
        downView.setLayoutParams(downParams);

        leftView = new CustomKeyViewNew(context);
        leftView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_left), 1, 0.0f, 0);
        // The left key likewise reuses the right drawable turned 180 degrees.
        leftView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_right_btn));
        leftView.setRotation(180);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.CENTER_VERTICAL;
        leftView.setLayoutParams(leftParams);

        rightView = new CustomKeyViewNew(context);
        rightView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_right), 1, 0.0f, 0);
        rightView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_right_btn));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.CENTER_VERTICAL|Gravity.RIGHT;
        rightView.setLayoutParams(rightParams);

        rocker = new CustomRockerView(context);
        // The rocker starts with type 105; setRockerType can replace it later.
        rocker.setRockerType(105);
        LayoutParams rockerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rockerParams.gravity = Gravity.CENTER;
        rocker.setLayoutParams(rockerParams);

        // The order of addView sets drawing and touch order: the mask is at the bottom, then the
        // arrows, with the rocker on top, so where they overlap the rocker gets the touch first.
        addView(touchMask, maskParams);

        addView(upView, upParams);
        addView(rightView, rightParams);
        addView(downView, downParams);
        addView(leftView, leftParams);

        addView(rocker, rockerParams);

        touchMask.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !TouchLockFlags.locked;
            }
        });
    }

    public CustomKeyViewNew getDownView() {
        return downView;
    }

    public CustomKeyViewNew getLeftView() {
        return leftView;
    }

    public CustomKeyViewNew getRightView() {
        return rightView;
    }

    public CustomRockerView getRocker() {
        return rocker;
    }

    public CustomKeyViewNew getUpView() {
        return upView;
    }

    public void setRockerType(int mode) {
        // Does nothing while the rocker is null.
        if (rocker == null) {
            return;
        }
        rocker.setRockerType(mode);
    }

    public CustomLeftRockerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLeftRockerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every size is a fraction of the smaller container side on a 370-unit scale. Multiplying
     * before dividing keeps the integer result exact enough. For example, 740 by 1000 gives a base
     * of 740, so the up and down keys are 360 by 256, the left and right keys 256 by 360, and the
     * rocker 400 by 400. A zero or negative base leaves every size as it was.
     */
    public void resizeViews(int containerWidth, int containerHeight) {
        int dominator = Math.min(containerWidth, containerHeight);
        if (dominator <= 0) {
            return;
        }
        LayoutParams upParams = (LayoutParams) upView.getLayoutParams();
        upParams.width = dominator * 180 / 370;
        upParams.height = dominator * 128 / 370;
        upView.setLayoutParams(upParams);

        LayoutParams downParams = (LayoutParams) downView.getLayoutParams();
        downParams.width = dominator * 180 / 370;
        downParams.height = dominator * 128 / 370;
        downView.setLayoutParams(downParams);

        LayoutParams rightParams = (LayoutParams) rightView.getLayoutParams();
        // The side keys swap the width and height of the top and bottom keys, 128 by 180 units
        // instead of 180 by 128.
        rightParams.width = dominator * 128 / 370;
        rightParams.height = dominator * 180 / 370;
        rightView.setLayoutParams(rightParams);

        LayoutParams leftParams = (LayoutParams) leftView.getLayoutParams();
        leftParams.width = dominator * 128 / 370;
        leftParams.height = dominator * 180 / 370;
        leftView.setLayoutParams(leftParams);

        LayoutParams rockerParams = (LayoutParams) rocker.getLayoutParams();
        // The rocker is always square, 200 units of 370 on each side.
        rockerParams.width = rockerParams.height = dominator * 200 / 370;
        rocker.setLayoutParams(rockerParams);
    }
}
