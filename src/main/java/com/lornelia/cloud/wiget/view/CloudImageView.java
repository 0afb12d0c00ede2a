/*
 * Image view whose measured height comes from its width divided by a width-to-height ratio. The
 * ratio defaults to 1.426 and can be overridden by the CloudImageView styleable attribute. Every
 * constructor chains into the three-argument one, which reads the ratio once, and each measure
 * pass applies it.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.lornelia.cloud.R;
import com.fennevia.util.AppLog;
public class CloudImageView extends AppCompatImageView {
    private float aspectRatio=1.426f;
    public CloudImageView(Context context) {
        this(context,null);
    }
    public CloudImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public CloudImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudImageView);
        // Reads index 0 of the styleable array; when the attribute is absent, the 1.426 default is
        // kept.
        aspectRatio  = typedArray.getFloat(0,aspectRatio);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec size whatever the measure mode, so a width of 1000 gives height
        // (int)(1000 / 1.426) = 701.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 根据宽高比计算出对应的高度
        int height = (int) (width / aspectRatio);
        AppLog.d("devlog","imgimg:"+width+","+height+","+aspectRatio);
        // Replaces the size that super.onMeasure computed.
        setMeasuredDimension(width, height);
    }
}
