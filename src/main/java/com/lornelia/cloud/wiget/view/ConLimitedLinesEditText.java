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
     * 行数超出3行时，删除最后输入的字符
     */
    private void addLineLimitWatcher() {
        // Enforces MAX_LINES by trimming after each change instead of blocking input.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText notifies this watcher again, with the whole text as inserted, so trimming
                // repeats from the end while the line count still exceeds MAX_LINES.
                if (getLineCount() > MAX_LINES) {
                    removeLastChar(count > 0 ? start + count : s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void removeLastChar(int end) {
        String content = getText().toString();
        // Only reached when there are more than three lines, so end is never 0 here.
        setText(content.substring(0, end - 1) + content.substring(end));
        // Keeps the cursor where the removed character was, or at the end when the nested trims
        // cut the text shorter.
        setSelection(Math.min(end - 1, getText().length()));
    }

    private void focusOnInit() {
        requestFocus();
    }
}
