/*
 * Shows a popup beside an anchor view at a chosen vertical and horizontal alignment. showOnAnchor
 * does the work in three steps. It measures the content view at its own wanted size. It turns the
 * two alignment codes into x and y offsets from the anchor's bottom-left corner and adds the
 * caller's offsets. It then passes the result to PopupWindowCompat.showAsDropDown. A content view
 * must be set before showing, since its measured size drives the offsets.
 */
package com.lornelia.base.popupwindow;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.widget.PopupWindowCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Description: a popup window could be located on a specified anchor view given proper position</p>
 *
 */

public class LocationPopupWindow extends PopupWindow {


    public LocationPopupWindow(Context context) {
        super(context);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LocationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LocationPopupWindow() {

    }

    public LocationPopupWindow(View contentView) {
        super(contentView);
    }

    public LocationPopupWindow(int width, int height) {
        super(width, height);
    }

    public LocationPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public LocationPopupWindow(View contentView, int width, int height, boolean focuable) {
        super(contentView, width, height, focuable);
    }

    /**
     * Same placement with no extra offset, so the alignment codes alone decide where the popup
     * lands.
     */
    public void showOnAnchor(@NonNull View anchor, int verticalPos, int horizontalPos) {
        showOnAnchor(anchor, verticalPos,horizontalPos,0,0);
    }

    /**
     * 在基点视图上按指定对齐方式显示
     * @param anchor 基点
     * @param verticalPos 垂直方向对齐方式
     * @param horizontalPos 水平方向对齐方式
     * @param xoff  水平偏移量
     * @param yoff  垂直偏移量
     */
    public void showOnAnchor(@NonNull View anchor, int verticalPos, int horizontalPos, int xoff, int yoff) {
        View contentView = getContentView();
        // A zero spec means UNSPECIFIED, so the view reports its natural size even before it has
        // been laid out in a window.
        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // Offsets start from the anchor's bottom edge, so BELOW, like any unlisted code, leaves
        // yoff unchanged and the popup hangs under the anchor. Example: with an anchor 40 px high
        // and a popup 100 px high, CENTER subtracts 50 + 20 = 70, which puts the popup's top 30 px
        // above the anchor's top and levels both centers.
        switch (verticalPos) {
            case VerticalPosition.CENTER:
                yoff -= (height/2 + anchor.getHeight()/2);
                break;
            case VerticalPosition.ABOVE:
                yoff -= (height + anchor.getHeight());
                break;
            case VerticalPosition.ALIGN_TOP:
                yoff -= anchor.getHeight();
                break;
            case VerticalPosition.ALIGN_BOTTOM:
                yoff -= height;
                break;
        }
        // Offsets start from the anchor's left edge, so ALIGN_LEFT and unlisted codes keep the
        // left edges level. LEFT puts the popup wholly left of the anchor. RIGHT lines up the
        // right edges; an anchor 200 wide and a popup 120 wide give xoff += 80. ALING_RIGHT starts
        // the popup at the anchor's right edge.
        switch (horizontalPos) {
            case HorizontalPosition.CENTER:
                xoff += (anchor.getWidth()/2 - width/2);
                break;
            case HorizontalPosition.LEFT:
                xoff -= width;
                break;
            case HorizontalPosition.RIGHT:
                xoff -= (width - anchor.getWidth());
                break;
            case HorizontalPosition.ALING_RIGHT:
                xoff += anchor.getWidth();
                break;
        }
        PopupWindowCompat.showAsDropDown(this, anchor, xoff, yoff, Gravity.NO_GRAVITY);
    }

    /**
     * With source retention, lint can flag ints outside this set, but at runtime any int is
     * accepted, and unlisted values add no shift.
     */
    @IntDef({VerticalPosition.CENTER, VerticalPosition.ABOVE, VerticalPosition.BELOW,
            VerticalPosition.ALIGN_BOTTOM, VerticalPosition.ALIGN_TOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerticalPosition {

        int CENTER = 0;
        int ABOVE = 1;
        int BELOW = 2;
        int ALIGN_TOP = 3;
        int ALIGN_BOTTOM = 4;
    }

    @IntDef({HorizontalPosition.CENTER, HorizontalPosition.ALIGN_LEFT, HorizontalPosition.LEFT,
            HorizontalPosition.RIGHT, HorizontalPosition.ALING_RIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HorizontalPosition {

        int CENTER = 0;
        int LEFT = 1;
        int RIGHT = 2;
        int ALIGN_LEFT = 3;
        int ALING_RIGHT = 4;
    }
}
