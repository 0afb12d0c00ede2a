/*
 * Draws a horizontal scale of evenly spaced tick marks over an optional background bitmap, with a
 * draggable thumb bitmap that snaps to the nearest tick. Attributes are read once at construction
 * into bitmaps, paints and render types. onLayout then turns the view width, scaleCount and
 * thumbRadius into tick points, and on the first pass it places the thumb at defaultIndex. Touch
 * events move thumbX directly while dragging. A release or a short tap hands an x position to
 * animateThumbTo, which picks the tick index, animates thumbX there and reports the index to the
 * listener when the animation ends. onDraw paints background, ticks and thumb in that order, so
 * the thumb stays on top.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectScaleView extends View {

    /*默认刻度总数,根据需要可自定义或设置接口*/
    private int scaleCount = 10;
    /**
     * Scratch reference used while building points; each tick gets a fresh Point, so entries in
     * points are not shared with each other.
     */
    private Point tempPoint;
    /**
     * Pixel gap between neighbouring ticks, computed in onLayout with integer division;
     * animateThumbTo divides by it to find the nearest tick.
     */
    private int itemSpacing;
    private Paint linePaint;
    /**
     * Tick positions rebuilt on every layout, one per scale step from left to right; the index
     * into this list is the value reported to the listener.
     */
    private final List<Point> points = new ArrayList<>();
    private Paint bitmapPaint;
    private Paint thumbPaint;
    private Bitmap backgroundBitmap;
    private Bitmap thumbBitmap;
    /**
     * Render type: 2 for a bitmap drawable, 3 for a layer drawable rasterised to a fixed size, 4
     * for none; only 2 and 3 draw anything.
     */
    private int backgroundType = 4;
    /**
     * Same codes for the thumb, where 3 means a gradient drawable rasterised to 22 x 22 dp.
     */
    private int thumbType = 4;

    /**
     * thumb水平坐标
     */
    private int thumbX = -1;
    /**
     * thumb垂直坐标
     */
    private int centerY = 0;

    /**
     * 线条颜色
     */
    private int lineColor;
    /*默认thumb所在的位置*/
    private int defaultIndex = 0;
    /*thumb的半径*/
    private int thumbRadius;
    /*背景，上下坐标*/
    private int bitmapTop;
    /*线条长度*/
    private int lineLength;
    //动画插值器
    private TimeInterpolator interpolator = null;
    /**
     * Last x seen during the gesture; ACTION_MOVE advances it so each move adds only the delta
     * since the previous event.
     */
    private int downX;
    private int downY;
    /**
     * Set on ACTION_DOWN only when the press lands on the thumb; it decides whether the gesture
     * drags the thumb or counts as a tap.
     */
    private boolean dragging = false;
    private OnScaleSelectionListener listener;

    public SelectScaleView(Context context) {
        this(context, null);
    }

    public SelectScaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectScaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 设置总刻度数
     *
     * @param scaleCount   总刻度数
     * @param defaultIndex 默认刻度
     */
    public void setScaleCountAndIndex(int scaleCount, int defaultIndex) {
        // Negative values leave the current scale untouched; defaultIndex also has to be below
        // scaleCount because onLayout reads points.get(defaultIndex).
        if (scaleCount < 0 || defaultIndex < 0) {
            return;
        }
        this.scaleCount = scaleCount;
        this.defaultIndex = defaultIndex;
        // Leads to onLayout rebuilding the points; thumbX keeps its position once set, so
        // defaultIndex only takes effect before the first layout.
        requestLayout();
    }

    //view大小变换的时候回调
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Two radii are removed so the first and last ticks sit a full thumb radius inside the
        // padding and the thumb stays within the content width.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2;

        if (backgroundBitmap != null) {
            // Centres the background vertically; without a background bitmapTop stays 0, so the
            // ticks start at y = 3 dp.
            bitmapTop = (contentHeight - backgroundBitmap.getHeight()) / 2;
            // Ticks run 3 dp shorter than the background and start 3 dp below its top edge.
            lineLength = backgroundBitmap.getHeight() - CommonUtils.dip2px(getContext(), 3);
        } else {
            lineLength = CommonUtils.dip2px(getContext(), 13);
        }

        // Example: width 300, no padding and thumbRadius 11 give contentWidth 278; with 10 ticks
        // itemSpacing is 278 / 9 = 30, and ticks land at x = 11, 41, ... 281.
        itemSpacing = scaleCount == 1 ? 0 : contentWidth / (scaleCount - 1);
        points.clear();
        int offset = getPaddingLeft() + thumbRadius;

        for (int i = 0; i < scaleCount; i++) {
            tempPoint = new Point();
            tempPoint.x = offset + itemSpacing * i;
            tempPoint.y = bitmapTop + CommonUtils.dip2px(getContext(), 3);
            points.add(tempPoint);
        }

        // -1 marks an unplaced thumb, so only the first layout sets it and later layouts keep the
        // user's position.
        if (thumbX == -1) {
            if (points.size() > 0) {
                thumbX = points.get(defaultIndex).x;
            } else {
                thumbX = getWidth() / 2;
            }
        }

        // The thumb is centred on the full view height, not on the padded area or the tick row.
        centerY = getHeight() / 2;
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must load before paints, since the line paint takes lineColor.
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DLSelectScaleView);
        // Bitmap drawables are used as they are; layer drawables are rasterised at 198 x 13 dp,
        // which then sets the background height used for bitmapTop and lineLength.
        Drawable background = typedArray.getDrawable(R.styleable.DLSelectScaleView_scale_select_background);
        if (background != null) {
            if (background instanceof BitmapDrawable) {
                backgroundBitmap = ((BitmapDrawable) background).getBitmap();
                backgroundType = 2;
            } else if (background instanceof LayerDrawable) {
                backgroundBitmap = drawableToBitmap(background, CommonUtils.dip2px(getContext(), 198), CommonUtils.dip2px(getContext(), 13));
                backgroundType = 3;
            } else {
                backgroundType = 4;
            }
        } else {
            backgroundType = 4;
        }
        Drawable thumb = typedArray.getDrawable(R.styleable.DLSelectScaleView_scale_select_thumb);
        if (thumb != null) {
            if (thumb instanceof BitmapDrawable) {
                thumbBitmap = ((BitmapDrawable) thumb).getBitmap();
                thumbType = 2;
            } else if (thumb instanceof GradientDrawable) {
                thumbBitmap = drawableToBitmap(thumb, CommonUtils.dip2px(getContext(), 22), CommonUtils.dip2px(getContext(), 22));
                thumbType = 3;
            } else {
                thumbType = 4;
            }
        } else {
            thumbType = 4;
        }
        lineColor = typedArray.getColor(R.styleable.DLSelectScaleView_scale_select_line_color, Color.parseColor("#222d26"));
        defaultIndex = typedArray.getInt(R.styleable.DLSelectScaleView_scale_select_default_index, 0);
        thumbRadius = typedArray.getDimensionPixelOffset(R.styleable.DLSelectScaleView_scale_select_thumb_radius, CommonUtils.dip2px(getContext(), 11));

        int interpolatorResId = typedArray.getResourceId(R.styleable.DLSelectScaleView_scale_select_interpolator, 0);//插值器
        if (interpolatorResId != 0) {
            interpolator = AnimationUtils.loadInterpolator(context, interpolatorResId);
        }
        // Must come after every read from typedArray.
        typedArray.recycle();
    }

    private void initPaints() {
        tempPoint = new Point();

        // 背景
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);

        // 线条
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);

        // thumb
        thumbPaint = new Paint();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);
    }

    //绘制
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawScaleLines(canvas);
        drawThumb(canvas);
    }

    private void drawThumb(Canvas canvas) {
        // The bitmap's top-left corner sits one radius left of and above (thumbX, centerY); the
        // bitmap is not scaled to the radius.
        if (thumbType == 2 || thumbType == 3)
            canvas.drawBitmap(thumbBitmap, thumbX - thumbRadius, centerY - thumbRadius, thumbPaint);
    }

    //绘制背景
    private void drawBackground(Canvas canvas) {
        if (backgroundType == 2 || backgroundType == 3) {
            // Source and destination have the same size, so the background is drawn unscaled,
            // starting at the first tick's x and bitmapTop below the top padding.
            Rect src = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            Rect dst = new Rect(getPaddingLeft() + thumbRadius, getPaddingTop() + bitmapTop, backgroundBitmap.getWidth() + getPaddingLeft() + thumbRadius, backgroundBitmap.getHeight() + getPaddingTop() + bitmapTop);
            canvas.drawBitmap(backgroundBitmap, src, dst, bitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Hit test compares the press with the thumb's current centre.
                dragging = isTouchOnThumb(downX, downY);//是否满足触发thumb点位置
                break;
            case MotionEvent.ACTION_MOVE:// 手指在屏幕上拖动，绘制thumb的位置
                if (dragging) {
                    int moveX = (int) (event.getX() - downX);
                    downX = (int) event.getX();
                    // thumbX is not clamped while dragging; on release, the index clamp in
                    // animateThumbTo brings it back to an end tick.
                    thumbX += moveX;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP://手指松开，X轴动画移动到指定位置
                if (dragging) {
                    animateThumbTo(thumbX);
                } else {
                    // Movement under 10 px on both axes counts as a tap, which sends the thumb to
                    // the tick nearest the tapped x.
                    boolean clicked = Math.abs(event.getX() - downX) < 10 &&
                            Math.abs(event.getY() - downY) < 10;
                    if (clicked) {
                        animateThumbTo((int) event.getX());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A cancelled drag still snaps, so the thumb does not rest between ticks.
                    animateThumbTo(thumbX);
                }
                dragging = false;
                break;
        }
        // Returning true for every action keeps the whole gesture, including MOVE and UP, routed
        // to this view.
        return true;
    }

    /**
     * 动画移动到指定位置
     *
     * @param targetX
     */
    private void animateThumbTo(int targetX) {
        //计算刻度选择
        int selectedIndex = (int) ((targetX - getPaddingLeft() - thumbRadius + 0.5 * itemSpacing) / itemSpacing);
        // The half spacing added above rounds to the nearest tick: with the numbers from onLayout,
        // targetX 60 gives (60 - 11 + 15) / 30 = 2, so the thumb goes to x = 71; results out of
        // range clamp to the first or last tick.
        if (selectedIndex >= points.size())
            selectedIndex = points.size() - 1;
        else if (selectedIndex < 0) selectedIndex = 0;
        // Starts from the current thumbX, so after a tap the thumb slides from its old tick.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(thumbX, points.get(selectedIndex).x);
        if (interpolator != null)
            valueAnimator.setInterpolator(interpolator);
        // Each update over the 200 ms writes thumbX and redraws.
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbX = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        final int finalSelectedIndex = selectedIndex;
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The index is reported once the animation ends, not during the drag.
                if (listener != null)
                    listener.onScaleSelected(finalSelectedIndex);
            }
        });

        valueAnimator.start();
    }

    //绘制刻度
    private void drawScaleLines(Canvas canvas) {
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            int ch = lineLength;
            // End ticks get zero length, so only the inner ticks show as lines.
            if (i == 0 || i == points.size() - 1)
                ch = 0;
            canvas.drawLine(point.x, point.y,
                    point.x, point.y + ch, linePaint);
        }
    }

    //判断touch位置是否在thumb中
    private boolean isTouchOnThumb(int touchX, int touchY) {
        int dx = touchX - thumbX;
        int dy = touchY - centerY;
        // Squared distance is compared with 2 r², so the hit area is a circle of radius r·√2,
        // about 15.6 px for r = 11, a little larger than the thumb.
        return dx * dx + dy * dy <= 2 * thumbRadius * thumbRadius;
    }

    public void setOnScaleSelectionListener(OnScaleSelectionListener listener) {
        this.listener = listener;
    }

    public interface OnScaleSelectionListener {
        /**
         * 选择了一个刻度
         *
         * @param position 刻度索引，从0开始
         */
        void onScaleSelected(int position);
    }

    private Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = null;
        // Positive sizes set a fixed raster size, otherwise the intrinsic size is used; drawables
        // that are not opaque get ARGB_8888 to keep alpha, opaque ones RGB_565.
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the bitmap so the drawable fills it rather than drawing at its earlier
        // bounds.
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
