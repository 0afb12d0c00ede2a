/*
 * A horizontal slider that draws a line with one tick per label, text for the two end labels, and
 * a shadowed circle thumb that snaps to the nearest tick. readAttributes loads colours, labels,
 * sizes and an optional interpolator, then builds the paints. onLayout spreads the tick points
 * evenly across the padded width and places the thumb. onDraw paints the line, labels and thumb in
 * that order, so the thumb sits on top. Releasing a drag or tapping animates thumbX to a tick over
 * 200 ms.
 */
package com.lornelia.gamestream.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScaleSelectionView extends View {
    private static final int DEFAULT_CIRCLE_COLOR = Color.parseColor("#0189FF");; // #0189FF
    private static final long ANIM_DURATION = 200L;
    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;
    private List<String> labels;
    private List<Point> tickPoints;
    private Point tempPoint;
    private int itemSpacing;
    private int lineColor;
    private int circleColor;
    private int textColor;
    /**
     * -1 marks the thumb as not yet placed; onLayout replaces it with a tick's x on the first
     * layout.
     */
    private int thumbX = -1;
    /**
     * Reset to half the view height on every layout.
     */
    private int thumbY = 50;
    /**
     * Overwritten during construction by the attribute value, which defaults to 29 px.
     */
    private int circleRadius = 50;
    private int textSize;
    /**
     * Index into tickPoints that gives the first thumb position; setData accepts only values from
     * 0 to size-1.
     */
    private int defaultIndex = 0;
    /**
     * During a drag, touchDownX is moved to each event's x, so ACTION_MOVE applies only the step
     * since the last event.
     */
    private int touchDownX;
    private int touchDownY;
    private TimeInterpolator interpolator = null;
    private boolean dragging = false;

    public ScaleSelectionView(Context context) {
        this(context, (AttributeSet)null);
    }

    /**
     * Must run after the colours and text size have been read, since it copies them into the
     * paints; it also creates the tickPoints list that onLayout fills.
     */
    private void initPaints() {
        this.tempPoint = new Point();
        this.tickPoints = new ArrayList();
        this.linePaint = new Paint();
        this.linePaint.setColor(this.lineColor);
        this.linePaint.setStrokeWidth(3.0F);
        this.linePaint.setAntiAlias(true);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.circlePaint = new Paint();
        this.circlePaint.setStyle(Paint.Style.FILL);
        this.circlePaint.setColor(this.circleColor);
        this.circlePaint.setAntiAlias(true);
        // isInEditMode is true in the layout editor preview, where the software layer and the
        // shadow are both skipped.
        if (!this.isInEditMode()) {
            // A software layer, so the circle's shadow layer renders even when hardware
            // acceleration would skip it. An alpha of 50 out of 255 tints the shadow with the
            // circle colour.
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            int alpha = 50;
            int baseColor = this.circlePaint.getColor();
            int red = Color.red(baseColor);
            int green = Color.green(baseColor);
            int blue = Color.blue(baseColor);
            int shadowColor = Color.argb(alpha, red, green, blue);
            this.circlePaint.setShadowLayer(5.0F, 0.0F, 10.0F, shadowColor);
        }

        this.textPaint = new Paint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize((float)this.textSize);
        this.textPaint.setAntiAlias(true);
    }

    private void animateThumbTo(int targetX) {
        // Ticks exist only after a layout with at least one label; before that, nothing animates.
        if (this.tickPoints.isEmpty()) {
            return;
        }

        // Adding half a spacing before the integer division rounds to the nearest tick. Example:
        // left padding 20, spacing 142 and targetX 200 give 180 + 71 = 251, which is index 1. With
        // a single label the spacing is 0, the division gives infinity or NaN, and the int cast
        // plus the clamp below both land on index 0.
        double adjustedX = (double)(targetX - this.getPaddingLeft()) + (double)this.itemSpacing * 0.5D;
        int selected = (int)(adjustedX / (double)this.itemSpacing);
        if (selected >= this.tickPoints.size()) {
            selected = this.tickPoints.size() - 1;
        } else if (selected < 0) {
            selected = 0;
        }

        // Animates from the current, possibly dragged, x to the chosen tick; each frame writes
        // thumbX and redraws.
        ValueAnimator selectAnim = ValueAnimator.ofInt(new int[]{this.thumbX, this.tickPoints.get(selected).x});
        if (this.interpolator != null) {
            selectAnim.setInterpolator(this.interpolator);
        }

        selectAnim.setDuration(ANIM_DURATION);
        selectAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                ScaleSelectionView.this.thumbX = ((Integer)animation.getAnimatedValue()).intValue();
                ScaleSelectionView.this.invalidate();
            }
        });
        selectAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                // no selection callback is delivered
            }
        });
        selectAnim.start();
    }

    /**
     * Runs once from the three-argument constructor, which every other constructor reaches, and
     * finishes by building the paints so they pick up the colours read here.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        this.labels = new ArrayList();
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DLScaleSelectionView);
        this.lineColor = arr.getColor(R.styleable.DLScaleSelectionView_scale_selction_line_color, -3355444);
        this.textColor = arr.getColor(R.styleable.DLScaleSelectionView_scale_selection_text_color, -12303292);
        this.circleColor = arr.getColor(R.styleable.DLScaleSelectionView_scale_selection_circle_color, DEFAULT_CIRCLE_COLOR);
        // Labels come from a string-array resource; without one the list stays empty and no ticks
        // are laid out until setData supplies labels.
        int labelArrId = arr.getResourceId(R.styleable.DLScaleSelectionView_scale_selection_data, 0);
        if (labelArrId != 0) {
            String[] labelArr = context.getResources().getStringArray(labelArrId);
            this.labels.clear();
            Collections.addAll(this.labels, labelArr);
        }

        this.defaultIndex = arr.getInt(R.styleable.DLScaleSelectionView_scale_selection_default_index, 0);
        // getDimensionPixelOffset truncates and getDimensionPixelSize rounds to at least 1 px; the
        // fallbacks 29 and 42 are raw pixels.
        this.circleRadius = arr.getDimensionPixelOffset(R.styleable.DLScaleSelectionView_scale_selection_circle_radius, 29);
        this.textSize = arr.getDimensionPixelSize(R.styleable.DLScaleSelectionView_scale_selection_text_size, 42);
        int interpolatorResId = arr.getResourceId(R.styleable.DLScaleSelectionView_scale_selection_interpolator, 0);
        if (interpolatorResId != 0) {
            this.interpolator = AnimationUtils.loadInterpolator(context, interpolatorResId);
        }

        arr.recycle();
        this.initPaints();
    }

    private void drawThumb(Canvas canvas) {
        canvas.drawCircle((float)this.thumbX, (float)this.thumbY, (float)this.circleRadius, this.circlePaint);
    }

    /**
     * Accepts a squared distance up to twice the squared radius, so the touch area is larger than
     * the drawn circle. Example: radius 29 gives 841 / 0.5 = 1682, a hit within about 41 px of the
     * centre.
     */
    private boolean isThumbHit(int x, int y) {
        int dx = x - this.thumbX;
        int dy = y - this.thumbY;
        int radius = this.circleRadius;
        boolean hit = dx * dx + dy * dy <= (double)(radius * radius) / 0.5D;
        return hit;
    }

    private void drawScaleLine(Canvas canvas) {
        // The line runs from half a radius inside the left padding to half a radius plus 5 px
        // inside the right padding, 5 px below the vertical centre, at the same y as the ticks set
        // in onLayout.
        canvas.drawLine((float)(this.getPaddingLeft() + this.circleRadius / 2), (float)(this.getHeight() / 2 + 5), (float)(this.getWidth() - this.getPaddingRight() - this.circleRadius / 2 - 5), (float)(this.getHeight() / 2 + 5), this.linePaint);

        for(int i = 0; i < this.tickPoints.size(); ++i) {
            int padding = 15;
            Point point = this.tickPoints.get(i);
            // End ticks rise 30 px above the line and inner ticks 15 px.
            if (i != 0 && i != this.tickPoints.size() - 1) {
                padding = 15;
            } else {
                padding = 30;
            }

            canvas.drawLine((float)point.x, (float)point.y, (float)point.x, (float)(point.y - padding), this.linePaint);
        }

    }

    /**
     * Reads tickPoints by label index, so it relies on onLayout having built one point for each
     * label.
     */
    private void drawLabels(Canvas canvas) {
        for(int i = 0; i < this.labels.size(); ++i) {
            Point point = this.tickPoints.get(i);
            int x = 0;
            Rect bounds = new Rect();
            this.textPaint.getTextBounds(this.labels.get(i), 0, this.labels.get(i).length(), bounds);
            int width = bounds.width();
            if (i == 0) {
                x = point.x - this.getPaddingLeft() / 2;
            } else if (i == this.labels.size() - 1) {
                x = point.x - width + this.getPaddingRight() / 2;
            } else {
                x = point.x - width / 2;
            }

            // Only the two end labels are drawn, 50 px above the line. The first starts half the
            // left padding to the left of its tick; the last ends half the right padding past its
            // tick.
            if (i == 0 || i == this.labels.size() - 1) {
                canvas.drawText(this.labels.get(i), (float)x, (float)(point.y - 50), this.textPaint);
            }
        }

    }

    /**
     * Rejects a null list or an out-of-range index, then keeps the caller's list object itself and
     * requests a layout to rebuild the ticks.
     */
    public void setData(List<String> labels, int defaultIndex) {
        if (labels == null) {
            throw new IllegalArgumentException("data = null");
        } else if (defaultIndex >= 0 && defaultIndex < labels.size()) {
            this.labels = labels;
            this.defaultIndex = defaultIndex;
            this.requestLayout();
        } else {
            throw new IllegalArgumentException("defaultIndex error");
        }
    }

    protected void onDraw(Canvas canvas) {
        this.drawScaleLine(canvas);
        this.drawLabels(canvas);
        this.drawThumb(canvas);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = this.getWidth();
        int safePadding = this.getPaddingLeft();
        width = width - safePadding - this.getPaddingRight();
        width -= this.circleRadius;
        int height = this.getHeight();
        height -= this.getPaddingTop();
        height -= this.getPaddingBottom();
        // A single label gets a spacing of 0. The width excludes padding
        // and one radius. Example: 640 wide, 20 px padding each side and radius 29 leave 571; 5
        // labels give a spacing of 142.
        this.itemSpacing = this.labels.size() == 1 ? 0 : width / (this.labels.size() - 1);
        this.tickPoints.clear();
        // Ticks start half a radius in from the left padding, and every tick shares the line's y
        // of half the height plus 5.
        int tickLeftX = safePadding + this.circleRadius / 2;
        int index = 0;

        for(int count = this.labels.size(); index < count; ++index) {
            Point tickPoint = new Point();
            this.tempPoint = tickPoint;
            this.tempPoint.x = tickLeftX + this.itemSpacing * index;
            this.tempPoint.y = this.getHeight() / 2 + 5;
            this.tickPoints.add(this.tempPoint);
        }

        // The thumb is placed only on the first layout, while thumbX is still -1. Later layouts,
        // including those after setData, keep its current x. With no labels, the thumb is centred.
        if (this.thumbX == -1) {
            if (this.tickPoints.size() > 0) {
                this.thumbX = this.tickPoints.get(this.defaultIndex).x;
            } else {
                this.thumbX = this.getWidth() / 2;
            }
        }

        // thumbY sits 5 px above the tick line, so the circle is drawn slightly above the ticks'
        // base.
        this.thumbY = this.getHeight() / 2;
    }

    /**
     * Returns true for every action, so this view receives the whole gesture.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            this.touchDownX = (int)event.getX();
            this.touchDownY = (int)event.getY();
            // A drag begins only when the press lands in the enlarged thumb area; otherwise the
            // press may still become a tap.
            this.dragging = this.isThumbHit(this.touchDownX, this.touchDownY);
            break;
        case MotionEvent.ACTION_UP:
            if (this.dragging) {
                this.animateThumbTo(this.thumbX);
            } else if (Math.abs(event.getX() - (float)this.touchDownX) < 10.0F && Math.abs(event.getY() - (float)this.touchDownY) < 10.0F) {
                this.animateThumbTo((int)event.getX());
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (this.dragging) {
                this.animateThumbTo(this.thumbX);
                this.dragging = false;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!this.dragging) {
                break;
            }

            // Moves the thumb by the step since the last event, so a finger going from x 100 to
            // 112 shifts thumbX right by 12. The thumb follows the finger freely until release,
            // when animateThumbTo clamps it to a tick.
            int xOffset = (int)((float)this.touchDownX - event.getX());
            this.touchDownX = (int)event.getX();
            this.thumbX -= xOffset;
            this.invalidate();
        }

        return true;
    }

    public void setOnScaleSelectionListener(OnScaleSelectionListener listener) {
        // the listener is not stored
    }

    public ScaleSelectionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.readAttributes(context, attrs);
    }

    public interface OnScaleSelectionListener {
    }
}
