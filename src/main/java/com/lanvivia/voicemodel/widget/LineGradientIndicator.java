/*
 * Draws a rounded underline beneath a pager tab strip, filled with a two-colour linear gradient,
 * that slides between tabs as pages scroll. Tab bounds arrive through onPositionDataProvide.
 * onPageScrolled interpolates the line's edges between the current and next tab, rebuilds the
 * gradient and invalidates, and onDraw only paints the rect computed there. The mode decides
 * whether the line follows the tab bounds, the content bounds, or a fixed width centred in the
 * tab. The getters and setters override the parent's, so the values kept in this class's own
 * fields are the ones used.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class LineGradientIndicator extends LinePagerIndicator {

  public static final int MODE_CONTENT = 0;
  public static final int MODE_INNER_BOUNDS = 1;
  public static final int MODE_FIXED_WIDTH = 2;

  /**
   * Only the first two colours are used. With a single colour, the gradient runs from that colour
   * to itself.
   */
  private List<Integer> colors;
  /**
   * Defaults to 0, which is MODE_CONTENT.
   */
  private int mode;

  private float lineHeight;
  private float lineWidth;
  private float roundRadius;

  private Interpolator startInterpolator = new LinearInterpolator();
  private Interpolator endInterpolator = new LinearInterpolator();

  /**
   * yOffset lifts the line above the bottom edge. xOffset insets both ends in the content and
   * inner-bounds modes and is ignored in fixed-width mode.
   */
  private float yOffset;
  private float xOffset;

  private Paint mPaint;
  private RectF mLineRect = new RectF();

  private List<PositionData> positionData;

  public LineGradientIndicator(Context context) {
    super(context);
    initPaint(context);
  }

  private void initPaint(Context context) {
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setStyle(Paint.Style.FILL);

    lineHeight = UIUtil.dip2px(context, 3);
    lineWidth = UIUtil.dip2px(context, 10);
  }

  @Override
  public void onPositionDataProvide(List<PositionData> dataList) {
    positionData = dataList;
  }

  @Override
  public List<Integer> getColors() {
    return colors;
  }

  @Override
  public Interpolator getEndInterpolator() {
    return endInterpolator;
  }

  @Override
  public float getLineHeight() {
    return lineHeight;
  }

  @Override
  public float getLineWidth() {
    return lineWidth;
  }

  @Override
  public int getMode() {
    return mode;
  }

  @Override
  public Paint getPaint() {
    return mPaint;
  }

  @Override
  public float getRoundRadius() {
    return roundRadius;
  }

  @Override
  public Interpolator getStartInterpolator() {
    return startInterpolator;
  }


  @Override
  public float getXOffset() {
    return xOffset;
  }

  @Override
  public float getYOffset() {
    return yOffset;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Before the first usable scroll the rect is all zero, so nothing is drawn.
    canvas.drawRoundRect(mLineRect, roundRadius, roundRadius, mPaint);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Scrolls are ignored until onPositionDataProvide has supplied a non-empty list.
    if (positionData == null || positionData.isEmpty()) {
      return;
    }
    // 计算锚点位置
    PositionData current = FragmentContainerHelper.getImitativePositionData(positionData, position);
    PositionData next = FragmentContainerHelper.getImitativePositionData(positionData, position + 1);
    float leftX;
    float nextLeftX;
    float rightX;
    float nextRightX;
    if (mode == MODE_CONTENT) {
      leftX = current.mLeft + xOffset;
      nextLeftX = next.mLeft + xOffset;
      rightX = current.mRight - xOffset;
      nextRightX = next.mRight - xOffset;
    } else if (mode == MODE_INNER_BOUNDS) {
      leftX = current.mContentLeft + xOffset;
      nextLeftX = next.mContentLeft + xOffset;
      rightX = current.mContentRight - xOffset;
      nextRightX = next.mContentRight - xOffset;
    } else { // MODE_FIXED_WIDTH
      // The line is always lineWidth wide here. For example, with mLeft=100, width()=60 and lineWidth=10,
      // the line spans 125 to 135.
      leftX = current.mLeft + (current.width() - lineWidth) / 2;
      nextLeftX = next.mLeft + (next.width() - lineWidth) / 2;
      rightX = current.mLeft + (current.width() + lineWidth) / 2;
      nextRightX = next.mLeft + (next.width() + lineWidth) / 2;
    }

    // Example: with leftX 100, nextLeftX 200 and a linear interpolator at offset 0.5, the left
    // edge is at 150. Different start and end interpolators move the two edges at different rates,
    // which stretches the line during a scroll.
    mLineRect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
    mLineRect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
    // Example: with a height of 100, lineHeight 9 and yOffset 0, the line spans y = 91 to 100.
    mLineRect.top = getHeight() - lineHeight - yOffset;
    mLineRect.bottom = getHeight() - yOffset;
    if (colors != null && colors.size() > 0) {
      // A new shader is built on every scroll along the rect's diagonal, so the gradient follows
      // the line. When colors is unset, the paint keeps whatever shader it already has.
      mPaint.setShader(new LinearGradient(mLineRect.left, mLineRect.top, mLineRect.right, mLineRect.bottom, colors.get(0), colors.get(Math.min(1, colors.size() - 1)), Shader.TileMode.MIRROR));
    }
    invalidate();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }


  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void setColors(Integer... colors) {
    // The list is backed by the varargs array and has a fixed size.
    this.colors = Arrays.asList(colors);
  }

  @Override
  public void setEndInterpolator(Interpolator endInterpolator) {
    this.endInterpolator = endInterpolator;
    if (this.endInterpolator == null) {
      this.endInterpolator = new LinearInterpolator();
    }
  }

  @Override
  public void setLineHeight(float lineHeight) {
    this.lineHeight = lineHeight;
  }

  @Override
  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }

  @Override
  public void setMode(int mode) {
    // Any value other than the three mode constants throws, and the current mode is left
    // unchanged.
    if (mode == MODE_FIXED_WIDTH || mode == MODE_CONTENT || mode == MODE_INNER_BOUNDS) {
      this.mode = mode;
    } else {
      throw new IllegalArgumentException("mode " + mode + " not supported.");
    }
  }

  @Override
  public void setRoundRadius(float roundRadius) {
    this.roundRadius = roundRadius;
  }

  @Override
  public void setStartInterpolator(Interpolator startInterpolator) {
    this.startInterpolator = startInterpolator;
    if (this.startInterpolator == null) {
      this.startInterpolator = new LinearInterpolator();
    }
  }

  @Override
  public void setXOffset(float xOffset) {
    this.xOffset = xOffset;
  }

  @Override
  public void setYOffset(float yOffset) {
    this.yOffset = yOffset;
  }
}
