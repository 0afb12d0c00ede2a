package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * Refresh header: a round progress indicator that grows and turns with the pull, spins while
 * refreshing and hides again on reset.
 */
public class ProgressLayout extends FrameLayout implements IHeaderView {
    private final ProgressBar progressBar;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    /** Pulling down: fraction of the header height reached. */
    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(View.VISIBLE);
        float scale = Math.min(1f, fraction);
        progressBar.setScaleX(scale);
        progressBar.setScaleY(scale);
        progressBar.setAlpha(scale);
        progressBar.setRotation(fraction * 360f);
    }

    /** Released before or after refreshing: follows the header back. */
    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        onPullingDown(fraction, maxHeadHeight, headHeight);
    }

    /** Refreshing starts. */
    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setScaleX(1f);
        progressBar.setScaleY(1f);
        progressBar.setAlpha(1f);
    }

    /** Refreshing ends: nothing to play, the layout may close at once. */
    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        if (animEndListener != null) {
            animEndListener.onAnimEnd();
        }
    }

    /** Back to the closed state. */
    @Override
    public void reset() {
        progressBar.setRotation(0f);
        progressBar.setVisibility(View.GONE);
    }
}
