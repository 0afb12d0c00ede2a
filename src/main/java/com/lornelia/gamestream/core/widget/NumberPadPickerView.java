/*
 * Collects a number of up to two digits from a keypad and reports when the user confirms it.
 * NumberPadView sends digit presses to onClick and other keys to a separate listener, where
 * gpv_text_9 confirms by hiding the picker and calling TimeSelectListener. inputBuilder holds the
 * value: onClick, backspace, long press and setInput all rewrite it and copy it to inputText, and
 * backspace is enabled only while it is non-empty.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;

/**
 * 时间选择器
 */
public class NumberPadPickerView extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private View headerView;

    private TextView inputText;

    private ImageButton backspaceButton;

    private NumberPadView numberPad;

    /**
     * Holds the typed digits without leading zeros; key presses never grow it past 2 characters,
     * though setInput can store longer text.
     */
    private StringBuilder inputBuilder = new StringBuilder();

    private TimeSelectListener selectListener;

    public interface TimeSelectListener {

        /**
         * 时间选择结束
         */
        void onTimeSelected();
    }

    public NumberPadPickerView(Context context) {
        this(context, null);
    }

    public NumberPadPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPadPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackground(new ColorDrawable(Color.WHITE));
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_number_pad_picker_view, this);
        bindViews(rootView);
        setupListeners();
    }

    private void bindViews(View parent) {
        // 标题视图
        headerView = parent.findViewById(R.id.grid_picker_header);
        // 这些控件在header里
        inputText = (TextView) headerView.findViewById(R.id.tv_grid_picker_header_input);
        backspaceButton = (ImageButton) headerView.findViewById(R.id.ibtn_grid_picker_header_backspace);
        // 选择器
        numberPad = (NumberPadView) parent.findViewById(R.id.npv_timer_picker_view);
    }

    private void setupListeners() {
        // Starts disabled because the input is empty.
        backspaceButton.setEnabled(false);
        // 数字点击事件由选择器的子视图去触发
        numberPad.setOnNumberKeyClickListener(this);
        numberPad.setOnAltKeyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // gpv_text_9 为确定按钮
                if (v.getId() == R.id.gpv_text_9) {
                    // Hides before notifying, so the listener sees the picker already GONE and can
                    // read getIime.
                    setVisibility(GONE);
                    if (selectListener != null) {
                        selectListener.onTimeSelected();
                    }
                }
            }
        });
        backspaceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one character; when that empties the input the button disables itself.
                if (inputBuilder.length() > 0) {
                    inputBuilder.delete(inputBuilder.length() - 1, inputBuilder.length());
                    if (inputBuilder.length() == 0) {
                        backspaceButton.setEnabled(false);
                    }
                }
                inputText.setText(inputBuilder);
            }
        });
        backspaceButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Clears the whole input at once; returning true stops a normal click from
                // following the long press.
                inputBuilder.delete(0, inputBuilder.length());
                inputText.setText(inputBuilder);
                backspaceButton.setEnabled(false);
                return true;
            }
        });
    }

    /**
     * 设置默认值
     */
    public void setInput(String defaultInput) {
        // Replaces any earlier input and makes the picker visible; the default is stored as given,
        // without the leading-zero strip or the two-digit limit that onClick applies.
        inputBuilder.delete(0, inputBuilder.length());
        if (!TextUtils.isEmpty(defaultInput)) {
            inputBuilder.append(defaultInput);
            backspaceButton.setEnabled(true);
        } else {
            backspaceButton.setEnabled(false);
        }
        inputText.setText(inputBuilder);
        setVisibility(VISIBLE);
    }

    /**
     * 返回输入的数字，时间选择结束时通过回调通知
     * {@link TimeSelectListener#onTimeSelected()}
     */
    public String getIime() {
        return inputBuilder.toString();
    }


    public void setOnSelcetTimeListener(TimeSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof Button)) {
            // 当前派发的click事件应该是Button类型
            return;
        }
        Button button = (Button) v;
        // Once two characters are stored, further digit presses are ignored until backspace
        // removes one.
        if (inputBuilder.length() <= 1) {
            // 由于这里我们只限制输入两位数字，所以可以这样判断
            inputBuilder.append(button.getText());
            String inputString = inputBuilder.toString();
            // 去掉前置0
            inputString = inputString.replaceAll("^(0+)", "");
            inputText.setText(inputString);
            // Rebuilds inputBuilder from the stripped text now shown, keeping the two in step.
            inputBuilder.delete(0, inputBuilder.length());
            inputBuilder.append(inputText.getText());
            if (inputBuilder.length() > 0) {
                backspaceButton.setEnabled(true);
            }
        }
    }
}
