/*
 * Draws a row of star bitmaps as a rating control and lets a press set the rating. The constructor
 * reads images and sizes from styled attributes, onMeasure sizes the row and can derive the
 * spacing from an exact width, and onDraw paints lit, half and empty stars from selectedNum and
 * fillMode. onTouchEvent updates those two fields and reports the change to the listener. After a
 * press selectedNum holds a whole star count, and the half state lives only in fillMode.
 */
package com.lornelia.cloud.app.serviceinfo.scorsystem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.cloud.R;

public class CustomRatingBar extends View {

    /**
     * Decoded once in the constructor and, when a size attribute is set, replaced by square scaled
     * copies; selected and half fall back to the full bitmap when their attributes are absent.
     */
    private Bitmap     emptyBitmap;
    private Bitmap     fullBitmap;
    private Bitmap     selectedBitmap;
    private Bitmap     halfBitmap;
    private final Paint paint;
    private int        starTotalNum    = 5;
    /**
     * Count of lit stars: it starts from a float attribute, and after a press it holds a whole
     * number from 1 to starTotalNum.
     */
    private float      selectedNum;
    /**
     * Gap in pixels between stars; while it is zero, onMeasure derives it from an EXACTLY width.
     */
    private int        starSpacing;
    /**
     * Set only by touches, so before the first press the last lit star is drawn full.
     */
    private StarFillMode fillMode = StarFillMode.FULL;
    private final boolean fullOnly;

    private OnStarChangeListener starChangeListener;
    /**
     * Lit counts at or below this value use selectedBitmap and higher counts use fullBitmap; the
     * default is 2.
     */
    private final int          splitPoint;

    private enum StarFillMode {
        FULL,
        HALF
    }

    public void setStarChangeListener(OnStarChangeListener starChangeListener) {
        this.starChangeListener = starChangeListener;
    }

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        int starEmpty = ta.getResourceId(2, 0);
        // A missing empty or full star resource throws IllegalArgumentException, so the view
        // cannot be inflated without both.
        if (starEmpty == 0) throw new IllegalArgumentException(getContext().getString(R.string.view_illagle_set));//此控件必备属性异常
        emptyBitmap = BitmapFactory.decodeResource(getResources(), starEmpty);

        int starFill = ta.getResourceId(7, 0);
        if (starFill == 0) throw new IllegalArgumentException(getContext().getString(R.string.view_illagle_set));//此控件必备属性异常
        fullBitmap = BitmapFactory.decodeResource(getResources(), starFill);

        int starFillSelected = ta.getResourceId(8, 0);
        // Optional: without this resource, low ratings are drawn with the full star.
        if (starFillSelected > 0) {
            selectedBitmap = BitmapFactory.decodeResource(getResources(), starFillSelected);
        } else {
            selectedBitmap = fullBitmap;
        }

        int starHalf = ta.getResourceId(3, 0);
        if (starHalf > 0) {
            halfBitmap = BitmapFactory.decodeResource(getResources(), starHalf);
        } else {
            halfBitmap = fullBitmap;
        }

        // Defaults are a split point of 2, five stars, nothing selected, no spacing and no fixed
        // size; all values are read before recycle.
        splitPoint = ta.getInt(0, 2);
        starTotalNum = ta.getInt(9, 5);
        selectedNum = ta.getFloat(6, 0);
        starSpacing = (int) ta.getDimension(1, 0);
        float starHeight = ta.getDimension(10, 0);
        float starWidth = ta.getDimension(4, 0);
        this.fullOnly = ta.getBoolean(5, false);
        ta.recycle();

        // Stars become squares whose side is the larger size, e.g. height 40 and width 36 give
        // 40x40; with both zero the decoded sizes are kept.
        int max = (int) Math.max(starHeight, starWidth);

        if (max > 0) {
            emptyBitmap = scaleBitmap(emptyBitmap, max);
            fullBitmap = scaleBitmap(fullBitmap, max);
            selectedBitmap = scaleBitmap(selectedBitmap, max);
            halfBitmap = scaleBitmap(halfBitmap, max);
        }

        paint = new Paint();
    }

    public Bitmap scaleBitmap(Bitmap bmp, int starWidth) {
        return Bitmap.createScaledBitmap(bmp, starWidth, starWidth, true);
    }

    /**
     * Whole lit stars only; a half star set by a press is not reflected here.
     */
    public float getSelectedNum() {
        return selectedNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < starTotalNum; i++) {
            float left = getPaddingLeft();
            // Star i sits at paddingLeft + (empty width + spacing) * i, so every bitmap is placed
            // on the empty star's width.
            if (i > 0) left = (getPaddingLeft() + (emptyBitmap.getWidth() + starSpacing) * i);
            float top = getPaddingTop();

            // Example: selectedNum 3 and splitPoint 2 draw stars 0 and 1 full, star 2 full or half
            // by fillMode, and stars 3 and 4 empty; with selectedNum 2 the lit stars use
            // selectedBitmap.
            if (i < selectedNum) {
                if (selectedNum <= splitPoint) {
                    if (i < selectedNum - 1) {
                        canvas.drawBitmap(selectedBitmap, left, top, paint);
                    } else {
                        if (fillMode == StarFillMode.FULL) {
                            canvas.drawBitmap(selectedBitmap, left, top, paint);
                        } else {
                            canvas.drawBitmap(halfBitmap, left, top, paint);
                        }
                    }
                } else {
                    if (i < selectedNum - 1) {
                        canvas.drawBitmap(fullBitmap, left, top, paint);
                    } else {
                        if (fillMode == StarFillMode.FULL) {
                            canvas.drawBitmap(fullBitmap, left, top, paint);
                        } else {
                            canvas.drawBitmap(halfBitmap, left, top, paint);
                        }
                    }
                }
            } else {
                canvas.drawBitmap(emptyBitmap, left, top, paint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The gap is derived only for an EXACTLY width and only while it is still zero, and it is
        // also set as left and right padding so the margins match the gaps.
        if (widthMode == MeasureSpec.EXACTLY) {
            if (starSpacing == 0) {
                // Example: width 600, 80 px stars and 5 stars give (600 - 400) / 6 = 33.
                starSpacing = (width - emptyBitmap.getWidth() * starTotalNum) / (starTotalNum + 1);
                setPadding(starSpacing, getPaddingTop(), starSpacing, getPaddingBottom());
            }
        }

        // The measured size is always rebuilt from stars, spacing and padding, ignoring the spec;
        // the example above measures 33 + 33 + 400 + 33 * 4 = 598.
        int height = getPaddingTop() + getPaddingBottom() + emptyBitmap.getHeight();
        width = getPaddingLeft() + getPaddingRight() + emptyBitmap.getWidth() * starTotalNum + starSpacing * (starTotalNum - 1);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press sets the rating; moves and releases change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float eventX = event.getX();
            // Example: width 500 and 5 stars give 100 px slots; a press at x 250 gives (int)(2.5 +
            // 1) = 3, subtract 50, which is not over half a slot, so HALF.
            int starWidth = getWidth() / starTotalNum;
            int selectedNum = (int) (eventX / starWidth + 1);
            if (selectedNum < 0) {
                selectedNum = 0;
            }
            if (selectedNum > starTotalNum) {
                selectedNum = starTotalNum;
            }

            float subtract = eventX - starWidth * (selectedNum - 1);
            StarFillMode fillMode;
            if (subtract > starWidth * 0.5f) {
                fillMode = StarFillMode.FULL;
            } else {
                fillMode = StarFillMode.HALF;
            }

            if (fullOnly) {
                fillMode = StarFillMode.FULL;
            }

            // State, redraw and callback change only when the count or fill mode differs, so
            // repeat presses on one spot notify once.
            if (this.selectedNum != selectedNum || fillMode != this.fillMode) {
                this.selectedNum = selectedNum;
                this.fillMode = fillMode;
                invalidate();

                if (starChangeListener != null) {
                    // The listener gets the rating, less 0.5 for a half star (2.5 in the example),
                    // and the zero-based index of the last lit star, clamped to 0.
                    int currentStarNum = (int) (this.selectedNum - 1);
                    float f = this.selectedNum;
                    if (fillMode != StarFillMode.FULL) {
                        f = f - 0.5f;
                    }
                    starChangeListener.onRatingChanged(f, currentStarNum < 0 ? 0 : currentStarNum);
                }
            }
        }
        return true;
    }

    /**
     * 设置评分总数
     */
    public void setStarTotalNum(int numStars) {
        // Zero and negative counts are ignored.
        if (0 < numStars) {
            starTotalNum = numStars;
            invalidate();
        }
    }


    public interface OnStarChangeListener {
        void onRatingChanged(float currentStarNum, int position);
    }

}
