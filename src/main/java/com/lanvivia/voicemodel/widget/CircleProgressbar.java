/*
 * Draws a countdown ring over a text view and steps it down through the view's message queue.
 * start() posts progressChangeTask, which lowers progress by one, redraws, reports the new value
 * to the listener and reposts itself every timeMillis / 100 ms until progress reaches 0. stop()
 * removes the pending post, and detaching from the window stops it too. onDraw paints a filled
 * inner circle, then an arc sized by progress, then the text on top.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Round countdown button: a ring that empties from 100 to 0 over timeMillis and reports each
 * step to its listener; restart() fills it again. scaleState 1 marks the button while it is
 * being pressed (drawn in the darker colour).
 */
public class CircleProgressbar extends AppCompatTextView {

    /**
     * what is the tag given to setCountdownProgressListener, so one listener can tell several
     * buttons apart.
     */
    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private static final int STEP_COUNT = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int ringColor = Color.parseColor("#FFD23B");
    private int inCircleColor = Color.parseColor("#80000000");
    private int pressedCircleColor = Color.parseColor("#B3000000");
    private int ringWidth = 8;

    private long timeMillis = 3000;
    private int progress = STEP_COUNT;
    private int scaleState;
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    private final Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            // Clearing any other pending post of this task keeps a single countdown chain running.
            removeCallbacks(this);
            // Decrementing first means a run from 100 reports 99 down to 0; started at 0, progress
            // falls to -1, nothing is reported and it is put back to 0.
            progress--;
            if (progress >= 0) {
                invalidate();
                if (listener != null) {
                    listener.onProgress(listenerWhat, progress);
                }
                if (progress > 0) {
                    // Each of the 100 steps waits timeMillis / 100 ms in integer division: 3000
                    // gives 30 ms, so the whole countdown takes about 3 s.
                    postDelayed(this, timeMillis / STEP_COUNT);
                }
            } else {
                progress = 0;
            }
        }
    };

    public CircleProgressbar(Context context) {
        super(context);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(STEP_COUNT, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setScaleState(int scaleState) {
        this.scaleState = scaleState;
        invalidate();
    }

    /** Starts counting down from the current progress. */
    public void start() {
        // Stopping first keeps a second start() from running two chains at once.
        stop();
        post(progressChangeTask);
    }

    /** Fills the ring again and counts down from the top. */
    public void restart() {
        progress = STEP_COUNT;
        start();
    }

    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by ringWidth so the stroke, centred on the radius, stays inside the
        // view: a 100 px view gives radius 42, and the 8 px ring reaches out to 46.
        float radius = size / 2f - ringWidth;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(scaleState == 1 ? pressedCircleColor : inCircleColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(ringColor);
        ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at the top (-90 degrees) and sweeps clockwise 3.6 degrees per step, so
        // progress 25 draws a quarter ring.
        canvas.drawArc(ringRect, -90, 360f * progress / STEP_COUNT, false, paint);
        // The text is drawn last, so it sits over the circle and the ring.
        super.onDraw(canvas);
    }
}
