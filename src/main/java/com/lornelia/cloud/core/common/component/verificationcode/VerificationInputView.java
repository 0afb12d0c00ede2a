/*
 * Lays out a horizontal row of VerificationInputSlotView cells and routes per-index updates to
 * them. Length, masking and colors are only stored by their setters. rebuildSlots, or refresh,
 * discards every child and creates slotCount fresh cells from the stored values, so the setters
 * must run before the rebuild for their values to show. The slots list and the child views then
 * share one order, and setCharAt, clearSlot and updateFocus address cells by that index, ignoring
 * indexes out of range.
 */
package com.lornelia.cloud.core.common.component.verificationcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lornelia.cloud.R;

import java.util.ArrayList;

public class VerificationInputView extends LinearLayout{

    private boolean masked;
    private int slotCount = 0;
    private int textColor;
    private int hintColor;
    private AttributeSet attrs;
    private int activeLineColor;
    private int inactiveLineColor;
    private int defStyle;

    private final ArrayList<VerificationInputSlotView> slots = new ArrayList<>();

    public VerificationInputView(Context context) {
        super(context);
        initViews(context);
    }

    public VerificationInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initViews(context);
    }

    public VerificationInputView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        this.defStyle = defStyle;
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        if (context==null){
            return;
        }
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

    public boolean fillCode(String code) {
        // Returns false without touching the views when no length is set, when code is empty, or
        // when the cells have not been built to match slotCount. Otherwise the rebuild below wipes
        // earlier content, and then the first slotCount characters are drawn.
        if (slotCount <= 0 || TextUtils.isEmpty(code) || slots.isEmpty() || slots.size() != slotCount){
            return false;
        }
        refresh();
        for (int i = 0; i < slotCount; i++) {
            setCharAt(i, code.charAt(i));
        }
        return true;
    }

    public void refresh() {
        rebuildSlots();
    }

    public void rebuildSlots(){
        removeAllViews();
        slots.clear();
        if (slotCount <= 0){
            return;
        }
        for (int i = 0; i < slotCount; i++) {
            addSlot();
        }
    }

    /**
     * 设置密码长度
     *
     * @param slotCount
     */
    public void setPasswordLength(int slotCount) {
        this.slotCount = slotCount;
    }

    /**
     * 设置显示模式-------是否隐藏字符
     *
     * @param mask
     */
    public void setPasswordType(boolean mask) {
        this.masked = mask;
    }


    private void addSlot() {
        VerificationInputSlotView view = new VerificationInputSlotView(getContext());
        view.setColors(textColor, hintColor, activeLineColor, inactiveLineColor);
        // Each new cell gets this view's stored colors. resetToHint is needed after setColors
        // because the cell only stores them and would otherwise keep its attribute colors on
        // screen.
        view.resetToHint();
        slots.add(view);
        addView(view);
    }

    public void updateFocus(boolean active, int index) {
        // index may equal slots.size(), which means the code is complete. For a 6-cell row, index
        // 6 only turns cell 5 inactive, and the in-range checks below skip the rest.
        if (slots == null || index < 0 || index > slots.size()){
            return;
        }
        //将所有slotView的下划线显示出来
        for (VerificationInputSlotView view : slots) {
            view.setLineVisibility(VISIBLE);
        }
        // Worked case, active with index 2: cell 1 goes inactive, cell 2 takes the active color
        // and cell 3 is set inactive. When not active, only cell 1 changes.
        if (active){
            if (index > 0){
                //下划线恢复为inactive颜色
                slots.get(index - 1).setActiveState(false, true);
            }
            if (index < slots.size()){
                //下划线变成active颜色
                slots.get(index).setActive(true);
            }
            if (index+1 < slots.size()){
                //下划线变成inactive颜色
                slots.get(index + 1).setActiveState(false, false);
            }
        }else {
            if (index > 0){
                //下划线变成inactive颜色
                slots.get(index - 1).setActive(false);
            }
        }
    }


    public void clearSlot(int index) {
        if (slots == null || index < 0 || index >= slots.size()){
            return;
        }
        slots.get(index).showHint();
    }

    public void setCharAt(int index, char character) {
        if (slots == null || index < 0 || index >= slots.size()){
            return;
        }
        VerificationInputSlotView slot = slots.get(index);
        slot.setCharacter(displayChar(character));
    }

    private String displayChar(char character) {
        // In masked mode every character is replaced by the same string resource, so the real
        // characters are never drawn.
        return masked ? getContext().getString(R.string.input_slot) : String.valueOf(character);
    }
}
