/*
 * A FrameLayout that fills an oval centred on its bottom edge, so that only its upper half shows
 * as an arc behind the children. Arc height, side overhang and fill colour come from XML
 * attributes. setScale stretches or flattens the arc at runtime and setColor recolours it; both
 * redraw the view.
 */
package com.lornelia.cloud.core.common.arclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.cloud.R;

public class ArcLayout extends FrameLayout {
    // 弧高
    private float arcHeight = 0f;
    // 弧外扩长度
    private float arcHorizontalPadding = 0f;
    // 缩放
    private float scale = 1f;
    // 画笔
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 弧形区域
    private final RectF arcRect = new RectF();

    public ArcLayout(@NonNull Context context) {
        this(context, null);
    }

    public ArcLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default, so without this the arc would never be painted.
        setWillNotDraw(false);
        initAttributes(context, attrs);
    }


    // 通过值获取属性中的颜色
    private int resolveColor(int finalDefaultColor) {
        TypedValue tv = new TypedValue();
        // The lookup uses the theme's windowBackground, and the argument is only the fallback when
        // that attribute is not a plain colour, such as a drawable.
        getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, tv, true);
        int color;
        if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = tv.data;
        } else {
            color = finalDefaultColor;
        }
        return color;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // With no attributes, as in code-only construction, both dimensions stay 0, so the oval
        // has zero height.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArcLayout);
            // Both dimensions default to 60 pixels.
            arcHeight = ta.getDimension(2, 60f);
            arcHorizontalPadding = ta.getDimension(0, 60f);
            int color = ta.getColor(1, resolveColor(Color.RED));
            paint.setColor(color);
            ta.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, with a 300×200 view, arcHeight 60, scale 1 and padding 60, the rect is
        // (-60,140,360,260), so a 60-pixel band is visible.
        arcRect.set(
                -arcHorizontalPadding,
                getHeight() - arcHeight * scale,
                getWidth() + arcHorizontalPadding,
                getHeight() + arcHeight * scale);
        canvas.drawOval(arcRect, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setScale(float scale) {
        // Negative values clamp to 0, which flattens the arc to nothing.
        this.scale = scale < 0 ? 0 : scale;
        invalidate();
    }
}
