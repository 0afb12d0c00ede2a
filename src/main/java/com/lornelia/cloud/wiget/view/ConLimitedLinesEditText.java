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
    private boolean trimming;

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
                // Each removal notifies this watcher again; those nested calls return at once. The
                // loop takes back the inserted characters from the last one while the line count
                // still exceeds MAX_LINES, then trims from the end.
                if (trimming) {
                    return;
                }
                trimming = true;
                int end = count > 0 ? start + count : s.length();
                while (getLineCount() > MAX_LINES) {
                    removeLastChar(end > start ? end-- : getText().length());
                }
                trimming = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void removeLastChar(int end) {
        // Only reached when there are more than three lines, so end is never 0 here.
        getText().delete(end - 1, end);
        // Keeps the cursor where the removed character was.
        setSelection(Math.min(end - 1, getText().length()));
    }

    private void focusOnInit() {
        requestFocus();
    }
}
