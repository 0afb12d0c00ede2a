/*
 * Inflates a row of five step views plus a ProgressBar, hides the leading step views according to
 * a step count read once from XML, and lets callers push a progress value through setPercent. The
 * step count is fixed at construction, so showing a different count needs a new view.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lornelia.cloud.R;

public class AllCommentsProgressLayout extends LinearLayout {

    private final Context context;
    private final int stepMode;
    private ProgressBar progressBar;

    public AllCommentsProgressLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.comments_progress_layout);
        // Reads the first styleable attribute; when the XML omits it, the default 5 leaves every
        // step view visible.
        stepMode = typedArray.getInt(0, 5);
        typedArray.recycle();

        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(context).inflate(R.layout.view_comments_progress_layout, this);
        View view1 = findViewById(R.id.v_1);
        View view2 = findViewById(R.id.v_2);
        View view3 = findViewById(R.id.v_3);
        View view4 = findViewById(R.id.v_4);
        findViewById(R.id.v_5);
        progressBar = (ProgressBar) findViewById(R.id.pb_comments);
        // Step count N hides the first 5 − N views from the left: 1 hides v_1 to v_4, and 4 hides
        // only v_1. Values outside 1 to 5 match no case and hide nothing.
        switch (stepMode) {
            case 1:
                view1.setVisibility(GONE);
                view2.setVisibility(GONE);
                view3.setVisibility(GONE);
                view4.setVisibility(GONE);
                break;
            case 2:

                view1.setVisibility(GONE);
                view2.setVisibility(GONE);
                view3.setVisibility(GONE);
                break;
            case 3:

                view1.setVisibility(GONE);
                view2.setVisibility(GONE);
                break;
            case 4:

                view1.setVisibility(GONE);
                break;
            case 5:

                break;
        }
    }

    public void setPercent(int percent) {
        progressBar.setProgress(percent);
    }
}
