/*
 * Draws a four-step progress indicator made of step markers, three connecting lines and three step
 * captions from an inflated layout. setCurrentStep picks a state for each marker: finished markers
 * get a 16 dp complete icon, the active one a 24 dp in-progress icon, and pending ones a 16 dp
 * default icon. Lines turn blue once passed, and captions switch between dark, blue and gray.
 * Colours are resolved once in the constructor, while the marker helpers fetch their icons on each
 * call.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.dlbaselib.util.DisplayUtil;

public class CancellationProcessLayout extends LinearLayout {

    private final Context context;

    private View firstStep;
    private View secondStep;
    private View thirdStep;
    private View fourthStep;

    private View firstLine;
    private View secondLine;
    private View thirdLine;

    private TextView secondStepText;
    private TextView thirdStepText;
    private TextView fourthStepText;

    private final Drawable completeDrawable;
    private final Drawable defaultDrawable;
    private final Drawable progressingDrawable;

    private final int colorDark;
    private final int colorGray;
    private final int colorBlue;

    public CancellationProcessLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        completeDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_complete_progress);
        defaultDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_default_progress);
        progressingDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_progressing);

        // Dark marks finished captions, blue marks the active caption and passed lines, and gray
        // marks the pending caption and line.
        colorDark = ContextCompat.getColor(getContext(), R.color.cl_33);
        colorGray = ContextCompat.getColor(getContext(), R.color.cl_c4c4c4);
        colorBlue = ContextCompat.getColor(getContext(), R.color.cl_3781FF);

        this.context = context;
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_cancellation_progress, this);

        firstStep = findViewById(R.id.v_first_step);
        secondStep = findViewById(R.id.v_second_step);
        thirdStep = findViewById(R.id.v_third_step);
        fourthStep = findViewById(R.id.v_fourth_step);

        firstLine = findViewById(R.id.v_first_line);
        secondLine = findViewById(R.id.v_second_line);
        thirdLine = findViewById(R.id.v_third_line);

        secondStepText = (TextView) findViewById(R.id.tv_second_step);
        thirdStepText = (TextView) findViewById(R.id.tv_third_step);
        fourthStepText = (TextView) findViewById(R.id.tv_fourth_step);
    }

    /**
     * Paints a connecting line the same blue held in colorBlue, looking the colour up again from
     * context.
     */
    private void setLineComplete(View line) {
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.cl_3781FF));
    }

    /**
     * 设置为步骤完成
     */
    private void setStepComplete(View view) {
        // LayoutParams here is LinearLayout's, so each marker must sit in a LinearLayout for this
        // cast. Resizing to 16 dp lets a marker shrink back after having been the 24 dp active
        // one.
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = DisplayUtil.dp2px(context, 16.0F);
        params.height = DisplayUtil.dp2px(context, 16.0F);
        view.setLayoutParams(params);
        view.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_complete_progress));
    }

    /**
     * 步骤未开始
     */
    private void setStepDefault(View view) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = DisplayUtil.dp2px(context, 16.0F);
        params.height = DisplayUtil.dp2px(context, 16.0F);
        view.setLayoutParams(params);
        view.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_default_progress));
    }

    /**
     * The active marker is enlarged to 24 dp, one and a half times the 16 dp finished or pending
     * markers.
     */
    private void setStepProgressing(View view) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.width = DisplayUtil.dp2px(context, 24.0F);
        params.height = DisplayUtil.dp2px(context, 24.0F);
        view.setLayoutParams(params);
        view.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_progressing));
    }

    /**
     * Takes the zero-based index of the active step: 3 completes the first three markers and
     * activates the fourth, and 2 completes two and activates the third. Cases 3 and 2 each set
     * all four markers, all three lines and the three captions, so either one overrides whatever
     * an earlier call drew.
     */
    public void setCurrentStep(int steps) {
        switch (steps) {
            case 3:
                setStepComplete(firstStep);
                setStepComplete(secondStep);
                setStepComplete(thirdStep);
                setStepProgressing(fourthStep);

                setLineComplete(firstLine);
                setLineComplete(secondLine);
                setLineComplete(thirdLine);

                secondStepText.setTextColor(colorDark);
                thirdStepText.setTextColor(colorDark);
                fourthStepText.setTextColor(colorBlue);
                break;
            case 2:
                setStepComplete(firstStep);
                setStepComplete(secondStep);
                setStepProgressing(thirdStep);
                setStepDefault(fourthStep);

                setLineComplete(firstLine);
                setLineComplete(secondLine);
                thirdLine.setBackgroundColor(colorGray);

                secondStepText.setTextColor(colorDark);
                thirdStepText.setTextColor(colorBlue);
                fourthStepText.setTextColor(colorGray);
                break;
            // Step 1 only completes the first marker and line and activates the second marker. It
            // leaves the other markers, lines and captions as they were, then falls through to the
            // empty default. Any other value changes nothing.
            case 1:
                setStepComplete(firstStep);
                setStepProgressing(secondStep);

                setLineComplete(firstLine);
            default:
                break;
        }
    }
}
