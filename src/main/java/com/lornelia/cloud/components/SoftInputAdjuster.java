/*
 * Resizes an activity's content view to the visible window area while a soft keyboard covers it.
 * attach registers a global-layout listener that keeps the instance alive, so no reference needs
 * to be held. On each layout pass whose visible height changed, the height is recomputed.
 */
package com.lornelia.cloud.components;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputAdjuster {

	private final View contentView;
	private final FrameLayout.LayoutParams contentParams;
	private int visibleHeight;

	private SoftInputAdjuster(Activity activity) {
		FrameLayout content = (FrameLayout) activity
				.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						adjustContentHeight();
					}
				});
		contentParams = (FrameLayout.LayoutParams) contentView
				.getLayoutParams();
	}
	private void adjustContentHeight() {
		int visibleH = getVisibleHeight();
		if (visibleH != visibleHeight) {
			int usableH = contentView.getRootView().getHeight();
			int offsetH = usableH - visibleH;
			// Example: with a root 2000 high and 1200 visible, the offset 800 is more than 500, so
			// the height becomes 1200. With 1800 visible, the offset is only 200, so the full 2000
			// is restored.
			if (offsetH > usableH / 4) { // keyboard show
				contentParams.height = usableH - offsetH;
			} else { // keyboard hide
				contentParams.height = usableH;
			}
			contentView.requestLayout();
			visibleHeight = visibleH;
		}
	}
	public static void attach(Activity activity) {
		new SoftInputAdjuster(activity);
	}
	private int getVisibleHeight() {
		Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);
		return rect.bottom - rect.top;
	}

}
