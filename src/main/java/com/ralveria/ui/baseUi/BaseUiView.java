package com.ralveria.ui.baseUi;

import android.view.ViewGroup;

import com.ralveria.ui.flash.BaseFlash;

/**
 * A view of the XM player's UI layer. Sizes, paddings and layout params are read and written in
 * design pixels (a 1920x1080 screen, see DimenUtil); the view converts them to screen pixels. A
 * BaseFlash registered with setFlash is drawn with the view's content.
 */
public interface BaseUiView {

    ViewGroup.LayoutParams getMLayoutParams();

    void setMLayoutParams(ViewGroup.LayoutParams mLayoutParams);

    int getMPaddingBottom();

    int getMPaddingLeft();

    int getMPaddingRight();

    int getMPaddingTop();

    int getMHeight();

    int getMWidth();

    void setPaddings(int left, int top, int right, int bottom);

    void setMFocus(boolean focused);

    boolean isFocus();

    boolean isMSelected();

    void setMSelected(boolean selected);

    void setFlash(BaseFlash flash);

    // Implemented by android.view.View; the flashes animate through these.
    void postInvalidate();

    float getAlpha();

    void setAlpha(float alpha);

    float getRotation();

    void setRotation(float rotation);

    void setPivotX(float pivotX);

    void setPivotY(float pivotY);
}
