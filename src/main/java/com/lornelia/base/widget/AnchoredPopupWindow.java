/*
 * Shows the popup beside an anchor view at one of five vertical and five horizontal placements. It
 * measures the content at its natural size, turns the two placements into offsets added to the
 * caller's x and y, and passes them to showAsDropDown. A value that matches no case, such as BELOW
 * or ALIGN_LEFT, leaves that offset unchanged, which puts the popup just below the anchor or flush
 * with its left edge.
 */
package com.lornelia.base.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow placed relative to an anchor view. Vertical position: CENTER (0), ABOVE (1),
 * BELOW (2), ALIGN_TOP (3), ALIGN_BOTTOM (4). Horizontal position: CENTER (0), LEFT (1),
 * RIGHT (2), ALIGN_LEFT (3), ALIGN_RIGHT (4).
 */
public class AnchoredPopupWindow extends PopupWindow {

    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    public void showAtAnchor(View anchor, int verticalPosition, int horizontalPosition) {
        showAtAnchor(anchor, verticalPosition, horizontalPosition, 0, 0);
    }

    public void showAtAnchor(View anchor, int verticalPosition, int horizontalPosition, int x, int y) {
        View content = getContentView();
        // With no content view there is nothing to size or show, so the call does nothing.
        if (content == null) {
            return;
        }
        // Measuring with UNSPECIFIED gives the content's own size, so w and h are known before the
        // window is laid out.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        // showAsDropDown measures from the anchor's bottom-left corner.
        switch (verticalPosition) {
            case ABOVE:
                y -= anchor.getHeight() + h;
                break;
            case ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                y -= h;
                break;
            case CENTER:
                // This centres the popup on the anchor. With an anchor 100 px tall and a popup 40
                // px tall, y drops by 50 + 20 = 70, so the popup's top sits 30 px below the
                // anchor's top. Integer division rounds odd sizes down.
                y -= anchor.getHeight() / 2 + h / 2;
                break;
            default:
                break;
        }
        switch (horizontalPosition) {
            case LEFT:
                x -= w;
                break;
            case RIGHT:
                x += anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                x += anchor.getWidth() - w;
                break;
            case CENTER:
                x += anchor.getWidth() / 2 - w / 2;
                break;
            default:
                break;
        }
        showAsDropDown(anchor, x, y);
    }
}
