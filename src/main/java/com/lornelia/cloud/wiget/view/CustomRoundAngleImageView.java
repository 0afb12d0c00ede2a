/*
 * Clips an ImageView to a rounded rectangle whose four corner radii come from XML attributes.
 * onLayout stores the view size. onDraw builds a closed path of straight edges joined by quadratic
 * corner curves from that size and the radii, clips the canvas to it, then lets the superclass
 * draw the image inside the clip. Below API 18 the view uses a software layer.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.lornelia.cloud.R;

/**
 * 圆角ImageView，可在xml中配置各个圆角半径大小
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    float viewWidth;
    float viewHeight;


    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        initAttributes(context,null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundImageView);
        // Radii are read by styleable index in pixels, each defaulting to 0, which leaves that
        // corner square.
        topLeftRadius = typedArray.getDimensionPixelOffset(1,0);
        topRightRadius = typedArray.getDimensionPixelOffset(3,0);
        bottomRightRadius = typedArray.getDimensionPixelOffset(2,0);
        bottomLeftRadius = typedArray.getDimensionPixelOffset(0,0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corners need the larger left radius plus the larger right radius across, and the
        // larger top radius plus the larger bottom radius down. With top-left 20, top-right 10 and
        // both bottom radii 0, that is 20 + 10 = 30 px wide and max(20, 10) + 0 = 20 px high.
        int maxWidth = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int maxHeight = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        float width = this.viewWidth;
        float height = this.viewHeight;
        // Clipping happens only when the corners fit. With all radii 10, width must be at least 20
        // and height at least 20. Before the first layout, both sizes are 0.
        if (width >= maxWidth && height >= maxHeight) {
            Path path = new Path();
            //顶部横线
            path.moveTo(topLeftRadius, 0);
            path.lineTo(width - topRightRadius, 0);
            // 右上角圆弧
            path.quadTo(width, 0, width, topRightRadius);
            // 右侧竖线
            path.lineTo(width, height - bottomRightRadius);
            // 右下角圆弧
            path.quadTo(width, height, width - bottomRightRadius, height);
            // 底部横线
            path.lineTo(bottomLeftRadius, height);
            // 左下角圆弧
            path.quadTo(0, height, 0, height - bottomLeftRadius);
            // 左侧竖线
            path.lineTo(0, topLeftRadius);
            // 左上角圆弧
            path.quadTo(0, 0, topLeftRadius, 0);
            // 将这个path裁剪到canvas内
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onDraw, which uses these fields instead of reading the size on each frame.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
