/*
 * Draws up to three text labels at fixed fractional positions within the view, without wedges or
 * outlines. setFanChartData stores the items and replaces each label with the result of
 * CommonUtils.capitalize. onMeasure records the size and radius. onDraw chooses positions by item
 * count and has layouts only for two and three items.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.util.List;

public class FanChartViewNew extends View {
    private Paint  paint;
    private RectF bounds;
    private float centerX;
    private float centerY;

    private List<FanChartItem> items ;
    private float radius;
    private float width;
    private float height;

    public FanChartViewNew(Context context) {
        this(context, null);
    }

    public FanChartViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FanChartViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.dl_vkey_alias_color));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(CommonUtils.dip2px(getContext(), 15));
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSlices(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Radius is half the smaller side and only feeds the text size.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2f ;
        centerX = getMeasuredWidth() / 2f;
        centerY = getMeasuredHeight() / 2f;
        bounds.left = centerX - radius;
        bounds.top = centerY - radius;
        bounds.right = centerX + radius;
        bounds.bottom = centerY + radius;
    }

    public void setFanChartData(List<FanChartItem> items){
        // A null list keeps the items stored before.
        if(items == null )return;
        this.items = items;
        for(int i=0;i<this.items.size();i++){
            // setLabel writes into the caller's own item objects, so the changed labels stay on
            // them after this call.
            this.items.get(i).setLabel(CommonUtils.capitalize(this.items.get(i).getLabel()));
        }
    }

    private void drawSlices(Canvas canvas) {
        // Items after the third are not drawn.
        int count = items == null ? 0 : items.size()>3?3:items.size();
        if (count > 0 && items != null) {
            for (int i = 0; i < count; i++) {
                drawLabel(canvas,items.get(i).getLabel(),count,i);
            }
        }
    }

    /**
     * 画文字
     * @param canvas
     * @param label
     * @param count
     * @param index
     */
    private void drawLabel(Canvas canvas, String label,int count,int index) {
        // radius * 2 / 60 * 2 equals radius / 15 and is passed as dp, so a 150 px radius gives a
        // 10 dp text size and the text grows with the view.
        paint.setTextSize(CommonUtils.dip2px(getContext(), radius*2/60 *2));
        Rect rect = new Rect();
        paint.getTextBounds(label, 0, label.length(), rect);
        int width = rect.width();
        int height = rect.height();
        // With three items, two labels sit side by side at 3/8 of the height (30% and 68.75% of
        // the width) and the third is centred at 11/16; each is centred on its point using half
        // its text bounds.
        if(count==3){
            if(index==0){
                canvas.drawText(label, 0, label.length(),  this.width*1.2f/4 - width/2f, this.height*3/8 + height/2f, paint);
            }else if(index==1){
                canvas.drawText(label, 0, label.length(),  this.width*2.75f/4 - width/2f, this.height*3/8 + height/2f, paint);
            }else if(index==2){
                canvas.drawText(label, 0, label.length(),  this.width/2 - width/2f, this.height*11/16 + height/2f, paint);
            }
        }else if(count==2){
            if(index==0){
                //上面
                canvas.drawText(label, 0, label.length(), this.width/2 - width/2f, this.height*5/16 + height/2f, paint);
            }else if(index==1){
                //下面
                canvas.drawText(label, 0, label.length(), this.width/2 - width/2f, this.height*11/16 + height/2f, paint);
            }
        }
    }
}
