package com.lornelia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that does not scroll by itself: it is as tall as all its rows, so that it
 * can sit inside a ScrollView with the rest of the cloud-PC screen.
 */
public class ScrollDisabledExpandableListView extends ExpandableListView {

    public ScrollDisabledExpandableListView(Context context) {
        super(context);
    }

    public ScrollDisabledExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollDisabledExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
