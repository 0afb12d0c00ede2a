/*
 * A ScrollView that forwards every scroll offset change to one optional listener.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * desc  : 自定义scrollview  添加监听
 */
public class DlScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public DlScrollView(Context context) {
        this(context, null);
    }

    public DlScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DlScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the view's own scroll handling is done before the listener runs.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; null stops callbacks.
     */
    public void setOnScrollChanged(OnScrollChangedListener l) {
        scrollListener = l;
    }

    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

}
