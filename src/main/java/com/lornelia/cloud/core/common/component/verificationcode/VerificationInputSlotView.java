/*
 * Draws one character cell of a verification code entry. An inflated TextView shows either the
 * character or the hint string, and a line view beneath it is recoloured to mark the cell as
 * active, inactive or empty. Colors start from the VerificationCodeInput styled attributes, with
 * black and light gray as defaults, and setColors can replace them. setColors only stores the
 * colors, so nothing is repainted until the next state call such as resetToHint, setCharacter or
 * setActiveState.
 */
package com.lornelia.cloud.core.common.component.verificationcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class VerificationInputSlotView extends LinearLayout {

    private View lineView;
    private TextView textView;
    /**
     * Used only to read styled attributes in initViews. It stays null when the view is built with
     * the one-argument constructor, as VerificationInputView does, so the defaults or the
     * setColors values apply.
     */
    private AttributeSet attrs;
    private int defStyle;
    private int textColor;
    private int hintColor;
    private int activeLineColor;
    private int inactiveLineColor;

    public VerificationInputSlotView(Context context) {
        super(context);
        initViews(context);
    }

    public VerificationInputSlotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initViews(context);
    }

    public VerificationInputSlotView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        this.defStyle = defStyle;
        initViews(context);
    }

    private void initViews(Context context) {
        if (context==null){
            return;
        }
        inflate(context, R.layout.layout_input_slot_view,this);
        textView = (TextView) findViewById(R.id.tv_input_slot);
        lineView = findViewById(R.id.view_input_slot);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInput, defStyle, 0);
        textColor = typedArray.getColor(6, Color.BLACK);
        hintColor = typedArray.getColor(1, Color.LTGRAY);
        activeLineColor = typedArray.getColor(0, Color.BLACK);
        inactiveLineColor = typedArray.getColor(4, Color.LTGRAY);
        typedArray.recycle();
    }

    /**
     * 初始化的时候调用
     */
    public void setColors(int textColor, int hintColor, int activeLineColor, int inactiveLineColor){
        this.textColor = textColor;
        this.hintColor = hintColor;
        this.activeLineColor = activeLineColor;
        this.inactiveLineColor = inactiveLineColor;
    }



    /**
     * 下划线变色
     * @param active
     */
    public void setActive(boolean active) {
        setActiveState(active, false);
    }

    /**
     * 下划线变色
     * @param active    true--使用active颜色   false--使用inactive颜色
     * @param lineType  true--最后恢复为inactive颜色
     */
    public void setActiveState(boolean active, boolean lineType){
        if (active){
            lineView.setVisibility(VISIBLE);
            lineView.setBackgroundColor(activeLineColor);
        }else {
            lineView.setBackgroundColor(inactiveLineColor);
        }
        if (lineType){
            resetLineColor();
        }
    }

    /**
     * Shows a typed character in the normal text color. A null character keeps the previous text,
     * and the line goes back to the inactive color.
     */
    public void setCharacter(String character){
        setTextColor(textColor);
        setText(character);
        resetLineColor();
    }

    public void reset() {
        resetToHint();
    }

    private void resetLineColor(){
        lineView.setBackgroundColor(inactiveLineColor);
    }
    /**
     * Full reset to the empty state. Unlike showHint, it also paints the line in the hint color
     * and makes the line visible again.
     */
    public void resetToHint(){
        textView.setTextColor(hintColor);
        lineView.setBackgroundColor(hintColor);
        lineView.setVisibility(VISIBLE);
        textView.setText(getContext().getString(R.string.input_slot_hint));
    }

    public void showHint(){
        setTextColor(hintColor);
        setText(getContext().getString(R.string.input_slot_hint));
    }

    public void setLineVisibility(int visibility){
        lineView.setVisibility(visibility);
    }

    private void setText(String character) {
        if (null != character){
            textView.setText(character);
        }
    }

    private void setTextColor(int color){
        textView.setTextColor(color);
    }

}
