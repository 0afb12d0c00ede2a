/*
 * A text-style key view that holds an integer key code and reports presses to a KeyEventListener.
 * The code comes from the dl_keyboard_code attribute, or from the label's first byte when that
 * attribute is zero and the label is one character long. Codes in a fixed list get ordinary
 * TextView touch handling instead.
 */
package com.lornelia.gamestream.core.widget.textkeyboard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.lornelia.gamestream.core.R;

import java.util.Arrays;
import java.util.List;

public class Keyboard extends AppCompatTextView {
    protected int code;
    protected KeyEventListener listener;

    public interface KeyEventListener {
        void onKey(Keyboard key, int code);

        void onRelease(int code);
    }

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLKeyboard, defStyleAttr, 0);
        this.code = typedArray.getInt(R.styleable.DLKeyboard_dl_keyboard_code, 0);
        // For a label "A" with no code attribute, the code becomes 65; labels of any other length
        // keep code 0.
        if (code == 0 && getText().toString().length() == 1) {
            code = getText().toString().getBytes()[0];
        }
        typedArray.recycle();
    }

    // 功能键先让父类处理，可实现TextView的点击事件
    protected boolean isFunctionKey() {
        List<Integer> codeList = Arrays.asList(
                -1, -3, -1004, -1002, -1008, -1019, -1017, -1010, -1011, -3002, -3003, -3006, -3007);
        return codeList.contains(code);
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isFunctionKey()) {
            return super.onTouchEvent(event);
        }
        // For other keys, DOWN marks the view pressed and calls onKey, while UP or CANCEL calls
        // onRelease and then clears the pressed state; MOVE events are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null)
                    listener.onKey(this, code);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null)
                    listener.onRelease(code);
                setPressed(false);
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view, so the matching
        // UP or CANCEL reaches the listener.
        return true;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setListener(KeyEventListener listener) {
        this.listener = listener;
    }
}
