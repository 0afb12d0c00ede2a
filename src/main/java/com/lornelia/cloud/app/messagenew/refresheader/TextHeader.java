/*
 * Minimal SmartRefresh header that shows only a centred label, which starts out with the
 * refreshing text. onStateChanged sets the label back to that text on None or PullUpToLoad.
 * onFinish swaps in a success or failure message and returns 200 ms, the pause before the layout
 * closes the header. The drag and animation callbacks are empty, so the label never shows how far
 * the user has pulled.
 */
package com.lornelia.cloud.app.messagenew.refresheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class TextHeader extends LinearLayout implements RefreshHeader {

    private TextView titleView;

    public TextHeader(Context context) {
        this(context, null);
    }

    public TextHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);

        titleView = new TextView(context);
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text is set at construction, so the header already reads as refreshing the first
        // time it appears, before any state callback.
        titleView.setText(context.getString(R.string.refreshing));

        // The minimum height of px60 keeps the single wrapped label from collapsing the header.
        setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.px60));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The finish message stays up until a later None or PullUpToLoad state resets it.
        if (success) {
            titleView.setText(getContext().getString(R.string.refresh_finish));
        } else {
            titleView.setText(getContext().getString(R.string.refresh_fail));
        }
        // The layout waits 200 milliseconds with the finish message showing before it closes the
        // header.
        return 200;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int refreshResult, int totalResult) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Every other state, including Refreshing, leaves the label alone. The None reset clears a
        // leftover finish message before the next cycle.
        switch (newState) {
            case None:
            case PullUpToLoad:
                titleView.setText(getContext().getString(R.string.refreshing));
                break;
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header in place in front of the content instead of moving with the
        // drag.
        return SpinnerStyle.FixedFront;
    }

    /**
     * This header does not open itself; the layout drives it.
     */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
