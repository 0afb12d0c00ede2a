/*
 * Builds a FrameLayout with five children: a full-size touch mask, four direction keys pinned by
 * gravity to the top, right, bottom and left edges, and a centred CRockerView. The keys and the
 * rocker are handed out through getters so other code can wire them, while setRockerType and
 * setOnAngleChangeListener pass straight through to the rocker. Each of the three size setters
 * ends in updateSize, which rescales every part from the container's shorter side. The constructor
 * builds and attaches all children at once, so the getters and the size methods can be called as
 * soon as the view exists.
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

/**
 * Left rocker of the keyboard editor (rocker type 105): four direction keys around a CRockerView,
 * over a touch mask. The CRockerView counterpart of CustomLeftRockerView.
 */
public class CLeftRockerView extends FrameLayout {

    private CustomKeyViewNew upView;
    private CustomKeyViewNew downView;
    private CustomKeyViewNew leftView;
    private CustomKeyViewNew rightView;
    /**
     * Created once in initViews and never replaced, so listeners set through this class stay
     * attached for the life of the view.
     */
    private CRockerView rocker;
    private View touchMask;

    public CLeftRockerView(@NonNull Context context) {
        this(context, null);
    }

    public CLeftRockerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CLeftRockerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        touchMask = new View(context);
        LayoutParams maskParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        upView = new CustomKeyViewNew(context);
        upView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_up), 1, 0.0f, 0);
        // The key texts are resource strings, so they follow the device language.
        upView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_up_btn));
        LayoutParams upParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        upParams.gravity = Gravity.CENTER_HORIZONTAL;

        downView = new CustomKeyViewNew(context);
        downView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_down), 1, 0.0f, 0);
        // The down key reuses the up artwork and flips it with the 180-degree rotation below; the
        // left key does the same with the right artwork.
        downView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_up_btn));
        downView.setRotation(180);
        LayoutParams downParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        downParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        leftView = new CustomKeyViewNew(context);
        leftView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_left), 1, 0.0f, 0);
        leftView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_right_btn));
        leftView.setRotation(180);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.CENTER_VERTICAL;

        rightView = new CustomKeyViewNew(context);
        rightView.setKeyInfo("", getResources().getString(R.string.dl_keyboard_lfr_right), 1, 0.0f, 0);
        rightView.setBackground(getResources().getDrawable(R.drawable.dl_rocker_direction_right_btn));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        rocker = new CRockerView(context);
        // Type 105 is only the starting value; setRockerType can change it later.
        rocker.setRockerType(105);
        LayoutParams rockerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rockerParams.gravity = Gravity.CENTER;

        // The rocker is added last so it is drawn on top and gets the touch where it overlaps a key.
        addView(touchMask, maskParams);
        // Each child is added with the FrameLayout LayoutParams built above, which resize later
        // casts back and edits in place; the gravity set here is therefore kept on every resize.
        addView(upView, upParams);
        addView(rightView, rightParams);
        addView(downView, downParams);
        addView(leftView, leftParams);
        addView(rocker, rockerParams);

        touchMask.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches in the gaps are consumed unless the touch lock lets them through.
                return !TouchLockFlags.locked;
            }
        });
    }

    public CustomKeyViewNew getUpView() {
        return upView;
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

    public CRockerView getRocker() {
        return rocker;
    }

    /**
     * Changes only the inner rocker; the four keys keep their look.
     */
    public void setRockerType(int type) {
        rocker.setRockerType(type);
    }

    public void setOnAngleChangeListener(CRockerView.OnAngleChangeListener listener) {
        rocker.setOnAngleChangeListener(listener);
    }

    /**
     * All three setters do the same thing, and each one sets the rocker and the keys together.
     */
    public void setSize(int width, int height) {
        updateSize(width, height);
    }

    public void setRockerSize(int width, int height) {
        updateSize(width, height);
    }

    public void setViewSize(int width, int height) {
        updateSize(width, height);
    }

    /**
     * Sizes the parts from the shorter side against a 370 base: up/down keys 180x128, side keys
     * 128x180, the rocker 200x200. Zero or negative sizes change nothing.
     */
    public void updateSize(int containerWidth, int containerHeight) {
        // The shorter side drives every part, so the layout keeps its shape in a non-square
        // container. For a 300-wide container, up/down become 300*180/370 = 145 by 300*128/370 =
        // 103, and the rocker becomes 162 by 162, since integer division truncates.
        int dominator = Math.min(containerWidth, containerHeight);
        if (dominator <= 0) {
            return;
        }
        // Multiplying before dividing keeps the precision; dividing 180 by 370 first would give 0
        // in integer arithmetic.
        resize(upView, dominator * 180 / 370, dominator * 128 / 370);
        resize(downView, dominator * 180 / 370, dominator * 128 / 370);
        resize(leftView, dominator * 128 / 370, dominator * 180 / 370);
        resize(rightView, dominator * 128 / 370, dominator * 180 / 370);
        resize(rocker, dominator * 200 / 370, dominator * 200 / 370);
    }

    private void resize(View view, int width, int height) {
        // The cast holds because every child got FrameLayout LayoutParams in initViews. Calling
        // setLayoutParams again asks for a new layout, so the new size shows on the next pass.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
