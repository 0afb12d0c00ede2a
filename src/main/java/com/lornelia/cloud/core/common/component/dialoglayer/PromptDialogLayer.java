/*
 * A DialogLayer that inflates a prompt layout with a title, a content line and two buttons, and
 * keeps references to those four views. Both constructors call initViews, so the fields are set
 * before any setter runs. Button listeners go straight to the two button views. setTextById first
 * hands each call to DialogLayer, then updates whichever of the four views the id names.
 */
package com.lornelia.cloud.core.common.component.dialoglayer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.support.DrawableUtils;

public class PromptDialogLayer extends DialogLayer {
    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView negativeView;

    public PromptDialogLayer(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Both buttons get a pressed-state background from DrawableUtils with the same numeric and
     * color arguments; only the last argument differs, 0 for the negative button and 1 for the
     * positive one.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_prompt_dialog, this);
        titleView = findViewById(R.id.tv_prompt_title);
        contentView = findViewById(R.id.tv_prompt_content);
        negativeView = findViewById(R.id.tv_prompt_negative);
        positiveView = findViewById(R.id.tv_prompt_positive);
        negativeView.setBackground(DrawableUtils.createPressedSelector(getContext(),
                8.0F, Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), 0));
        positiveView.setBackground(DrawableUtils.createPressedSelector(getContext(),
                8.0F, Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), 1));
    }

    @Override
    public void setIntById(int id, int num) {
        super.setIntById(id, num);
    }

    @Override
    public void setNegativeBtnListener(View.OnClickListener clickListener) {
        negativeView.setOnClickListener(clickListener);
    }

    @Override
    public void setPositiveBtnListener(View.OnClickListener clickListener) {
        positiveView.setOnClickListener(clickListener);
    }

    /**
     * Button texts are set as given, even when empty. Title and content are hidden with GONE when
     * the text is null or empty, since TextUtils.isEmpty is true for both, and are shown again
     * with the new text otherwise. Ids other than these four only reach the superclass.
     */
    @Override
    public void setTextById(int id, String text) {
        super.setTextById(id, text);
        if (id == R.id.tv_prompt_positive) {
            positiveView.setText(text);
        } else if (id == R.id.tv_prompt_negative) {
            negativeView.setText(text);
        } else if (id == R.id.tv_prompt_title) {
            if (!TextUtils.isEmpty(text)) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(text);
            } else {
                titleView.setVisibility(GONE);
            }
        } else if (id == R.id.tv_prompt_content) {
            if (!TextUtils.isEmpty(text)) {
                contentView.setVisibility(VISIBLE);
                contentView.setText(text);
            } else {
                contentView.setVisibility(GONE);
            }
        }
    }

    public PromptDialogLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
}
