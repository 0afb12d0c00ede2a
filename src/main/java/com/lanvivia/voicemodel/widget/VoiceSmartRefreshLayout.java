/*
 * SmartRefreshLayout preset with a DLRefreshHeader and automatic load-more, plus a single finish
 * method that ends whichever action the current state shows. Layout and touch dispatch are wrapped
 * so that an exception thrown inside the superclass is printed instead of propagating.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lornelia.cloud.app.messagenew.refresheader.DLRefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class VoiceSmartRefreshLayout extends SmartRefreshLayout {
    private Context context;

    public VoiceSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VoiceSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initHeader, which builds the header from this field.
        this.context = context;
        initHeader();
    }

    private void initHeader() {
        DLRefreshHeader header = new DLRefreshHeader(context);
        setRefreshHeader((RefreshHeader) header);
        setEnableAutoLoadMore(true);
    }

    /**
     * 结束刷新或者加载
     */
    public void finishRefreshOrLoad() {
        // Only the Loading state ends load-more. Any other state, including one where nothing is
        // running, goes to finishRefresh.
        if (getState() == RefreshState.Loading) {
            finishLoadMore();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
            // After an exception, the event is reported as not handled.
            return false;
        }
    }
}
