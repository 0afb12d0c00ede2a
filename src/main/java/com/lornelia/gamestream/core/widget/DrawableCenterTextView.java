/*
 * A text view that centres its left compound drawable and its text as one group. It does this by
 * shifting the canvas before the normal drawing.
 */
package com.lornelia.gamestream.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public DrawableCenterTextView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
	    Drawable[] dr = getCompoundDrawables();
	    if (dr != null) {
	    	Drawable drawableLeft = dr[0];
	    	if (drawableLeft != null){
	    		float textWidth = getPaint().measureText(getText().toString());
	    		//padding一定要计算进去,否则无法居中
	    		int drawablePadding = getCompoundDrawablePadding();
	    		// For example, with a width of 300, text of 100, an icon of 40 and padding of 10,
	    		// the total is 150 and the shift is 75. The measurement treats the text as a
	    		// single line, and only the left drawable is counted.
	    		float all = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
	    		//center
	    		canvas.translate((getWidth() - all) / 2, 0);
	    	}
	    }
    	super.onDraw(canvas);
	}
}
