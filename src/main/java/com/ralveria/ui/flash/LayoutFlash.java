/*
 * Resizes a view's AbsoluteLayout bounds about its starting centre by rewriting its layout params
 * in onPreDraw. x and y move by minus half the size change times progress, e.g. x 100 and width
 * 200 growing to 300 give an offset of -50, ending at x 50 and width 300 with the centre still at
 * 200.
 */
package com.ralveria.ui.flash;

import android.graphics.Canvas;
import android.widget.AbsoluteLayout;

import com.ralveria.ui.baseUi.BaseUiView;

public class LayoutFlash extends BaseFlash
{
	private int startWidth;
	private int startHeight;
	
	private int widthDelta;
	private int heightDelta;
	
	private int centerOffsetX;
	private int centerOffsetY;
	
	private int startX;
	private int startY;

	public LayoutFlash(BaseUiView view, int targetWidth, int targetHeight)
	{
		super(view);
		
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		
		startWidth = params.width;
		startHeight = params.height;
		
		widthDelta = targetWidth - startWidth;
		heightDelta = targetHeight - startHeight;
		
		startX = params.x;
		startY = params.y;
		
		// Integer division, so an odd size change keeps the centre only to within half a pixel.
		centerOffsetX = -widthDelta / 2;
		centerOffsetY = -heightDelta / 2;
	}
	
	
	@Override
	protected void onStart()
	{
	}

	@Override
	protected void onPreDraw(Canvas canvas)
	{
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		
		float progress = getProgress();
		
		params.x = (int)(startX + centerOffsetX * progress);
		params.y = (int)(startY + centerOffsetY * progress);
		
		params.width = (int)(startWidth + widthDelta * progress);
		params.height = (int)(startHeight + heightDelta * progress);
		
		// Writing the params back each frame applies the new bounds.
		view.setMLayoutParams(params);
	}

	@Override
	protected void onPostDraw(Canvas canvas)
	{
	}

	@Override
	protected void onCancelled(boolean canceledWithForce)
	{
	}

}
