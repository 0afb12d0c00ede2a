/*
 * Animates a view's AbsoluteLayout position, and optionally its size, by rewriting its layout
 * params in onPreDraw. The three-argument constructor moves the top-left corner only. The
 * five-argument one interpolates the centre point and size together and derives the corner from
 * them, e.g. x 0 and width 100 moving to x 200 and width 200 give, at progress 0.5, width 150,
 * centre 175 and x 100.
 */
package com.ralveria.ui.flash;

import android.graphics.Canvas;
import android.widget.AbsoluteLayout;

import com.ralveria.ui.baseUi.BaseUiView;

public class BoundsFlash extends BaseFlash
{
	private int startWidth;
	private int startHeight;
	
	private int widthDelta;
	private int heightDelta;
	
	private int startX;
	private int startY;
	
	private int deltaX;
	private int deltaY;
	
	private boolean centered = false;
	

	public BoundsFlash(BaseUiView view, int targetX, int targetY)
	{
		super(view);
		
		// The view's layout params must be AbsoluteLayout.LayoutParams, or this cast throws
		// ClassCastException.
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		
		startX = params.x;
		startY = params.y;
		
		deltaX = targetX - startX;
		deltaY = targetY - startY;
	}
	
	public BoundsFlash(BaseUiView view, int targetX, int targetY, int targetWidth, int targetHeight)
	{
		super(view);
		centered = true;
		
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getMLayoutParams();
		
		startWidth = params.width;
		startHeight = params.height;
		
		widthDelta = targetWidth - startWidth;
		heightDelta = targetHeight - startHeight;
		
		// Centres use integer division, so an odd width loses half a pixel.
		startX = params.x + params.width / 2;
		startY = params.y + params.height / 2;
		
		deltaX = targetX + targetWidth / 2 - startX;
		deltaY = targetY + targetHeight / 2 - startY;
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
		
		if (centered)
		{
			params.width = (int)(startWidth + widthDelta * progress);
			params.height = (int)(startHeight + heightDelta * progress);
			
			params.x = (int)(startX + deltaX * progress - params.width / 2);
			params.y = (int)(startY + deltaY * progress - params.height / 2);
		}
		else
		{
			params.x = (int)(startX + deltaX * progress);
			params.y = (int)(startY + deltaY * progress);
		}
		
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
