/*
 * Draws a pie of coloured, outlined wedges with a text label inside each, from a list of
 * FanChartItem. setData turns the items into sweep angles and picks a start angle from the item
 * count. onMeasure fits a centred square of bounds inside the smaller side. onDraw walks the
 * wedges clockwise from startAngle, each wedge starting where the previous one ended, and draws
 * nothing until setData has supplied a non-empty list.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.CommonUtils;

import java.util.List;

public class FanChartView extends View {
    private Paint slicePaint, outlinePaint, fillPaint, textPaint;
    /**
     * Each instance keeps the start angle set by its own last setData call. Angles follow
     * Canvas: 0 is three o'clock and -90 is twelve o'clock.
     */
    private float startAngle = -90;
    /**
     * One sweep per item in degrees, index for index with data.
     */
    private Float[] sweepAngles;
    private RectF bounds;
    private float centerX;

    private List<FanChartItem> data;

    private Context  context;
    private float centerY;

    private float radius;

    public FanChartView(Context context) {
        this(context, null);
    }

    public FanChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FanChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        fillPaint = new Paint();

        fillPaint.setColor(0xed3535);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(110);

        slicePaint = new Paint();
        slicePaint.setStyle(Paint.Style.FILL);
        slicePaint.setAntiAlias(true);
        slicePaint.setAlpha(255);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(CommonUtils.dip2px(this.context,1));
        outlinePaint.setColor(Color.parseColor("#8000ffd8"));
        outlinePaint.setAlpha(255);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.dl_game_keyboard_green_color));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(CommonUtils.dip2px(this.context, 8));
        textPaint.setStrokeWidth(CommonUtils.dip2px(this.context, 15));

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
        // One dp comes off the radius so the 1 dp outline stays inside the view; for example 100 x
        // 80 px at 2 px per dp gives radius 38 and bounds from (12, 2) to (88, 78).
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2f - CommonUtils.dip2px(this.context, 1);
        centerX = getMeasuredWidth() / 2f;
        centerY = getMeasuredHeight() / 2f;
        bounds.left = centerX - radius;
        bounds.top = centerY - radius;
        bounds.right = centerX + radius;
        bounds.bottom = centerY + radius;
    }

    public void setData(List<FanChartItem> data){
        this.data = data;
        if (sweepAngles == null && data != null) {
            sweepAngles = new Float[data.size()];
        }
        if(data!=null){
            sweepAngles = new Float[data.size()];
            for (int i = 0; i < data.size(); i++){
                // 360f/size is float division, so 7 equal slices get about 51.43 degrees each, 360
                // in total. Items that are not equal split use their own sweep.
                sweepAngles[i] = data.get(i).isEqualSplit() ? 360f/data.size(): data.get(i).getSweepAngle();
            }
            // For equal splits these centre the first wedge: with two items the start is nine
            // o'clock, so item 0 is the top half; with three, item 0 spans -150 to -30 with its
            // middle straight up; any other count starts at twelve.
            if(data.size()==2){
                 startAngle = -180;
            }else  if(data.size()==3){
                startAngle = -150;
            }else {
                startAngle = -90;
            }
        }

    }





    private void drawSlices(Canvas canvas) {
        float currentStartAngle = startAngle;

        int count = data == null ? 0 : data.size();

        if (count > 0 && data != null) {
            if (sweepAngles == null) {
                sweepAngles = new Float[count];
            }
            for (int i = 0; i < count; i++) {
                // A colour resource of -1 paints the wedge transparent, leaving only its outline
                // and label.
                slicePaint.setColor(getResources().getColor(data.get(i).getColorRes() == -1 ? R.color.dl_transparent : data.get(i).getColorRes()));
                canvas.drawArc(bounds, currentStartAngle, sweepAngles[i], true, slicePaint);
                // The outline reuses the arc with useCenter true, so it strokes both radii as well
                // as the rim.
                canvas.drawArc(bounds, currentStartAngle, sweepAngles[i], true, outlinePaint);
                drawLabel(canvas, currentStartAngle, sweepAngles[i], data.get(i).getColorRes(), data.get(i).getLabel());
                currentStartAngle += sweepAngles[i];
            }
        }
    }

    /**
     * 画文字
     * @param canvas
     * @param startAngleZ
     * @param sweepAngleZ
     * @param index
     */
    private void drawLabel(Canvas canvas, float startAngleZ, float sweepAngleZ, int index, String label) {
        //圆的中心位置
        float centerX = getMeasuredWidth()/2;
        float centerY = getMeasuredHeight()/2;
        //中点角度
        double center = ((2*startAngleZ + sweepAngleZ)/2);
        //算出x坐标
        double resultX = Math.cos((center * Math.PI) / 180);
        //算出y坐标
        double resultY = Math.sin((center * Math.PI) / 180);
        // These give a unit direction toward the wedge's middle angle, and the label is centred at
        // half the radius along it; for start -150 and sweep 120 the middle is -90, the direction
        // is (0, -1), and the label sits r/2 above the centre.
        float x = (float) resultX;
        float y = (float) resultY;

        float r = radius ;

        int width  = 0;
        int height = 0 ;
        Rect rect = new Rect();
        textPaint.getTextBounds(label, 0, label.length(), rect);

        width = rect.width();
        height = rect.height();
        // Subtracting half the text width and adding half its height centres the text box on that
        // point, since drawText takes the baseline.
        canvas.drawText(label, 0, label.length(),  centerX + r*x/2 - width/2, centerY + r*y/2+height/2, textPaint);
    }
}
