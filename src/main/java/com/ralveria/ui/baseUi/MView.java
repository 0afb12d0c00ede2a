/*
 * Gives a plain View the BaseUiView API: sizes, paddings and params cross DimenUtil, to design
 * pixels when read and to screen pixels when set. Logical focus and selection are kept in two
 * flags. An optional BaseFlash is its only drawn content.
 */
package com.ralveria.ui.baseUi;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.View;
import android.view.ViewGroup;

import com.ralveria.ui.flash.BaseFlash;

/**
 * A plain View that implements BaseUiView: sizes and paddings in design pixels (DimenUtil), a logical
 * focus/selected state, and a BaseFlash drawn with its content.
 */
public class MView extends View implements BaseUiView {
    private boolean focused = false;
    private boolean selected = false;
    private BaseFlash flash;

    public MView(Context context) {
        super(context);
    }

    public MView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup.LayoutParams getMLayoutParams() {
        // Copy in design pixels, or null before params are assigned.
        return DimenUtil.toDesignParams(getLayoutParams());
    }

    @Override
    public void setMLayoutParams(ViewGroup.LayoutParams mLayoutParams) {
        // At scale 0.5 a design size of 120 is stored as 60 screen pixels.
        setLayoutParams(DimenUtil.toScreenParams(mLayoutParams));
    }

    @Override
    public int getMPaddingBottom() {
        return DimenUtil.toDesignPx(getPaddingBottom());
    }

    @Override
    public int getMPaddingLeft() {
        return DimenUtil.toDesignPx(getPaddingLeft());
    }

    @Override
    public int getMPaddingRight() {
        return DimenUtil.toDesignPx(getPaddingRight());
    }

    @Override
    public int getMPaddingTop() {
        return DimenUtil.toDesignPx(getPaddingTop());
    }

    @Override
    public int getMHeight() {
        // Zero before layout.
        return DimenUtil.toDesignPx(getHeight());
    }

    @Override
    public int getMWidth() {
        return DimenUtil.toDesignPx(getWidth());
    }

    @Override
    public void setPaddings(int left, int top, int right, int bottom) {
        // Rounded per side, so a design padding of 1 at scale 0.4 becomes 0.
        setPadding(DimenUtil.toScreenPx(left), DimenUtil.toScreenPx(top), DimenUtil.toScreenPx(right), DimenUtil.toScreenPx(bottom));
    }

    /**
     * Only the flag changes; the focus-change listener is told even when the value is unchanged.
     */
    @Override
    public void setMFocus(boolean focused) {
        this.focused = focused;
        // The listener is told the logical focus, even if nothing changed.
        View.OnFocusChangeListener listener = getOnFocusChangeListener();
        if (listener != null)
            listener.onFocusChange(this, this.focused);
    }

    @Override
    public boolean isFocus() {
        return focused;
    }

    @Override
    public boolean isMSelected() {
        return selected;
    }

    @Override
    public void setMSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setFlash(BaseFlash flash) {
        // Only kept for the next draw.
        this.flash = flash;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // View's own onDraw paints nothing, so the overlay and flash are all that this method
        // adds.
        if (flash != null)
            flash.drawOverlay(canvas);
        super.onDraw(canvas);
        if (flash != null)
            flash.draw(canvas);
    }
}
