/*
 * Draws a bitmap on a transparent SurfaceView stacked above the window and fades it in and out in
 * a loop. When the surface is created, a RenderThread starts. It repeatedly locks the canvas,
 * clears it and draws the bitmap stretched over the whole surface, with an alpha that follows a
 * sine wave. The thread stops once surfaceDestroyed clears surfaceReady. setBlickSrc swaps the
 * bitmap from the caller's thread while the render thread reads it every frame. The BaseUiView
 * methods convert sizes and padding between design units and screen pixels through DimenUtil, and
 * a BaseFlash, when set, draws around the regular onDraw.
 */
package com.ralveria.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.ralveria.ui.flash.BaseFlash;
import com.ralveria.ui.baseUi.BaseUiView;
import com.ralveria.ui.baseUi.DimenUtil;

/**
 * 闪烁View
 */

public class BlinkView extends SurfaceView implements BaseUiView {
    private boolean focused = false;
    private boolean selected = false;
    private BaseFlash flash; //可为空
    private Bitmap blinkBitmap; //可为空
    /**
     * Set on surface creation and cleared on destruction; the render loop checks it before every
     * frame, so clearing it ends the loop after the current frame.
     */
    private boolean surfaceReady;
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            //执行绘制
            RenderThread renderThread = new RenderThread();
            // Each surface creation starts its own thread, which keeps drawing only while
            // surfaceReady stays true.
            renderThread.start();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
        }
    };

    public BlinkView(Context context) {
        super(context);
        init();
    }

    public BlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BlinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 设置图片
     */
    public void setBlickSrc(int resId) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
        // The field is nulled before the old bitmap is recycled, so the render loop, which skips
        // null, stops picking it up; the decoded bitmap is stored only after that.
        Bitmap old = blinkBitmap;
        blinkBitmap = null;
        if(null != old) {
            old.recycle();
        }
        blinkBitmap = bmp;
    }

    private void init() {
        //该SurfaceView置于最上层
        setZOrderOnTop(true);
        // 设置为透明格式
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        // 绑定SurfaceHolder.Callback回调
        getHolder().addCallback(surfaceCallback);

        // Reapplies the padding read from the layout attributes through setPaddings, which treats
        // those values as design units and rescales them to screen pixels.
        setPaddings(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public ViewGroup.LayoutParams getMLayoutParams() {
        // The getM* accessors return the current layout values converted from screen pixels to
        // design units, the inverse of what the setters apply.
        return DimenUtil.toDesignParams(getLayoutParams());
    }

    @Override
    public int getMPaddingBottom() {
        return DimenUtil.toDesignPx(getPaddingBottom());
    }

    @Override
    public int getMPaddingLeft() {
        return DimenUtil.toDesignPx(getPaddingLeft());
    }

    @Override
    public int getMPaddingRight() {
        return DimenUtil.toDesignPx(getPaddingRight());
    }

    @Override
    public int getMPaddingTop() {
        return DimenUtil.toDesignPx(getPaddingTop());
    }

    @Override
    public int getMHeight() {
        return DimenUtil.toDesignPx(getHeight());
    }

    @Override
    public int getMWidth() {
        return DimenUtil.toDesignPx(getWidth());
    }

    @Override
    public void setMLayoutParams(ViewGroup.LayoutParams mLayoutParams) {
        setLayoutParams(DimenUtil.toScreenParams(mLayoutParams));
    }

    @Override
    public void setMFocus(boolean focused) {
        // Only the local flag changes; the platform focus state is untouched, and any focus
        // listener is called directly with the new value.
        this.focused = focused;
        View.OnFocusChangeListener onFocusChangeListener = getOnFocusChangeListener();
        if (onFocusChangeListener != null)
            onFocusChangeListener.onFocusChange(this, this.focused);
    }

    @Override
    public boolean isFocus() {
        return this.focused;
    }

    @Override
    public boolean isMSelected() {
        return selected;
    }

    @Override
    public void setMSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setPaddings(int left, int top, int right, int bottom) {
        setPadding(DimenUtil.toScreenPx(left), DimenUtil.toScreenPx(top), DimenUtil.toScreenPx(right), DimenUtil.toScreenPx(bottom));
    }

    /**
     * 闪烁效果绘制线程
     */
    private class RenderThread extends Thread {
        // 1500ms周期对应的系数(1500 / 2π)
        private static final double PERIOD_MS_FACTOR = 238.73241463784302;
        private SurfaceHolder holder;
        private Paint paint;
        private long startTime = 0;

        public RenderThread() {
            holder = getHolder();
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        @Override
        public void run() {
            // Frames are drawn back to back with no delay; the blink timing comes from the clock
            // in computeAlpha, not from the frame rate.
            while (surfaceReady) {
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas();
                    if (blinkBitmap != null && canvas != null) {
                        // CLEAR resets every pixel to fully transparent, so the semi-transparent
                        // bitmap from the previous frame does not build up under the new one.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        paint.setAlpha(computeAlpha());
                        canvas.drawBitmap(blinkBitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting in finally releases the locked canvas even when drawing throws;
                    // while the bitmap is null the canvas is posted unchanged.
                    if (canvas != null)
                        holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /**
         * 计算闪烁效果的alpha
         */
        private int computeAlpha() {
            // A startTime of 0 marks the first call on this thread, so each new RenderThread
            // begins its cycle invisible.
            if (0 == startTime) {
                //第一次执行时，返回0，不显示
                startTime = System.currentTimeMillis();
                return 0;
            }
            //经过时间(单位为毫秒）
            long timeElapsed = System.currentTimeMillis() - startTime;

            // The quarter-turn shift starts the wave at its minimum: at 0 ms the radian is -π/2
            // and alpha is 0, at 750 ms it is 750 / 238.73 - π/2 = π/2 and alpha is 255, and at
            // 1500 ms alpha is back to 0.
            double radian = timeElapsed / PERIOD_MS_FACTOR - Math.PI / 2;
            float sin = (float) Math.sin(radian);
            // Maps sin from [-1, 1] onto [0, 255]; for example sin 0 gives 0.5 * 255, truncated to
            // 127.
            return (int) ((sin / 2f + 0.5f) * 255f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The flash overlay goes beneath the view's own content and the flash itself above it.
        if (flash != null)
            flash.drawOverlay(canvas);
        super.onDraw(canvas);
        if (flash != null)
            flash.draw(canvas);
    }

    @Override
    public void setFlash(BaseFlash flash) {
        this.flash = flash;
    }
}
