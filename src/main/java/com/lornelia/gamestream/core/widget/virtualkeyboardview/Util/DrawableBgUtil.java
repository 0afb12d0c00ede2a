/*
 * Builds two-state key backgrounds for the virtual keyboard from hex color strings. The public
 * getters check the strings, prepend an alpha byte (the caller's trans for the normal fill, a
 * fixed 0x80 for the pressed fill), parse them to ints and pass them to DrawableUtil.Builder to
 * make a normal and a pressed GradientDrawable, either rectangle or oval. getSelectorDrawable then
 * joins the two into one StateListDrawable, and the setBackgroundAs helpers apply fixed color sets
 * with Constant.DL_KEYBOARD_KEY_TRANS to given views. An invalid color string makes the getters
 * return null instead of a drawable.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lornelia.gamestream.core.constant.Constant;

public class DrawableBgUtil {

    /**
     * 根据各个颜色的十六进制指定 矩形 默认、按下 状态的 背景颜色
     *
     * @param trans        默认状态背景透明度
     * @param defaultColor 正常状态背景颜色
     * @param pressedColor 按下状态背景颜色
     * @param strokeColor  描边颜色
     * @param strokeWidth  描边宽度
     * @param radius       矩形圆角大小
     * @return 空代表参数有异常
     */
    @Nullable
    public static Drawable getRectangleDrawableBg(int trans, @NonNull String defaultColor, @NonNull String pressedColor
            , @NonNull String strokeColor, int strokeWidth, float radius) {

        // Fill colors must be plain #RRGGBB because an alpha byte is prepended below; a string
        // that already carries alpha is refused here.
        if (!isRightColor(defaultColor) || !isRightColor(pressedColor)) {
            return null;
        }
        // The stroke color may be #RRGGBB or #AARRGGBB and is parsed as given, so any alpha it
        // carries is kept.
        if (!strokeColor.startsWith("#") || (strokeColor.length() != 7 && strokeColor.length() != 9)) {
            return null;
        }
        // trans becomes the alpha byte as two hex digits: trans 10 gives "a", padded to "0a", so
        // "#000000" turns into "#0a000000". It must lie in 0..255, since a larger or negative
        // value gives more digits and Color.parseColor then throws IllegalArgumentException.
        String hexTrans = Integer.toHexString(trans);
        if (hexTrans.length() < 2) {
            hexTrans = "0" + hexTrans;
        }
        defaultColor = "#" + hexTrans + defaultColor.substring(1).toUpperCase();
        // The pressed fill gets alpha 0x80, about half opacity, whatever trans is.
        pressedColor = "#80" + pressedColor.substring(1).toUpperCase();
        return getRectangleSelectorBg(getIntColor(defaultColor)
                , getIntColor(pressedColor)
                , getIntColor(strokeColor), strokeWidth, radius);
    }

    /**
     * 根据各个颜色的十六进制指定 圆形 默认、按下 状态的 背景颜色
     *
     * @param trans        默认状态背景透明度
     * @param defaultColor 正常状态背景颜色
     * @param pressedColor 按下状态背景颜色
     * @param strokeColor  描边颜色
     * @param strokeWidth  描边宽度
     * @return 空代表参数有异常
     */
    @Nullable
    public static Drawable getOvalDrawableBg(int trans, @NonNull String defaultColor, @NonNull String pressedColor
            , @NonNull String strokeColor, int strokeWidth) {
        // Same checks and alpha handling as the rectangle version; only the shape differs and no
        // corner radius applies.
        if (!isRightColor(defaultColor) || !isRightColor(pressedColor)) {
            return null;
        }
        if (!strokeColor.startsWith("#") || (strokeColor.length() != 7 && strokeColor.length() != 9)) {
            return null;
        }
        String hexTrans = Integer.toHexString(trans);
        if (hexTrans.length() < 2) {
            hexTrans = "0" + hexTrans;
        }
        defaultColor = "#" + hexTrans + defaultColor.substring(1).toUpperCase();
        // Color.parseColor accepts hex digits in either case, so lower-casing gives the same color
        // as upper-casing.
        pressedColor = "#80" + pressedColor.substring(1).toLowerCase();
        return getOvalSelectorBg(getIntColor(defaultColor)
                , getIntColor(pressedColor), getIntColor(strokeColor), strokeWidth);
    }

    /**
     * 获取 矩形 默认、按下 状态的 背景颜色
     *
     * @param defaultColor 默认颜色
     * @param pressedColor 按下颜色
     * @param strokeColor  描边颜色
     * @param strokeWidth  描边宽度
     * @param radius       矩形圆角大小
     * @return
     */
    private static StateListDrawable getRectangleSelectorBg(int defaultColor, int pressedColor
            , int strokeColor, int strokeWidth, float radius) {

        // Both states share stroke and corner radius and differ only in fill, so pressing changes
        // just the fill color.
        Drawable defaultDrawable = new DrawableUtil.Builder(DrawableUtil.Builder.RECTANGLE)
                .setColor(defaultColor)
                .setStroke(strokeWidth, strokeColor)
                .setCornerRadius(radius)
                .create();
        Drawable pressedDrawable = new DrawableUtil.Builder(DrawableUtil.Builder.RECTANGLE)
                .setColor(pressedColor)
                .setStroke(strokeWidth, strokeColor)
                .setCornerRadius(radius)
                .create();
        return getSelectorDrawable(defaultDrawable, pressedDrawable);
    }

    /**
     * 获取 圆形 默认、按下 状态的 背景颜色
     *
     * @param defaultColor 默认颜色
     * @param pressedColor 按下颜色
     * @param strokeColor  描边颜色
     * @param strokeWidth  描边宽度
     * @return
     */
    private static StateListDrawable getOvalSelectorBg(int defaultColor, int pressedColor, int strokeColor
            , int strokeWidth) {

        Drawable defaultDrawable = new DrawableUtil.Builder(DrawableUtil.Builder.OVAL)
                .setColor(defaultColor)
                .setStroke(strokeWidth, strokeColor)
                .create();
        Drawable pressedDrawable = new DrawableUtil.Builder(DrawableUtil.Builder.OVAL)
                .setColor(pressedColor)
                .setStroke(strokeWidth, strokeColor)
                .create();
        return getSelectorDrawable(defaultDrawable, pressedDrawable);
    }

    /**
     * 获取 默认、按下 状态的 背景颜色
     *
     * @param defaultDrawable
     * @param pressedDrawable
     * @return
     */
    private static StateListDrawable getSelectorDrawable(Drawable defaultDrawable, Drawable pressedDrawable) {

        // Without a normal drawable there is nothing to show, so null is returned; a missing
        // pressed drawable falls back to the normal one, which gives no visible press feedback.
        if (defaultDrawable == null) {
            return null;
        }
        if (pressedDrawable == null) {
            pressedDrawable = defaultDrawable;
        }

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so the pressed and
        // checked entries must come before the empty-state entry, which matches any state and
        // serves as the fallback; checked views look the same as pressed ones.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        drawable.addState(new int[]{}, defaultDrawable);

        return drawable;
    }

    /**
     * 检查字符串是否为正确的颜色十六进制字符串
     */
    public static boolean isRightColor(@NonNull String colorStr) {
        // Only the leading # and a length of 7 are checked; a seven-character string with non-hex
        // digits passes here and then fails in Color.parseColor with IllegalArgumentException.
        return (colorStr.startsWith("#") && colorStr.length() == 7);
    }

    /**
     * 将 正确的颜色十六进制字符串 转成 int 类型
     *
     * @return 颜色的 int 值
     */
    @SuppressWarnings("ResourceType")
    public static int getIntColor(String colorStr) {
        // Parses #RRGGBB or #AARRGGBB and throws IllegalArgumentException on a string it cannot
        // parse.
        return Color.parseColor(colorStr);
    }

    /**
     * These helpers do nothing for a null view; each uses a black fill whose alpha comes from
     * Constant.DL_KEYBOARD_KEY_TRANS and a half-opaque pressed fill, with a 5 px stroke except the
     * mouse button's 2 px, and the two rectangle helpers round corners by 12 and 20 px.
     */
    public static void setBackgroundAsEsc(View mEscView) {
        if (mEscView != null) {
            mEscView.setBackground(getOvalDrawableBg(
                    Constant.DL_KEYBOARD_KEY_TRANS
                    , "#000000", "#22877b", "#000000", 5));
        }
    }

    public static void setBackgroundAsRectangleShift(View view) {
        if (view != null) {
            view.setBackground(getRectangleDrawableBg(
                    Constant.DL_KEYBOARD_KEY_TRANS
                    , "#000000", "#22877b", "#99000000", 5,12));
        }
    }

    public static void setBackgroundAsKeyOval(View mEscView) {
        if (mEscView != null) {
            mEscView.setBackground(getOvalDrawableBg(
                    Constant.DL_KEYBOARD_KEY_TRANS
                    , "#000000", "#4bffe3", "#66898989", 5));
        }
    }

    public static void setBackgroundAsRectangleSpace(View view) {
        if (view != null) {
            view.setBackground(getRectangleDrawableBg(
                    Constant.DL_KEYBOARD_KEY_TRANS
                    , "#000000", "#4bffe3", "#66898989", 5,20));
        }
    }

    public static void setBackgroundAsMouse(View mouseView) {
        if (mouseView != null) {
            mouseView.setBackground(getOvalDrawableBg(
                    Constant.DL_KEYBOARD_KEY_TRANS
                    , "#000000", "#22877b", "#8000ffd8", 2));
        }
    }
}
