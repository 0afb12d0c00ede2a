/*
 * Header view for a pull-to-refresh layout that plays a frame animation while the list refreshes.
 * The constructor inflates the layout and keeps the image's AnimationDrawable. onStateChanged and
 * onStartAnimator start the animation, and onFinish schedules a delayed stop with the shared
 * stopAnimation runnable posted on the image view. Every start first cancels any pending stop, so
 * a new pull is not cut short by the stop queued when the previous refresh finished.
 */
package com.lornelia.cloud.app.messagenew.refresheader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.cloud.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's pull-to-refresh header for the SmartRefreshLayout 1.x lists (RootFragment): plays the
 * frame animation of com.lornelia.cloud.wiget.DLRefreshHeader, which is the same header for the
 * 2.x layout, from the pull until the refresh finishes.
 */
public class DLRefreshHeader extends LinearLayout implements RefreshHeader {

    private ImageView animImage;
    private AnimationDrawable animation;
    /**
     * Posted on animImage by onFinish and removed before every start, so a stop left over from an
     * earlier refresh never halts a running one.
     */
    private final Runnable stopAnimation = () -> {
        if (animation != null) {
            animation.stop();
        }
    };

    public DLRefreshHeader(Context context) {
        this(context, null);
    }

    public DLRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_dl_refresh_header, null);
        addView(headerView);
        animImage = headerView.findViewById(R.id.iv);
        animImage.setImageResource(R.drawable.anim_dl_refresh_header);
        // Null when the drawable resource is not a frame animation; every use checks for null, so
        // the header then shows a still image.
        animation = animImage.getDrawable() instanceof AnimationDrawable ? (AnimationDrawable) animImage.getDrawable() : null;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        animImage.removeCallbacks(stopAnimation);
        if (animation != null) {
            animation.start();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        animImage.removeCallbacks(stopAnimation);
        // The stop runs 1000 ms after finish, while the returned 500 ms is how long the layout
        // waits before closing the header, so the animation keeps playing while the header closes.
        animImage.postDelayed(stopAnimation, 1000);
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Starting on PullDownToRefresh plays the animation as soon as the user pulls, before a
        // release reaches onStartAnimator.
        if (newState == RefreshState.PullDownToRefresh && animation != null) {
            animImage.removeCallbacks(stopAnimation);
            animation.start();
        }
    }
}
