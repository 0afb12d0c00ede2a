package com.lornelia.cloud.core.common.component.dialoglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Base for dialog body views. Subclasses must wire both buttons. Size and text updates are
 * optional and do nothing unless overridden.
 */
abstract public class DialogLayer extends LinearLayout {
    public DialogLayer(Context context) {
        super(context);
    }

    public DialogLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing here; layers that ignore size can leave it alone.
     */
    public void updateSize(int width, int height){

    }

    /**
     * 设置文本/标题以及自定义参数
     */
    public void updateText(int id, String args){

    }

    /**
     * Sets a number shown by the view with this id. Does nothing here.
     */
    public void setIntById(int id, int num) {

    }

    /**
     * Sets the text of the view with this id. Does nothing here.
     */
    public void setTextById(int id, String text) {

    }

    /**
     * The same as {@link #setTextById(int, String)}.
     */
    public void setValue(int id, String value) {
        setTextById(id, value);
    }

    /**
     * 设置取消按钮点击事件
     */
    public abstract void setNegativeBtnListener(OnClickListener listener);

    /**
     * 设置确定按钮点击事件
     */
    public abstract void setPositiveBtnListener(OnClickListener listener);
}
