/*
 * Draws a pill-shaped on/off toggle whose ball the user can drag. The constructor reads colors and
 * the border width from styled attributes and then builds the three paints. onSizeChanged derives
 * the radii, the two rectangles and the ball position from the view size, and onDraw paints the
 * outer pill, the inset inner pill and the ball, in that order. Dragging moves ballX directly.
 * Lifting the finger picks the state by which half of the view the finger is over, recolors the
 * paints through setOpenState and reports to the listener. The open flag, ballX and the two
 * background paints are state written by both setOpenState and the touch path.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanvivia.voicemodel.R;

public class SwitchView extends View {
    //************        自定义属性值        ************
    private int strokeWidth;  //控件背景外圈边线宽度
    private int strokeColor; //控件背景的边线颜色
    private int ballColor;  //小球的颜色

    private int closeColor;  //控件背景的关闭颜色
    private int openColor;  //控件背景的开启颜色

    //*************       控件的宽高 圆角     **********
    private final static int DEFAULT_HEIGHT = 60;
    private final static int DEFAULT_WIDTH = 120;
    private int viewHeight;
    private int viewWidth;

    /**
     * Half the view height. It is the outer pill's corner radius, the ball's center y and the
     * smallest allowed ballX.
     */
    private int radius;        //背景圆角半径
    private Paint outerPaint;  //外圈背景的画笔
    private Paint innerPaint;  //内圈背景的画笔
    private Paint ballPaint; //小球的画笔
    private RectF outerRect;  //外圈背景 矩形区域
    private RectF innerRect;  //内圈背景 矩形区域


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //指定控件的默认宽高
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize;
        int hSize;
        // AT_MOST is treated like UNSPECIFIED, so the default is forced as EXACTLY even past the
        // parent's limit. For example, wrap_content at density 2 becomes exactly 240 px wide and
        // 120 px high.
        if (wMode == MeasureSpec.AT_MOST || wMode == MeasureSpec.UNSPECIFIED) {
            wSize = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_WIDTH, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        } else {
            wSize = widthMeasureSpec;
        }

        if (hMode == MeasureSpec.AT_MOST || hMode == MeasureSpec.UNSPECIFIED) {
            hSize = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_HEIGHT, getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        } else {
            hSize = heightMeasureSpec;
        }

        super.onMeasure(wSize, hSize);
    }

    //radius和innerRadius 在 onSizeChanged 中赋值
    private int innerRadius;   //内圆的半径
    /**
     * Horizontal center of the ball in pixels, kept between radius and viewWidth - radius by both
     * the touch path and setOpenState.
     */
    private float ballX;
    private OpenStateListener listener;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;

        radius = viewHeight / 2;
        innerRadius = (viewHeight - 2 * strokeWidth) / 2;

        // Every size change puts the ball at the end that matches the open state.
        ballX = open ? viewWidth - radius : radius;

        // The rectangles are rebuilt from the new size, and onDraw relies on them having been set
        // by a size change before the first draw.
        outerRect = new RectF(0, 0, viewWidth, viewHeight);
        innerRect = new RectF(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取TypedArray对象
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchView, defStyleAttr, R.style.def_switch_view);
        // getIndexCount covers only attributes that received a value from XML, the default style
        // or the theme. Any color left unset stays 0, which is fully transparent, and an unset
        // strokeWidth stays 0, which gives no visible border.
        int n = ta.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.SwitchView_switch_bg_close_color) {
                closeColor = ta.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.SwitchView_switch_bg_open_color) {
                openColor = ta.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.SwitchView_switch_bg_strock_width) {
                strokeWidth = ta.getDimensionPixelOffset(attr, 0);
            } else if (attr == R.styleable.SwitchView_switch_strock_color) {
                strokeColor = ta.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.SwitchView_switch_ball_color) {
                ballColor = ta.getColor(attr, Color.BLACK);
            }
        }
        ta.recycle();

        // Must run after the attribute loop, since each paint copies its color when created. The
        // starting colors give the closed look.
        initPaints();
    }

    private void initPaints() {
        //内圈背景画笔
        innerPaint = createPaint(closeColor, 0, Paint.Style.FILL, 0);
        //小球画笔
        ballPaint = createPaint(ballColor, 0, Paint.Style.FILL, 0);
        //外圈背景画笔
        outerPaint = createPaint(strokeColor, 0, Paint.Style.FILL, 0);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        drawBackground(canvas);
        //绘制小球
        drawBall(canvas);
    }

    private void drawBall(Canvas canvas) {
        canvas.drawCircle(ballX, radius, innerRadius, ballPaint);
    }

    /**
     * Both pills are filled, and the inner one is drawn over the outer one inset by strokeWidth,
     * so only a ring of outerPaint's color shows as the border.
     */
    private void drawBackground(Canvas canvas) {
        //外部的矩形
        canvas.drawRoundRect(outerRect, radius, radius, outerPaint);
        //内部的矩形
        canvas.drawRoundRect(innerRect, innerRadius, innerRadius, innerPaint);
    }

    /**
     * All three callers pass FILL style with textSize 0 and strokeWidth 0. The strokeWidth
     * parameter here shadows the field of the same name.
     */
    private Paint createPaint(int color, int textSize, Paint.Style style, int strokeWidth) {
        Paint borderPaint = new Paint();
        borderPaint.setColor(color);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setDither(true);
        borderPaint.setTextSize(textSize);
        borderPaint.setStyle(style);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        return borderPaint;
    }

    /**
     * Every event is consumed by returning true and followed by a redraw. ACTION_DOWN only has to
     * be accepted so that the later MOVE and UP events arrive.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // The finger's x is truncated and clamped into [radius, viewWidth - radius]. With
                // width 240 and radius 60, x 10 puts the ball at 60 and x 300 puts it at 180.
                int xMove = (int) event.getX();
                if (xMove < radius) {
                    xMove = radius;
                }
                ballX = xMove > viewWidth - radius ? viewWidth - radius : xMove;
                break;
            case MotionEvent.ACTION_UP:
                // Only the release point counts, not how far the ball was dragged: with width 240,
                // an UP at x 121 opens and one at x 120 closes. The listener is told on every
                // release, even when the state did not change.
                if ((int) event.getX() > viewWidth / 2) {
                    setOpenState(true);
                } else {
                    setOpenState(false);
                }
                if (listener != null) {
                    listener.onStateChanged(open);
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Starts false, so the switch begins closed, which matches the initial paint colors.
     */
    private boolean open;

    /**
     * Open uses openColor for both border and fill. Closed uses strokeColor and closeColor. It
     * does not call the listener or invalidate; the touch path redraws afterwards. A call made
     * before layout has its ball position recomputed from the state by onSizeChanged.
     */
    public void setOpenState(boolean open) {
        this.open = open;
        ballX = this.open ? viewWidth - radius : radius;
        int strokecolor = this.open ? openColor : strokeColor;
        // This local shadows the field, so the field is reached as SwitchView.this.openColor. The
        // local holds the inner fill color.
        int openColor = this.open ? SwitchView.this.openColor : closeColor;
        outerPaint.setColor(strokecolor);
        innerPaint.setColor(openColor);
    }


    public interface OpenStateListener {
        /**
         * 状态改变时候的回调
         *
         * @param opened true 开 false 关
         */
        void onStateChanged(boolean opened);
    }

    public void setListener(OpenStateListener listener) {
        this.listener = listener;
    }

}
