/*
 * A picker wheel drawn from an adapter. Rows are height / 5 tall around the centre, with two
 * divider lines around the middle row. The position is currentItem plus a pixel offset. Move
 * events add to the offset, and moveByOffset turns each full row of offset into a step of
 * currentItem, wrapping when cyclic and stopping at the ends otherwise. On release it steps at
 * half a row instead, clears the offset and reports currentItem to the listener. setCurrentItem
 * stores the index as given and sends no callback.
 */
package com.lornelia.base.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lornelia.base.widget.wheelview.adapter.WheelAdapter;

/**
 * A vertical picker wheel: the items of its adapter stacked in rows, the selected one in the
 * middle between two divider lines. Dragging moves the rows; on release the wheel settles on the
 * nearest row and reports it to the OnItemSelectedListener. When cyclic, the rows wrap around.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    private int currentItem;
    /** Drag offset in pixels from the current row, positive when the rows moved down. */
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16 sp converted to pixels. Both text paints use this size, and it also sets the default
        // row height.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xFFA8A8A8);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The current index is kept only if the new adapter still has it. A null adapter counts as
        // 0 items, which resets the index to 0.
        if (currentItem >= getCount()) {
            currentItem = 0;
        }
        offset = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        // Before layout this falls back to twice the text size, matching onMeasure's five rows.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : centerPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired height is 2 × text size × 5. With a 48 px text size that is 480 px.
        int h = resolveSize((int) (centerPaint.getTextSize() * 2 * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // The dividers are drawn even when there are no items.
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        // half is 3, so seven rows are drawn: one beyond the visible five on each side, so a row
        // entering from an edge is already painted.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Adding count before the second modulo keeps negative indexes in range. -1 with
                // 10 items becomes 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Object item = adapter.getItem(index);
            float y = centerY + i * row + offset;
            // Only the row within half a row of the middle uses the darker centre paint.
            Paint p = Math.abs(y - centerY) < row / 2 ? centerPaint : textPaint;
            float baseline = y - (p.descent() + p.ascent()) / 2;
            canvas.drawText(item == null ? "" : item.toString(), getWidth() / 2f, baseline, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows only while dragging, so the offset stays under one row during a drag.
                moveByOffset(false);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles at half a row. With row 80 and offset 50: the step is -1, currentItem
                // goes back one and the offset becomes -30. The offset is then cleared to 0.
                moveByOffset(true);
                offset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns whole rows of drag offset into steps of currentItem (half a row when settling). */
    private void moveByOffset(boolean settle) {
        float row = rowHeight();
        int count = getCount();
        float limit = settle ? row / 2 : row;
        while (offset >= limit || offset <= -limit) {
            // A positive offset means the rows moved down, so the item above (index - 1) moves
            // into the middle.
            int step = offset > 0 ? -1 : 1;
            int next = currentItem + step;
            if (cyclic) {
                next = ((next % count) + count) % count;
            } else if (next < 0 || next >= count) {
                // Without wrapping, reaching either end drops the rest of the offset and ends the
                // loop.
                offset = 0;
                break;
            }
            currentItem = next;
            // Each step pulls the offset one row toward zero, so the loop ends.
            offset += step * row;
        }
    }
}
