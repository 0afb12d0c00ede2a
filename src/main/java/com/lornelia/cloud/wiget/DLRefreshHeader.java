/*
 * A SmartRefreshLayout header that plays a frame animation inside a centered, inflated layout. The
 * animation starts when the state becomes PullDownToRefresh, and again in onStartAnimator.
 * onFinish schedules a stop one second later and reports 500 ms as the finish time. Every start
 * removes any pending stop first, so a stop queued by an earlier finish cannot cut a new refresh
 * short. The other callbacks do nothing.
 */
package com.lornelia.cloud.wiget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lornelia.cloud.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class DLRefreshHeader extends LinearLayout implements RefreshHeader {

    private View headerView;
    private ImageView animImage;
    private AnimationDrawable animation;
    /**
     * Posted on animImage with a delay. The single shared instance lets removeCallbacks cancel
     * exactly this pending stop.
     */
    private final Runnable stopAnimation = new Runnable() {
        @Override
        public void run() {
            animation.stop();
        }
    };


    public DLRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public DLRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DLRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.setGravity(Gravity.CENTER);
        // Because it is inflated with a null parent, the XML root's layout params are dropped, and
        // addView applies this LinearLayout's default params instead.
        this.headerView = LayoutInflater.from(context).inflate(R.layout.layout_dl_refresh_header, null);
        this.addView(headerView);
        this.animImage = headerView.findViewById(R.id.iv);
        this.animImage.setImageResource(R.drawable.anim_dl_refresh_header);
        // The image resource must be an AnimationDrawable, or this cast throws ClassCastException.
        this.animation = (AnimationDrawable) animImage.getDrawable();
    }

    /**
     * 获取视图
     */
    @NonNull
    @Override
    public View getView() {
        // Returns the LinearLayout itself, so the refresh layout measures and places this whole
        // view.
        return this;
    }

    /**
     * 获取变换方式
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    /**
     * 水平拖动
     */
    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    /**
     * This header never opens itself.
     */
    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        // Returning false reports that no automatic open was performed.
        return false;
    }

    /**
     * 拖动
     * @param isDragging isDragging
     * @param percent 百分比值
     * @param offset  位移像素
     * @param headerHeight Header高度
     * @param extendHeight 拉伸高度
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    /**
     * 开始动画
     * @param refreshLayout SmartRefreshLayout
     * @param headerHeight  Header高度
     * @param extendHeight  拉伸高度
     */
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        animImage.removeCallbacks(stopAnimation);
        animation.start();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    /**
     * 初始化
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel layout, int headerHeight, int extendHeight) {

    }

    /**
     * 状态改变，下拉刷新时开始动画
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only PullDownToRefresh is handled; any other state leaves the animation as it is.
        switch (newState) {
            case PullDownToRefresh:
                animImage.removeCallbacks(stopAnimation);
                animation.start();
                break;
        }
    }

    /**
     * 结束动画
     * @param refreshLayout SmartRefreshLayout
     * @param success       results Result
     * @return 完成动画所需时间
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        animImage.removeCallbacks(stopAnimation);
        // With the stop at 1000 ms and a reported finish of 500 ms, the animation keeps playing
        // for about half a second after the layout's finish period.
        animImage.postDelayed(stopAnimation,1000);
        return 500;
    }

    /**
     * 设置主题颜色
     *
     * @param colors 颜色
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * 是否支持水平拖动
     *
     * @return false
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
