/*
 * Fades a view from its alpha at construction to a destination alpha as progress advances, applied
 * in onPostDraw; e.g. alpha 1.0 with destination 0.0 at progress 0.25 gives 0.75.
 */
package com.ralveria.ui.flash;

import android.graphics.Canvas;

import com.ralveria.ui.baseUi.BaseUiView;

public class AlphaFlash extends BaseFlash
{
	private float startAlpha;
	private float alphaDelta;
	
	protected AlphaFlash(BaseUiView view, float destinationAlpha)
	{
		super(view);
		
		this.startAlpha = view.getAlpha();
		this.alphaDelta = destinationAlpha - startAlpha;
	}
	
	protected void onStart()
	{
	}
	
	protected void onPreDraw(Canvas canvas)
	{
	}
	
	protected void onPostDraw(Canvas canvas)
	{
		view.setAlpha(startAlpha + alphaDelta * getProgress());
	}
	
	protected void onCancelled(boolean canceledWithForce)
	{
	}
	
}
