/*
 * Caps the list's measured height at a size read from layout attributes. The two constructors that
 * take an AttributeSet read that size once, the context-only constructor leaves it at 0, and each
 * measure pass then swaps the height spec for an upper bound when the size is positive.
 */
package com.lornelia.cloud.app.accountassistant.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.support.v7.widget.RecyclerView;

import com.lornelia.cloud.R;

/**
 * 最大高度限制
 */

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Cap in pixels. 0 or any negative value means no cap.
     */
    private int maxHeight = 0;
    private void readAttributes(Context context,AttributeSet attributeSet){
        // Reads the first attribute of the MaxHeightRecyclerView styleable as a layout dimension
        // and keeps the current value when it is absent. A match_parent or wrap_content value
        // comes back negative and so leaves the list uncapped.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet,R.styleable.MaxHeightRecyclerView);
        maxHeight= attributes.getLayoutDimension(0, maxHeight);
        attributes.recycle();
    }
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        readAttributes(context,attrs);
    }
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The spec from the parent is discarded here. With a 300px cap, 500px of content measures
        // 300px tall and scrolls.
        if(maxHeight>0){
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
