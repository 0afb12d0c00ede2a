/*
 * Svga image view for the voice-seat animation, with a shown/hidden flag. The first time show
 * runs, with no drawable set yet, it loads voice_seat_animation.svga through SvgaKit; on later
 * calls it restarts the loaded animation if it is not running. hide makes the view invisible and
 * stops the animation. Both act only when the flag changes, so repeated calls do nothing. Drawing,
 * drawable invalidation and background changes run inside try/catch, so an exception there is
 * printed rather than thrown.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.ViewUtil;

/**
 * Description: 播放语音座位 Svga 动画的视图，绘制时的异常会被捕获
 */
public class VoiceView extends FixSvgaImageView {
    private static final String TAG = "VoiceView";
    private FrameAnimation animator;

    /**
     * Set only by show and hide and not updated by other visibility changes, so isVoiceVisible can
     * differ from getVisibility.
     */
    private boolean visible;

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public VoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * @param visible 是否让 voice view 显示
     */
    public void setVoiceVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    public boolean isVoiceVisible() {
        return visible;
    }

    /**
     * 让 voice view 显示工作状态动画
     */
    public void show() {
        if (!visible) {
            visible = true;
            // getDrawable stays null until the first load has set a drawable, which is what
            // chooses between loading and restarting.
            if (getDrawable() == null) {
                //首次播放时加载 svga
                SvgaKit.getInstance().loadAssetSvga("voice_seat_animation.svga", this);
            } else if (!isAnimating()) {
                //之前播放过 svga，重新开始播放
                startAnimation();
            }
            ViewUtil.setGone(false, VoiceView.this);
        }
    }

    /**
     * 隐藏 voice view 并停止动画
     */
    public void hide() {
        if (visible) {
            visible = false;
            // INVISIBLE keeps the view's layout space, so hiding it does not shift its neighbors.
            setVisibility(INVISIBLE);
            stopAnimation();
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        try {
            super.invalidateDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "invalidateDrawable error %s", e.toString());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing 0 removes the background drawable when the view leaves the window.
        setBackgroundResource(0);
        if (animator != null) {
            animator.pauseAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        try {
            super.setBackground(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int[] obtainResourceIds(@ArrayRes int resourceId) {
        TypedArray typedArray = getResources().obtainTypedArray(resourceId);
        int length = typedArray.length();
        int[] resourceIds = new int[length];
        for (int i = 0; i < length; i++) {
            resourceIds[i] = typedArray.getResourceId(i, -1);
        }
        typedArray.recycle();
        return resourceIds;
    }
}
