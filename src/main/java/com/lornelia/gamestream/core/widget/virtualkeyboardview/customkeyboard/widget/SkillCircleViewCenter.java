/*
 * Draws the center of a skill wheel: a round image that swaps to its pressed version while
 * pressed, with the skill number drawn faintly and the label drawn over it, all centered on the
 * point (size, size). setSize derives every drawing dimension from one size value. onMeasure calls
 * it with half the smaller measured side whenever that changes, and SkillCircleViewLayout also
 * calls it directly. The paint field is static, so all instances share the Paint made by the
 * latest constructor.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.gamestream.core.R;

/**
 * 技能轮盘中心视图：按下时显示按下状态的图片，并绘制技能点数与文字
 */

public class SkillCircleViewCenter extends View {
    private static Paint paint;
    private float size;
    private float centerY;
    private float radius;//给定尺寸，外框圆盘的半径，与size相同

    private float bitmapOffset;//技能键图的偏移临界值
    private String label;
    private float labelTextSize;
    private int labelColor = Color.rgb(0, 215, 177);
    private int labelAlpha = 255;
    private int numberColor = Color.parseColor("#00D7B1");
    /**
     * 30% of full alpha, which truncates to 76.
     */
    private int numberAlpha = (int) (255 * 0.3f);
    private int skillNumber = 1;
    private float numberTextSize;

    private Bitmap noPressedBitmap;//无按压的图片
    private Bitmap pressedBitmap;//按下的图片
    private Bitmap pressedScaledBitmap;
    private Bitmap noPressedScaledBitmap;
    private boolean pressed;
    private float bitmapSize;

    public SkillCircleViewCenter(Context context) {
        this(context, null);

    }

    public SkillCircleViewCenter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkillCircleViewCenter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }



    private void initResources() {
        label = getResources().getString(R.string.dl_keylabel_skill_ring);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);
        noPressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_skill_circle_center_no_pressed, null);
        pressedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.dl_skill_circle_center_pressed, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shared paint is reset first so that color, alpha or text size left over from an
        // earlier draw does not carry over.
        paint.reset();
        paint.setAntiAlias(true);

        if (pressed) {
            // With size 55, bitmapSize is 28 and bitmapOffset is 14, so the scaled image spans 41
            // to 69 on each axis around the center at 55.
            pressedScaledBitmap = scaleBitmap(pressedBitmap, (int) bitmapSize, (int) bitmapSize);
            //绘制起点为中心点减去图片尺寸的一半，size与centerY为中心坐标
            canvas.drawBitmap(pressedScaledBitmap, size - bitmapOffset, centerY - bitmapOffset, paint);
        } else {
            noPressedScaledBitmap = scaleBitmap(noPressedBitmap, (int) bitmapSize, (int) bitmapSize);
            canvas.drawBitmap(noPressedScaledBitmap, size - bitmapOffset, centerY - bitmapOffset, paint);
            invalidate();
        }

        //绘画技能点数
        paint.setColor(numberColor);
        paint.setAlpha(numberAlpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(numberTextSize);
        Rect numberRect = new Rect();
        paint.getTextBounds(String.valueOf(skillNumber), 0, String.valueOf(skillNumber).length(), numberRect);
        // The baseline is centerY plus half the text bound height (integer division) minus 3 px. A
        // lone 1 is shifted left by its full width, and other numbers by 7/12 of their width.
        final float mNumberTextHeight = centerY + numberRect.height() / 2 - 3;
        canvas.drawText(String.valueOf(skillNumber), skillNumber == 1 ? size - numberRect.width() : size - 7 * numberRect.width() / 12, mNumberTextHeight, paint);

        //绘画文字
        paint.setColor(labelColor);
        paint.setAlpha(labelAlpha);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(labelTextSize);
        Rect labelRect = new Rect();
        paint.getTextBounds(label, 0, label.length(), labelRect);
        final float labelTextHeight = centerY + labelRect.height() / 2 - 3;
        // The label is centered horizontally on size using half its measured width, and vertically
        // like the number, so it is drawn over the faint number.
        canvas.drawText(label, size - labelRect.width() / 2, labelTextHeight, paint);

    }

    /**
     * Returns a filtered copy scaled through a matrix to exactly newWidth by newHeight, whatever
     * the source aspect ratio.
     */
    private Bitmap scaleBitmap(Bitmap btd, int newWidth, int newHeight) {
        int width = btd.getWidth();
        int height = btd.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, ((float) newHeight) / height);
        return Bitmap.createBitmap(btd, 0, 0, width, height, matrix, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A measured size of 110 by 120 gives radius 55 and setSize(55, false); setSize stores the
        // same radius, so a later measure at the same size skips the recompute.
        if (radius != Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2.0f) {
            radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2.0f;
            setSize(radius, false);
        }
    }

    public void setIsPressed(boolean isPress){
        pressed = isPress;
        invalidate();
    }

    public void setIsBg(boolean isBg) {
        //不绘制背景
    }

    /**
     * Every dimension is a fraction of size: for size 55 the offset is 14, the label text 7, the
     * number text 22.4 and the image 28. Passing isBg as true only skips the invalidate.
     */
    public SkillCircleViewCenter setSize(float size, boolean isBg) {
        this.size = size;
        centerY = size;
        this.radius = size;
        this.bitmapOffset = size * (20f - 6f) / 55;//技能键图的偏移临界值
        labelTextSize = size * 7 / 55;
        numberTextSize = size * 112 / 275;
        bitmapSize = size * 28 / 55;
        if (!isBg) {
            invalidate();
        }
        return this;
    }

    /**
     * Neither this setter nor setLabel invalidates, so the new value appears at the next draw.
     */
    public SkillCircleViewCenter setSkillNumber(int skillNumber) {
        this.skillNumber = skillNumber;
        return this;
    }

    public SkillCircleViewCenter setLabel(String label) {
        this.label = label;
        return this;
    }

}
