/*
 * Refresh header for SmartRefreshLayout that draws and animates nothing. Each callback has an
 * empty body, getView and getSpinnerStyle return null, onFinish returns 0 and horizontal drag is
 * reported as unsupported. The three constructors only pass their arguments on to FrameLayout.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Description: 刷新头部（空实现）
 */
public class VoiceRefreshHead extends FrameLayout implements RefreshHeader {
    public VoiceRefreshHead(@NonNull Context context) {
        super(context);
    }

    public VoiceRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        return null;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return null;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onHorizontalDrag(float frac, int scrollY, int heightDiff) {

    }

    @Override
    public void onMoving(boolean aBoolean, float frac, int scrollY, int heightDiff, int maxDragY) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int scrollY, int heightDiff) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int scrollY, int heightDiff) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int scrollY, int heightDiff) {

    }

    /**
     * SmartRefreshLayout treats the returned value as a delay in milliseconds before it closes the
     * header, so 0 means it does not wait.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    /**
     * Returning false tells the layout that this header does not handle horizontal drags.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
