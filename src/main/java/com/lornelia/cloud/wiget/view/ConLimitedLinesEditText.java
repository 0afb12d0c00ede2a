package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 内容限制3行的编辑框
 */
public class ConLimitedLinesEditText extends AppCompatEditText {
    public static final int MAX_LINES = 3;

    public ConLimitedLinesEditText(Context context) {
        this(context, null);
    }

    public ConLimitedLinesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusOnInit();
        addLineLimitWatcher();
    }

    /**
     * 行数超出3行时，删除最后一个字符
     */
    private void addLineLimitWatcher() {
        // Enforces MAX_LINES by trimming after each change instead of blocking input.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText notifies this watcher again, so trimming repeats while the line count
                // still exceeds MAX_LINES.
                if (getLineCount() > MAX_LINES) {
                    removeLastChar();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void removeLastChar() {
        String content = getText().toString();
        // Only reached when there are more than three lines, so the content is never empty here.
        setText(content.substring(0, content.length() - 1));
        // Keeps the cursor at the end after the trim.
        setSelection(getText().length());
    }

    private void focusOnInit() {
        requestFocus();
    }
}
