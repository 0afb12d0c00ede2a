package com.lornelia.cloud.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class WindowResizeHelper {

    private final View contentView;
    private final FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Despite its name, this holds the last visible height seen, so an unchanged layout is skipped
     * early.
     */
    private int keyboardHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private static WindowResizeHelper instance;

    private WindowResizeHelper(final Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content must use FrameLayout.LayoutParams, or the cast
        // below fails.
        this.contentView = content.getChildAt(0);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight(activity);
            }
        };
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        this.contentLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    /**
     * @return The height of the visible display frame
     */
    private int computeVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        //rect.top Get the top longitudinal coordinate of the visible area
        //rect.bottom Get the bottom longitudinal coordinate of the visible area
        return rect.bottom - rect.top;
    }

    private void adjustContentHeight(Activity activity) {
        int visibleHeight = this.computeVisibleHeight();

        if (visibleHeight == this.keyboardHeight) {
            return;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        int displayHeight = display.getHeight(); // total screen height

        int notDisplayHeight = displayHeight - visibleHeight; // height of the area hidden from view

        // A keyboard is assumed when more than a quarter of the display is hidden. For example,
        // display 2000 and visible 1400 hide 600, which is more than 500, so the height becomes
        // 1400. Visible 1900 hides only 100, so the height stays 2000.
        if (notDisplayHeight > (displayHeight / 4)) {
            // Soft keyboard is likely showing: shrink to the visible height
            this.contentLayoutParams.height = displayHeight - notDisplayHeight;
        } else {
            // Soft keyboard hidden: use the full display height
            this.contentLayoutParams.height = displayHeight;
        }
        this.contentView.requestLayout();
        this.keyboardHeight = visibleHeight;
    }

    public static void attach(Activity activity) {
        // No reference is kept, so this instance can never be detached.
        new WindowResizeHelper(activity);
    }

    public void detach() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The method was renamed in API 16, and the older name is used before that.
            this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        } else {
            this.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        }
    }

    /**
     * The instance is bound to the most recent activity passed in. A call for another activity
     * binds a new instance; the previous one stays attached to its own activity.
     */
    public static WindowResizeHelper getInstance(Activity activity) {
        View current = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        synchronized (WindowResizeHelper.class) {
            if (instance == null || instance.contentView != current) {
                instance = new WindowResizeHelper(activity);
            }
        }
        return instance;
    }
}
