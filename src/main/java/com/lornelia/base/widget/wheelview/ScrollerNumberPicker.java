/*
 * A wheel of text entries: keeps its own copy of the entries, the selected index and the pixel
 * offset of the current drag. Move events add to offset, and each time the offset passes half an
 * item height the selection steps by one and the offset drops by a whole item height. onDraw
 * places entry i at the centre plus offset plus (i - selected) item heights. On release or cancel
 * the offset is cleared and onSelected reports the selection. setData resets to the first entry
 * without a callback, while setDefault sends onSelected.
 */
package com.lornelia.base.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical number wheel: shows the selected entry in the middle with its neighbours above and
 * below. Dragging scrolls it (OnSelectListener.onSelecting follows the entry under the middle);
 * on release it settles on the nearest entry and reports it with onSelected.
 */
public class ScrollerNumberPicker extends View {

    public interface OnSelectListener {
        void onSelected(int id, String text);

        void onSelecting(int id, String text);
    }

    /**
     * The view's height is split into this many rows, so itemHeight() is height / 5.
     */
    private static final int SHOW_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private int selected;
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // A new list always starts at index 0. No listener call is made here.
        selected = 0;
        offset = 0;
        invalidate();
    }

    /** Selects the entry at index and reports it as selected; an index outside the data is ignored. */
    public void setDefault(int index) {
        if (index < 0 || index >= data.size()) {
            return;
        }
        selected = index;
        offset = 0;
        invalidate();
        if (listener != null) {
            listener.onSelected(index, data.get(index));
        }
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedText() {
        // Returns "" when the data is empty, because selected is then 0 and not below size 0.
        return selected < data.size() ? data.get(selected) : "";
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Before layout the height is 0, so this falls back to 40 dp. That is the same row height
        // onMeasure asks for.
        return getHeight() > 0 ? getHeight() / (float) SHOW_COUNT : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
                resolveSize((int) (40 * density * SHOW_COUNT), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for empty data refuses the whole gesture and keeps data.get from running
        // on an empty list.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // With h = 80 and offset 130: 130 > 40 gives selected-1 and offset 50, then 50 >
                // 40 gives selected-2 and offset -30. At the first or last entry the loop stops
                // and the offset keeps growing, so the text can be dragged past the ends.
                while (offset > h / 2 && selected > 0) {
                    selected--;
                    offset -= h;
                }
                while (offset < -h / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += h;
                }
                if (listener != null) {
                    // Called on every move event, even when the selection did not change.
                    listener.onSelecting(selected, data.get(selected));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is already within about half a row of the selected entry, so clearing
                // it snaps that entry to the middle.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelected(selected, data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f + offset;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * h;
            // Skips entries more than one row outside the view.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean current = i == selected;
            paint.setColor(current ? Color.BLACK : Color.GRAY);
            paint.setTextSize(h * (current ? 0.6f : 0.45f));
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y rather
            // than sitting them on it.
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
