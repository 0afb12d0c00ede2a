/*
 * A LinearLayout that fills itself with the progress-bar layout in each of its three constructors
 * and lets callers show a message in that layout's text view through setText.
 */
package com.lornelia.cloud.core.common.component.dialoglayer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;

public class DLProgressbarLayer extends LinearLayout {
    public DLProgressbarLayer(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_progress_bar, this);
    }

    /**
     * Looks the text view up again on every call, sets the text and forces it visible, so one call
     * both changes and reveals the message.
     */
    public void setText(String text) {
        TextView tvText = findViewById(R.id.tv_progress_text);
        tvText.setText(text);
        tvText.setVisibility(VISIBLE);
    }

    public DLProgressbarLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DLProgressbarLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
