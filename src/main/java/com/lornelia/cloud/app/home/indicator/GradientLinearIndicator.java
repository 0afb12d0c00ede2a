/*
 * Draws a rounded line whose position and colours are worked out entirely in onPageScrolled. The
 * navigator supplies each title's bounds through onPositionDataProvide. Each scroll event then
 * moves mLineRect between the current and next title, builds a new gradient shader for the blended
 * colours and invalidates. onDraw only paints that rectangle, so before the first scroll event the
 * rectangle is empty and nothing shows. The setters change fields without redrawing, so their
 * effect appears at the next scroll event.
 */
package com.lornelia.cloud.app.home.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Line under the selected tab title, filled with that tab's gradient (left to right, start colour
 * to end colour). While the pager scrolls the line slides to the next title and its colours blend
 * into the next tab's pair.
 */
public class GradientLinearIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title cell. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has a fixed width, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    /**
     * The field's initial value is 0, so the default mode is MODE_MATCH_EDGE.
     */
    private int mMode;
    private float mYOffset;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList;
    private List<GradientColor> mGradientColors;

    public GradientLinearIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
        // Half the height gives round ends; a later setLineHeight doesn't change the radius.
        mRoundRadius = mLineHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until position data arrives, scroll events leave the line where it was.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        int last = mPositionDataList.size() - 1;
        // Both indexes are clamped to the list, so on the last tab next equals current and the
        // line doesn't slide past it.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        float leftX;
        float nextLeftX;
        float rightX;
        float nextRightX;
        if (mMode == MODE_MATCH_EDGE) {
            leftX = current.mLeft;
            nextLeftX = next.mLeft;
            rightX = current.mRight;
            nextRightX = next.mRight;
        } else if (mMode == MODE_WRAP_CONTENT) {
            leftX = current.mContentLeft;
            nextLeftX = next.mContentLeft;
            rightX = current.mContentRight;
            nextRightX = next.mContentRight;
        } else {
            // For example, a cell with left 100 and width 80 and a line width of 30 gives left 100
            // + 25 = 125 and right 100 + 55 = 155.
            leftX = current.mLeft + (current.width() - mLineWidth) / 2;
            nextLeftX = next.mLeft + (next.width() - mLineWidth) / 2;
            rightX = current.mLeft + (current.width() + mLineWidth) / 2;
            nextRightX = next.mLeft + (next.width() + mLineWidth) / 2;
        }
        // This is linear interpolation by the scroll fraction: a left of 125, a next left of 225
        // and an offset of 0.5 give 175.
        mLineRect.left = leftX + (nextLeftX - leftX) * positionOffset;
        mLineRect.right = rightX + (nextRightX - rightX) * positionOffset;
        // The line sits at the bottom, raised by mYOffset: a height of 40, a line of 6 and an
        // offset of 2 give top 32 and bottom 38.
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;

        if (mGradientColors != null && !mGradientColors.isEmpty()) {
            // Taking the index modulo the list size cycles the colours when there are fewer
            // colours than tabs: with 3 colours, position 4 blends from entry 1 to entry 2.
            GradientColor from = mGradientColors.get(Math.abs(position) % mGradientColors.size());
            GradientColor to = mGradientColors.get(Math.abs(position + 1) % mGradientColors.size());
            int start = ArgbEvaluatorHolder.eval(positionOffset, from.getStartColor(), to.getStartColor());
            int end = ArgbEvaluatorHolder.eval(positionOffset, from.getEndColor(), to.getEndColor());
            // The gradient runs across the line's own span, so the full colour range shows however
            // wide the line is.
            mPaint.setShader(new LinearGradient(mLineRect.left, 0, mLineRect.right, 0, start, end,
                    Shader.TileMode.CLAMP));
        }
        // When no colours are set, the shader isn't touched, but the new rectangle is still drawn.
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public void setGradientColors(List<GradientColor> colors) {
        mGradientColors = colors;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }
}
