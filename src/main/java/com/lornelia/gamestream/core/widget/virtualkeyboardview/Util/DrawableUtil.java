/*
 * Helpers that build and recolor drawables. The tint methods first give a drawable its own mutable
 * copy, the selector methods pair a normal and a pressed drawable into a StateListDrawable, and
 * Builder collects fill, gradient, stroke and corner settings that it applies to one
 * GradientDrawable in create. The color-based selector overloads build both states with Builder
 * and then join them through the Drawable-based overload. On versions before Lollipop,
 * state-dependent ColorStateLists are reduced to their default color.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Drawable工具类
 */
public class DrawableUtil {

    /**
     * 给Drawable重新上色
     *
     * @param drawable 非空的Drawable
     * @param color    作用的颜色
     * @return 给定颜色的Drawable
     */
    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color) {

        // The result is a different instance from the argument, so callers must use the return
        // value; the argument itself stays untinted.
        drawable = getCanTintDrawable(drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * 给Drawable重新上色
     *
     * @param drawable 非空的Drawable
     * @param colors   作用的颜色list
     * @return 给定颜色list的Drawable
     */
    public static Drawable tintListDrawable(@NonNull Drawable drawable, ColorStateList colors) {

        drawable = getCanTintDrawable(drawable);
        DrawableCompat.setTintList(drawable, colors);
        return drawable;
    }

    /**
     * 获取可以上色的Drawable
     *
     * @param drawable
     * @return
     */
    @NonNull
    private static Drawable getCanTintDrawable(@NonNull Drawable drawable) {
        // A fresh instance from the constant state keeps the tint off other drawables created from
        // the same source; a drawable without constant state goes on to be wrapped as it is.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            drawable = constantState.newDrawable();
        }
        // DrawableCompat.wrap makes tinting work on versions without native tint support, and
        // mutate gives the result its own state so the tint stays local to it.
        drawable = DrawableCompat.wrap(drawable).mutate();
        return drawable;
    }

    /**
     * 获取 选择器 Drawable
     *
     * @param defaultDrawable 默认Drawable(非空)
     * @param pressedDrawable 按下Drawable，如果为null，则设置为defaultDrawable
     * @return defaultDrawable为null，则返回null
     */
    public static StateListDrawable getSelectorDrawable(Drawable defaultDrawable, Drawable pressedDrawable) {

        // A null normal drawable yields no selector; a null pressed drawable reuses the normal
        // one.
        if (defaultDrawable == null) {
            return null;
        }
        if (pressedDrawable == null) {
            pressedDrawable = defaultDrawable;
        }

        // Entries are matched in order, so the pressed entry must precede the empty-state
        // fallback, which would otherwise match every state.
        StateListDrawable drawable = new StateListDrawable();

        // 按下的背景图片
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // 默认背景图片
        drawable.addState(new int[]{}, defaultDrawable);

        return drawable;
    }

    /**
     * 获取 选择器 Drawable
     *
     * @param defaultColor 默认背景色
     * @param pressedColor 按下背景色
     * @return
     */
    public static StateListDrawable getSelectorDrawable(@ColorInt int defaultColor, @ColorInt int pressedColor, float radius) {

        // Rounded rectangle without a stroke in both states; only the fill differs.
        Drawable defaultDrawable = new Builder(Builder.RECTANGLE)
                .setColor(defaultColor)
                .setCornerRadius(radius)
                .create();
        Drawable pressedDrawable = new Builder(Builder.RECTANGLE)
                .setColor(pressedColor)
                .setCornerRadius(radius)
                .create();

        return getSelectorDrawable(defaultDrawable, pressedDrawable);
    }

    /**
     * 获取 选择器 Drawable
     *
     * @param defaultColor 默认背景色
     * @param pressedColor 按下背景色
     * @param strokeColor  轮廓颜色
     * @param dashWidth    轮廓宽度
     * @return
     */
    public static StateListDrawable getSelectorDrawable(@ColorInt int defaultColor, @ColorInt int pressedColor, @ColorInt int strokeColor
            , int dashWidth) {

        // Oval with the same stroke in both states; the value named dashWidth is used as the
        // stroke width, and no dash pattern is set.
        Drawable defaultDrawable = new Builder(Builder.OVAL)
                .setColor(defaultColor)
                .setStroke(dashWidth, strokeColor)
                .create();
        Drawable pressedDrawable = new Builder(Builder.OVAL)
                .setColor(pressedColor)
                .setStroke(dashWidth, strokeColor)
                .create();

        return getSelectorDrawable(defaultDrawable, pressedDrawable);
    }

    /**
     * Same as new Builder(shape); an unknown shape falls back to RECTANGLE.
     */
    public static Builder getBuilder(int shape) {
        return new Builder(shape);
    }

    /**
     * Setters only store values, and nothing reaches the GradientDrawable until create. Each
     * Builder owns one GradientDrawable that create returns on every call, so one Builder should
     * make one drawable.
     */
    public static class Builder {

        /**
         * 长方形
         */
        public static final int RECTANGLE = 0;

        /**
         * 椭圆形
         */
        public static final int OVAL = 1;

        /**
         * 线
         */
        public static final int LINE = 2;

        /**
         * Created in the constructor and returned by create; it is the only drawable this Builder
         * produces.
         */
        GradientDrawable mGradientDrawable;
        @ColorInt
        private int[] mGradientColors;
        private ColorStateList mSolidColors;
        private ColorStateList mStrokeColors;
        /**
         * Default when setStroke is never called; on Lollipop and later create still passes it,
         * with null colors, to GradientDrawable.setStroke.
         */
        private int mStrokeWidth = -1;
        /**
         * Dash width and gap of 0 give a solid stroke.
         */
        private float mStrokeDashWidth = 0;
        private float mStrokeDashGap = 0;
        private float mRadius = 0;
        /**
         * When not null it takes precedence over mRadius in create; setCornerRadius clears it and
         * setCornerRadii(null) also resets mRadius.
         */
        private float[] mRadiusArray = null;

        public Builder(int shape) {

            mGradientDrawable = new GradientDrawable();
            // Any value other than the three constants falls back to RECTANGLE, so shape 5 gives a
            // rectangle.
            mGradientDrawable.setShape(shape == RECTANGLE || shape == OVAL || shape == LINE ? shape : RECTANGLE);
        }

        /**
         * 渐变颜色
         *
         * @param gradientColors
         * @return
         */
        public Builder setColors(@Nullable @ColorInt int[] gradientColors) {

            this.mGradientColors = gradientColors;
            return this;
        }

        /**
         * 单一颜色
         *
         * @param solidColor
         * @return
         */
        public Builder setColor(@ColorInt int solidColor) {

            // Wraps the int in a single-color list so both setColor overloads share one field; a
            // later call replaces an earlier one.
            this.mSolidColors = ColorStateList.valueOf(solidColor);
            return this;
        }

        /**
         * 单一颜色
         *
         * @param solidColors
         * @return
         */
        public Builder setColor(@Nullable ColorStateList solidColors) {

            this.mSolidColors = solidColors;
            return this;
        }

        /**
         * 单一线状颜色
         *
         * @param strokeWidth
         * @param strokeColor
         * @return
         */
        public Builder setStroke(int strokeWidth, @ColorInt int strokeColor) {

            this.mStrokeWidth = strokeWidth;
            this.mStrokeColors = ColorStateList.valueOf(strokeColor);
            return this;
        }

        /**
         * 多种线状颜色 5.0版本才有效
         *
         * @param strokeWidth
         * @param strokeColors
         * @return
         */
        public Builder setStroke(int strokeWidth, ColorStateList strokeColors) {

            // A multi-state list only takes effect from Lollipop; before that create uses just its
            // default color.
            this.mStrokeWidth = strokeWidth;
            this.mStrokeColors = strokeColors;
            return this;
        }

        /**
         * 单一线状颜色
         *
         * @param strokeWidth
         * @param strokeColor
         * @return
         */
        public Builder setStroke(int strokeWidth, @ColorInt int strokeColor, float dashWidth, float dashGap) {

            this.mStrokeWidth = strokeWidth;
            this.mStrokeColors = ColorStateList.valueOf(strokeColor);
            this.mStrokeDashWidth = dashWidth;
            this.mStrokeDashGap = dashGap;
            return this;
        }

        /**
         * 多种线状颜色 5.0版本才有效
         *
         * @param strokeWidth
         * @param strokeColors
         * @return
         */
        public Builder setStroke(int strokeWidth, ColorStateList strokeColors, float dashWidth, float dashGap) {

            this.mStrokeWidth = strokeWidth;
            this.mStrokeColors = strokeColors;
            this.mStrokeDashWidth = dashWidth;
            this.mStrokeDashGap = dashGap;
            return this;
        }

        /**
         * 半径
         *
         * @param radius
         * @return
         */
        public Builder setCornerRadius(float radius) {

            // Negative radii are clamped to 0, and any per-corner array set earlier is dropped.
            this.mRadius = radius < 0 ? 0 : radius;
            this.mRadiusArray = null;
            return this;
        }

        /**
         * 半径数组
         *
         * @param radiusArray
         * @return
         */
        public Builder setCornerRadii(@Nullable float[] radiusArray) {

            // The array goes to GradientDrawable.setCornerRadii, which expects eight values, an x
            // and a y radius for each corner; null clears both the array and the single radius.
            this.mRadiusArray = radiusArray;
            if (radiusArray == null) {
                this.mRadius = 0;
            }
            return this;
        }

        public Drawable create() {

            // Per-corner radii win over a single radius; a radius of 0 leaves the drawable's
            // corners untouched instead of setting them.
            if (mRadiusArray != null) {
                mGradientDrawable.setCornerRadii(mRadiusArray);
            } else if (mRadius > 0) {
                mGradientDrawable.setCornerRadius(mRadius);
            }
            // The ColorStateList overloads of setColor and setStroke exist from Lollipop; earlier
            // versions take only the default color and skip null lists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mGradientDrawable.setColor(mSolidColors);
                mGradientDrawable.setStroke(mStrokeWidth, mStrokeColors, mStrokeDashWidth, mStrokeDashGap);
            } else {
                if (mSolidColors != null) {
                    mGradientDrawable.setColor(mSolidColors.getDefaultColor());
                }
                if (mStrokeColors != null) {
                    mGradientDrawable.setStroke(mStrokeWidth, mStrokeColors.getDefaultColor(), mStrokeDashWidth, mStrokeDashGap);
                }
            }
            // Gradient colors are applied after the solid fill, and GradientDrawable then draws
            // the gradient instead of the solid color.
            if (mGradientColors != null) {
                mGradientDrawable.setColors(mGradientColors);
            }
            return mGradientDrawable;
        }
    }
}
