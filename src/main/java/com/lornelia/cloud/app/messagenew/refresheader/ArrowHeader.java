/*
 * Pull-to-refresh header for the SmartRefresh layout that shows, in one row, a loading image, a
 * down arrow, a small spacer and a status label. The layout calls onStateChanged as the drag
 * progresses. Pulling or idle shows the arrow pointing down, passing the release point turns it
 * 180 degrees, and refreshing swaps the arrow for the loading image. onFinish then sets a success
 * or failure message and returns 500 ms. The other callbacks are empty, so drag distance never
 * changes the view.
 */
package com.lornelia.cloud.app.messagenew.refresheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ArrowHeader extends LinearLayout implements RefreshHeader {

    private TextView titleView;
    private ImageView arrowView;
    /**
     * Nothing hides this in initViews, so it sits visible beside the arrow until the first None or
     * PullDownToRefresh state hides it.
     */
    private ImageView loadingView;

    public ArrowHeader(Context context) {
        this(context, null);
    }

    public ArrowHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        arrowView = new ImageView(context);
        loadingView = new ImageView(context);
        ImageLoader.loadImage(context, loadingView, R.mipmap.refresh_loading);
        arrowView.setImageResource(R.mipmap.arrow_refresh_down);
        // The LinearLayout default is horizontal, so children run left to right in the order
        // added: loading image, arrow, a px10 spacer, then the title. Both icons are px56 square.
        addView(loadingView, context.getResources().getDimensionPixelOffset(R.dimen.px56), context.getResources()
                .getDimensionPixelOffset(R.dimen.px56));
        addView(arrowView, context.getResources().getDimensionPixelOffset(R.dimen.px56), context.getResources()
                .getDimensionPixelOffset(R.dimen.px56));
        addView(new View(context), context.getResources().getDimensionPixelOffset(R.dimen.px10), context.getResources()
                .getDimensionPixelOffset(R.dimen.px10));
        addView(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The minimum height keeps the header at least px110 tall even though its children only
        // wrap their content.
        setMinimumHeight(getContext().getResources().getDimensionPixelOffset(R.dimen.px110));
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
        if (success) {
            titleView.setText(getContext().getString(R.string.refresh_finish));
        } else {
            titleView.setText(getContext().getString(R.string.refresh_fail));
        }
        // This 500 is the delay in milliseconds that the layout waits, with the finish message
        // showing, before it closes the header.
        return 500;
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
        // Any state not listed leaves the views as they are.
        switch (newState) {
            case ReleaseToRefresh:
                titleView.setText(getContext().getString(R.string.release_to_refresh));
                // animate() tweens to an absolute angle, so repeated ReleaseToRefresh calls stay
                // at 180 and the branch below brings it back to 0.
                arrowView.animate().rotation(180);
                break;
            case Refreshing:
                titleView.setText(getContext().getString(R.string.refreshing));
                loadingView.setVisibility(VISIBLE);
                arrowView.setVisibility(GONE);
                break;
            // None shares this branch, so an idle header is put back to the down arrow with the
            // loading image hidden, ready for the next pull.
            case None:
            case PullDownToRefresh:
                titleView.setText(getContext().getString(R.string.pull_down_to_refresh));
                arrowView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                arrowView.animate().rotation(0);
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
